/*
 * Lets the user browse a tree of car icons, fetched one group at a time, and pick one as the
 * current car's display image. Tapping a group row pushes the current group id onto groupStack and
 * reloads the list for that group. Back, from the hardware key or the title bar, pops the stack
 * and reloads the parent, and the screen closes only once the stack is empty. Picking a leaf
 * stores its URL for the car in SessionManager and closes; the add button's picker path copies a
 * chosen file into private storage and stores its absolute path instead.
 */
package com.dev.lei.view.ui;

import android.content.Intent;
import android.view.View;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dev.lei.R;
import com.dev.lei.mode.bean.CarIconBean;
import com.dev.lei.mode.bean.CarInfoBean;
import com.dev.lei.net.ApiClient;
import com.dev.lei.net.ResultCallback;
import com.dev.lei.util.SystemImagePicker;
import com.dev.lei.utils.SessionManager;
import com.dev.lei.view.adapter.CarModeAdapterNew;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

public class CarModelListActivityNew extends BaseListActivity<CarIconBean> {
    private final CarModeAdapterNew carAdapter = new CarModeAdapterNew();
    /**
     * Ids of the groups above the current one, innermost last. After opening G1 and then G2 from
     * the starting group S, it holds [S, G1] while currentGroupId is G2.
     */
    private final List<String> groupStack = new ArrayList<>();
    /**
     * The group requested on first load. onLoadData reads it on every load, so it must be changed
     * before refresh() is called.
     */
    private String currentGroupId = "00000000-0000-0000-0000-000000000000";
    private SystemImagePicker imagePicker;

    public static void start() {
        ActivityUtils.startActivity(new Intent(ActivityUtils.getTopActivity(), CarModelListActivityNew.class));
    }

    @Override
    protected void init() {
        // The title's back action is routed through onBackPressed, so it climbs groups the same
        // way the system back key does.
        setTitle(getString(R.string.base_car_model), this::onTitleBack);
        carAdapter.setOnItemClickListener(this::onCarIconClick);
    }

    @Override
    protected BaseQuickAdapter<CarIconBean, BaseViewHolder> initAdapter() {
        setupImagePicker();
        return carAdapter;
    }

    @Override
    protected void initRefreshConfig() {
        needLoadMore = false;
        needRefresh = true;
    }

    @Override
    public void onBackPressed() {
        if (!groupStack.isEmpty()) {
            // Pops the parent id and reloads. Continuing the example, back from G2 restores G1 and
            // leaves [S]; another back restores S and leaves the stack empty.
            currentGroupId = groupStack.remove(groupStack.size() - 1);
            refresh();
            return;
        }
        // Only with an empty stack does back close the activity.
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onLoadData() {
        // Each load asks only for the children of currentGroupId.
        ApiClient.getInstance().getCarIcons(currentGroupId, new ResultCallback<List<CarIconBean>>() {
            @Override
            public void onSuccess(List<CarIconBean> result, String msg) {
                onRefreshOrMoreComplete(true, "", result);
            }

            @Override
            public void onError(int code, String msg, Throwable e) {
                onRefreshOrMoreComplete(false, msg, null);
            }
        });
    }

    private void onTitleBack(int resId, String title) {
        onBackPressed();
    }

    private void onCarIconClick(BaseQuickAdapter adapter, View view, int position) {
        CarInfoBean car = SessionManager.getInstance().getCurrentCar();
        // Without a current car, taps do nothing, including taps on group rows, so browsing also
        // needs a car.
        if (car == null) {
            return;
        }
        CarIconBean item = carAdapter.getData().get(position);
        if (item.group()) {
            // Pushed before switching, so back can return to this level.
            groupStack.add(currentGroupId);
            currentGroupId = item.id;
            refresh();
            return;
        }
        // A leaf row's URL becomes the car's mode, and the screen closes.
        SessionManager.getInstance().setMode(car.getCarId(), item.url);
        finish();
    }

    private void onCustomImagePicked(File image) {
        CarInfoBean car = SessionManager.getInstance().getCurrentCar();
        if (car == null) {
            ToastUtils.showShort(R.string.base_no_car);
            return;
        }
        // Any copy failure is caught: the user gets a save-failed toast and the screen stays open.
        try {
            File localFile = copyCustomCarImage(car.getCarId(), image);
            SessionManager.getInstance().setMode(car.getCarId(), localFile.getAbsolutePath());
            carAdapter.notifyDataSetChanged();
            finish();
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showShort(R.string.base_hint_pic_save_fail);
        }
    }

    private void openImagePicker(View view) {
        imagePicker.pick();
    }

    private File copyCustomCarImage(String carId, File image) throws Exception {
        File carModelDir = new File(getFilesDir(), "car_models");
        if (!carModelDir.exists() && !carModelDir.mkdirs()) {
            throw new IllegalStateException("create car model dir failed");
        }
        // The millisecond timestamp gives each pick its own file name, so an earlier custom image
        // is not replaced.
        File targetFile = new File(carModelDir, carId + "_" + System.currentTimeMillis() + "_custom.png");
        // Copies in 8 KB chunks until read returns -1, truncating any existing target. Both
        // streams close even if a write throws.
        try (FileInputStream inputStream = new FileInputStream(image);
             FileOutputStream outputStream = new FileOutputStream(targetFile, false)) {
            byte[] buffer = new byte[8192];
            int length;
            while ((length = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, length);
            }
        }
        return targetFile;
    }

    private void setupImagePicker() {
        FloatingActionButton imagePickerButton = getView(R.id.btn_add);
        // The add button is shown and wired here, at initAdapter time, so it must already exist in
        // the layout.
        imagePickerButton.setVisibility(View.VISIBLE);
        imagePicker = new SystemImagePicker(
                this,
                750f,
                340f,
                750,
                340,
                "car_model",
                this::onCustomImagePicked,
                error -> ToastUtils.showShort(R.string.base_hint_pic_unfound)
        );
        imagePickerButton.setOnClickListener(this::openImagePicker);
    }
}
