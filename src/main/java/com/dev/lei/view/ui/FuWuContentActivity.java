/*
 * Multi-select screen for service categories. Tapping a row toggles its checkbox. The title bar's
 * right button builds a ServerCategoryBean for every checked box and returns the list as the
 * activity result, while action 0 just closes the screen.
 */
package com.dev.lei.view.ui;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import com.dev.lei.R;
import com.dev.lei.mode.bean.ServerCategoryBean;
import com.dev.lei.mode.bean.ZLAction;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class FuWuContentActivity extends BaseActivity {

    /**
     * Created in initData and only filled when confirm is pressed, right before the screen
     * finishes.
     */
    private ArrayList<ServerCategoryBean> checkedList;
    CheckBox maintainBox;
    CheckBox rescueBox;
    CheckBox washBox;
    CheckBox upkeepBox;
    CheckBox tyreBox;
    CheckBox otherBox;

    @Override
    protected void initData() {
        setTitleAndRightBtn(getString(R.string.title_service), getString(R.string.confirm), new ZLAction<String>() {
            @Override
            public void onAction(int action, String value) {
                // Action 0 closes without setting a result; any other action value is treated as
                // confirm.
                if (action == 0) {
                    finish();
                } else {
                    addCheckedItems();
                    Intent intent = new Intent();
                    intent.putParcelableArrayListExtra("CheckedList", checkedList);
                    // -1 is Activity.RESULT_OK; the caller reads the beans from the "CheckedList"
                    // parcelable list extra.
                    setResult(-1, intent);
                    finish();
                }

            }
        });
        // Created after the title bar listener is set, but the listener only reads it on a tap, so
        // the list exists by then.
        checkedList = new ArrayList<>();
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initView() {
        maintainBox = getView(R.id.MaintainCheckBox);
        rescueBox = getView(R.id.RescueCheckBox);
        washBox = getView(R.id.WashCheckBox);
        upkeepBox = getView(R.id.UpKeepCheckBox);
        tyreBox = getView(R.id.TyreSerViceCheckBox);
        otherBox = getView(R.id.OtherCheckBox);
        // The whole row is clickable, not just the box; each listener flips the checked state of
        // one box.
        getView(R.id.rl_service).setOnClickListener(this::toggleMaintain);
        getView(R.id.rl_rescue).setOnClickListener(this::toggleRescue);
        getView(R.id.rl_car_wash).setOnClickListener(this::toggleWash);
        getView(R.id.rl_upkeep).setOnClickListener(this::toggleUpkeep);
        getView(R.id.rl_tyre_service).setOnClickListener(this::toggleTyre);
        getView(R.id.rl_other_service).setOnClickListener(this::toggleOther);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
    }

    @Override
    protected int setViewId() {
        return R.layout.activity_fu_wu_content;
    }

    /**
     * Appends one bean per checked box, in a fixed order, with ids 1 to 6: repair 1, rescue 2, car
     * wash 3, maintenance 4, tyre service 5, other 6. With repair and car wash checked, the result
     * holds two beans with ids 1 then 3. With nothing checked, an empty list is still returned.
     */
    private void addCheckedItems() {
        if (maintainBox.isChecked()) {
            ServerCategoryBean maintain = new ServerCategoryBean();
            maintain.setName("维修");
            maintain.setServiceItemId(1);
            checkedList.add(maintain);
        }

        if (rescueBox.isChecked()) {
            ServerCategoryBean rescue = new ServerCategoryBean();
            rescue.setName("救援");
            rescue.setServiceItemId(2);
            checkedList.add(rescue);
        }

        if (washBox.isChecked()) {
            ServerCategoryBean wash = new ServerCategoryBean();
            wash.setName("洗车");
            wash.setServiceItemId(3);
            checkedList.add(wash);
        }

        if (upkeepBox.isChecked()) {
            ServerCategoryBean upkeep = new ServerCategoryBean();
            upkeep.setName("保养");
            upkeep.setServiceItemId(4);
            checkedList.add(upkeep);
        }

        if (tyreBox.isChecked()) {
            ServerCategoryBean tyre = new ServerCategoryBean();
            tyre.setName("轮胎服务");
            tyre.setServiceItemId(5);
            checkedList.add(tyre);
        }

        if (otherBox.isChecked()) {
            ServerCategoryBean other = new ServerCategoryBean();
            other.setName("其他");
            other.setServiceItemId(6);
            checkedList.add(other);
        }

    }

    /**
     * Flips the state, so a second tap on the same row undoes the first.
     */
    private void toggleMaintain(View view) {
        maintainBox.setChecked(!maintainBox.isChecked());
    }

    private void toggleRescue(View view) {
        rescueBox.setChecked(!rescueBox.isChecked());
    }

    private void toggleWash(View view) {
        washBox.setChecked(!washBox.isChecked());
    }

    private void toggleUpkeep(View view) {
        upkeepBox.setChecked(!upkeepBox.isChecked());
    }

    private void toggleTyre(View view) {
        tyreBox.setChecked(!tyreBox.isChecked());
    }

    private void toggleOther(View view) {
        otherBox.setChecked(!otherBox.isChecked());
    }
}
