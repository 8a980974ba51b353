/*
 * Shows one flat list of car images from ApiClient and lets the user pick one as the display image
 * for the car that SessionManager holds as current. Tapping a row stores that row's URL for the
 * car and closes the screen. The floating add button opens a SystemImagePicker instead; the picked
 * file is copied into private app storage and its absolute path is stored the same way. Both paths
 * need a current car.
 */
package com.dev.lei.view.ui;

import android.content.Intent;
import android.view.View;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dev.lei.R;
import com.dev.lei.mode.bean.CarImgBean;
import com.dev.lei.mode.bean.CarInfoBean;
import com.dev.lei.net.ApiClient;
import com.dev.lei.net.ResultCallback;
import com.dev.lei.util.SystemImagePicker;
import com.dev.lei.utils.SessionManager;
import com.dev.lei.view.adapter.CarModeAdapter;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.List;

public class CarModelListActivity extends BaseListActivity<CarImgBean> {
    /**
     * Kept as a field so the click handler can read rows straight from its data list by position.
     */
    private final CarModeAdapter carAdapter = new CarModeAdapter();
    private SystemImagePicker imagePicker;

    public static void start() {
        ActivityUtils.startActivity(new Intent(ActivityUtils.getTopActivity(), CarModelListActivity.class));
    }

    @Override
    protected void init() {
        setTitle(getString(R.string.base_car_model));
        carAdapter.setOnItemClickListener(this::selectCarModel);
    }

    @Override
    protected BaseQuickAdapter<CarImgBean, BaseViewHolder> initAdapter() {
        // The picker is built while the base class sets up its list, so the R.id.btn_add view must
        // already exist in the inflated layout when initAdapter runs.
        setupImagePicker();
        return carAdapter;
    }

    @Override
    protected void initRefreshConfig() {
        // Pull-to-refresh only: one getCarImages call returns the whole list, so there is no
        // paging.
        needLoadMore = false;
        needRefresh = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onLoadData() {
        ApiClient.getInstance().getCarImages(new ResultCallback<List<CarImgBean>>() {
            @Override
            public void onSuccess(List<CarImgBean> result, String msg) {
                onRefreshOrMoreComplete(true, "", result);
            }

            @Override
            public void onError(int code, String msg, Throwable e) {
                // On failure no rows are passed, only the server message for the base class to
                // report.
                onRefreshOrMoreComplete(false, msg, null);
            }
        });
    }

    private void selectCarModel(BaseQuickAdapter adapter, View view, int position) {
        CarInfoBean car = SessionManager.getInstance().getCurrentCar();
        // With no current car the tap is ignored and the screen stays open.
        if (car != null) {
            CarImgBean item = carAdapter.getData().get(position);
            // The chosen row's URL becomes the car's mode; the custom-image path below stores a
            // local file path through the same setMode call.
            SessionManager.getInstance().setMode(car.getCarId(), item.getUrl());
            finish();
        }
    }

    private void onCustomImagePicked(File image) {
        CarInfoBean car = SessionManager.getInstance().getCurrentCar();
        if (car == null) {
            ToastUtils.showShort(R.string.base_no_car);
            return;
        }
        // Any failure while copying, such as an unreadable source or a folder that cannot be
        // created, is caught here. The user gets a save-failed toast and the screen stays open.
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
        // mkdirs only runs when the folder is missing; if it returns false, the copy is abandoned
        // by throwing.
        if (!carModelDir.exists() && !carModelDir.mkdirs()) {
            throw new IllegalStateException("create car model dir failed");
        }
        // The millisecond timestamp gives each pick its own file: car A1 picked at time 12345
        // becomes A1_12345_custom.png, so picks at different milliseconds never share a name.
        File targetFile = new File(carModelDir, carId + "_" + System.currentTimeMillis() + "_custom.png");
        // Copies in 8 KB chunks until read returns -1. Append mode is off, so an existing target
        // would be truncated. Try-with-resources closes both streams even if a write throws.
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
