// Stand-in for Android-PickerView's OnItemSelectedListener (not served): told when a WheelView settles on an item after a user scroll.
package com.contrarywind.listener;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
