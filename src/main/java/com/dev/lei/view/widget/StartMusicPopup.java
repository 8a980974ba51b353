/*
 * Shows a full-screen popup with a radio group for choosing a start sound, kept in step with
 * StartMusicManager. On creation the group reflects the manager's current resource id; each later
 * selection stores the chosen name and plays it, except the first option, which clears the name.
 * Tapping the root dismisses the popup.
 */
package com.dev.lei.view.widget;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.blankj.utilcode.util.Utils;
import com.dev.lei.R;
import com.dev.lei.operate.StartMusicManager;

public class StartMusicPopup {

    private PopupHelper popupHelper;
    private View rootView;


    public StartMusicPopup() {
        initView();
    }

    private void initView() {
        // Inflated with the application context, so it does not depend on an activity.
        rootView = View.inflate(Utils.getApp(), R.layout.pop_start_music, null);
        RadioGroup rg = rootView.findViewById(R.id.rg);
        // Maps the stored resource to a radio child by position: -1 checks child 0, start_1
        // through start_4 check children 1 to 4, and any other value leaves nothing checked.
        int index = StartMusicManager.getInstance().getMusicResId();
        if (index == -1) {
            RadioButton child = (RadioButton) rg.getChildAt(0);
            child.setChecked(true);
        } else if (index == R.raw.start_1) {
            RadioButton child = (RadioButton) rg.getChildAt(1);
            child.setChecked(true);
        } else if (index == R.raw.start_2) {
            RadioButton child = (RadioButton) rg.getChildAt(2);
            child.setChecked(true);
        } else if (index == R.raw.start_3) {
            RadioButton child = (RadioButton) rg.getChildAt(3);
            child.setChecked(true);
        } else if (index == R.raw.start_4) {
            RadioButton child = (RadioButton) rg.getChildAt(4);
            child.setChecked(true);
        }
        // Attached after the initial check above, so restoring the saved choice does not play a
        // sound.
        rg.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.rb_0) {
                // The empty name selects no sound, and nothing is played.
                StartMusicManager.getInstance().setMusicName("");
            } else if (checkedId == R.id.rb_1) {
                StartMusicManager.getInstance().setMusicName("start_1");
                StartMusicManager.getInstance().play();
            } else if (checkedId == R.id.rb_2) {
                StartMusicManager.getInstance().setMusicName("start_2");
                StartMusicManager.getInstance().play();
            } else if (checkedId == R.id.rb_3) {
                StartMusicManager.getInstance().setMusicName("start_3");
                StartMusicManager.getInstance().play();
            } else if (checkedId == R.id.rb_4) {
                StartMusicManager.getInstance().setMusicName("start_4");
                StartMusicManager.getInstance().play();
            }
        });
        popupHelper = new PopupHelper(rootView);
        rootView.setOnClickListener(v-> onRootClick(v));
    }

    private void onRootClick(View v) {
        dismiss();
    }

    public void dismiss() {
        popupHelper.dismiss();
    }

    /**
     * Clears only this reference; popupHelper keeps its own reference to the view.
     */
    public void releaseView() {
        rootView = null;
    }

    public void showPopup(View view) {
        popupHelper.showFromBack(view);
    }
}
