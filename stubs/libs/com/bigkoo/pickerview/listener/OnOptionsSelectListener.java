// Stand-in for Android-PickerView's OnOptionsSelectListener (not served): told the picked row when an options picker is confirmed.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    /** options2 and options3 are always 0: the pickers here have one column. v is the confirm button. */
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
