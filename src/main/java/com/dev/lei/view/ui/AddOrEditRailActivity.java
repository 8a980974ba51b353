/*
 * Screen for placing a circular geofence on a map and saving it for the current car. initView
 * reads a RailBean from the intent, wires the radius slider and attaches a map engine. When the
 * map is ready it shows the fence being edited, or centres on the car otherwise. A long press sets
 * the centre and moving the slider sets the radius; both go through drawFence, which refreshes the
 * text readout and redraws the circle. Saving asks for a name, then sends the centre, the radius
 * and the bean's fence id to the server, and closes on success; the map engine follows the
 * activity's pause, resume and destroy.
 */
package com.dev.lei.view.ui;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.Utils;
import com.dev.lei.R;
import com.dev.lei.app.MapBootstrap;
import com.dev.lei.app.MapManager;
import com.dev.lei.mode.bean.CarInfoBean;
import com.dev.lei.mode.bean.CarNowInfoBean;
import com.dev.lei.mode.bean.RailBean;
import com.dev.lei.net.ApiClient;
import com.dev.lei.net.ResultCallback;
import com.dev.lei.operate.DialogManager;
import com.dev.lei.util.IntentUtils;
import com.dev.lei.utils.AppUtil;
import com.dev.lei.utils.SessionManager;
import com.dev.lei.view.widget.ConfirmDialog;
import com.rennefen.map.api.bean.LatLon;
import com.rennefen.map.api.i.IMapEngine;

import kotlin.Unit;

public class AddOrEditRailActivity extends BaseActivity {
    /**
     * Passed in by start; its isAdd flag picks add or edit mode, and its fence id is sent on save.
     */
    private RailBean railBean;
    private IMapEngine mapEngine;
    private AppCompatSeekBar radiusBar;
    private TextView infoText;
    /**
     * Fence centre; null until an existing fence is loaded or the user long-presses, and
     * showNameDialog and uploadRail refuse to go on while it is null.
     */
    private LatLon center;
    /**
     * Stays false when no bean is passed, so the title then reads as edit.
     */
    private boolean addMode;


    protected void initMap(ViewGroup container) {
        // The map type is set up before the engine is created for it.
        MapBootstrap.INSTANCE.initMap(Utils.getApp(), MapManager.INSTANCE.getCurrentMapType());

        mapEngine = MapManager.INSTANCE.createMapEngine(this);
        mapEngine.attach(container, this, this::onMapReady);
    }

    /**
     * Returns null as the value of the Kotlin Unit-returning ready callback.
     */
    private Unit onMapReady() {
        mapEngine.setZoom(21.0F);
        mapEngine.setOnLongClickListener(this::setCenter);
        // A new fence has no centre yet: the user long-presses for one.
        if (railBean != null && !addMode) {
            center = new LatLon(railBean.getLat(), railBean.getLng());
            // The slider counts in 100 m steps, so a 1500 m radius sets progress 15; setting it
            // also triggers a redraw through the listener.
            radiusBar.setProgress(railBean.getRadius() / 100);
            mapEngine.moveCamera(center, 14.0F);
            drawFence();
        } else {
            // With no fence to edit, the camera moves to the car when the car has a position.
            moveCameraToCar();
        }
        return null;
    }

    private void moveCameraToCar() {
        CarNowInfoBean info = SessionManager.getInstance().getCarNowInfo();
        if (info != null) {
            double u = AppUtil.u(info.getLat());
            double u1 = AppUtil.u(info.getLng());
            // The car position is used only when at least one coordinate is non-zero, so (0, 0)
            // counts as no position.
            if (u != 0 || u1 != 0) {
                LatLon latLon = new LatLon(u, u1);
                mapEngine.moveCamera(latLon);
            }
        }
    }

    @Override
    protected int setViewId() {
        return R.layout.activity_rail;
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapEngine.onPause();

    }

    @Override
    protected void onResume() {
        super.onResume();
        mapEngine.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the map from its container before releasing it, then drops the reference.
        if (mapEngine != null) {
            mapEngine.detach();
            mapEngine.release();
            mapEngine = null;
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        railBean = IntentUtils.getSerializable(getIntent(), "key_intent", RailBean.class);
        // With no bean, addMode keeps its false default.
        if (railBean != null)
            addMode = railBean.isAdd();
        radiusBar = getView(R.id.seekbar);
        infoText = getView(R.id.tv_info);
        setTitleAndRightBtn(getString(addMode ? R.string.base_add_rail : R.string.base_edit_rail), getString(R.string.base_save), this::onRightButton);
        radiusBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Any progress change redraws, whether from the user or from code such as
                // onMapReady restoring the saved radius.
                drawFence();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        FrameLayout flMap = getView(R.id.flMap);
        // The map is attached last, after radiusBar and infoText are bound, because onMapReady and
        // drawFence use both.
        initMap(flMap);

    }

    private void onRightButton(int index, String btnName) {
        // Index 0 closes without saving; any other index opens the name dialog.
        if (index == 0) {
            finish();
        } else {
            showNameDialog();
        }
    }

    private void showNameDialog() {
        // A centre is required before naming; without one, a hint asks the user to pick it.
        if (center != null) {
            ConfirmDialog confirmDialog = new ConfirmDialog(this, R.string.base_car_pail, R.string.base_cancel, R.string.base_set);
            confirmDialog.setInputHint(R.string.base_hint_set_rail_name)
                    .setMode(0);
            confirmDialog.setListener(new ConfirmDialog.OnDialogActionListener() {
                        @Override
                        public void onConfirm(ConfirmDialog dialog) {
                            String input = dialog.getInput();
                            // An empty name leaves the dialog open and uploads nothing.
                            if (!StringUtils.isEmpty(input)) {
                                dialog.dismiss();
                                uploadRail(input);
                            }
                        }

                        @Override
                        public void onCancel(ConfirmDialog dialog) {
                            dialog.dismiss();

                        }
                    });
            confirmDialog.show();
        } else {
            DialogManager.getInstance().showHint(getString(R.string.base_hint_select_rail_center));
        }

    }

    private void setCenter(LatLon latLon) {
        center = latLon;
        drawFence();
    }

    private void drawFence() {
        refreshInfo();
        if (center != null) {
            // Progress 5 gives a 500 m circle.
            int radius = radiusBar.getProgress() * 100;
            mapEngine.showCircleFence(center, radius,
                    ColorUtils.string2Int("#653399ff"),
                    ColorUtils.string2Int("#AA3399ff"),
                    2.0F);
            // Every redraw uses the same "car" key, with the marker image placed at the fence
            // centre.
            mapEngine.addOrUpdateMarker("car", center, R.drawable.car_locate_true, 0f, 0.5f, 0.5f);
        }
    }

    private void refreshInfo() {
        // Reads e.g. "Radius:500m", with ",latitude:…,longitude:…" added once a centre exists.
        String desc = "Radius:" + radiusBar.getProgress() * 100 + "m";
        if (center != null) {
            desc += ",latitude:" + center.getLat() + ",longitude:" + center.getLng();
        }
        infoText.setText(desc);
    }

    @Override
    protected void initEvent() {

    }

    private void uploadRail(String name) {
        CarInfoBean currentCar = SessionManager.getInstance().getCurrentCar();
        // If the bean, the current car or the centre is missing, nothing is sent, even though the
        // name dialog is already closed.
        if (railBean == null || currentCar == null || center == null) return;
        // The radius is sent in metres, as slider progress × 100, matching what drawFence shows.
        ApiClient.getInstance().saveFence(railBean.getFenceId(), currentCar.getCarId(), name
                , center.getLat(), center.getLng(), radiusBar.getProgress() * 100, new ResultCallback<Object>() {
                    @Override
                    public void onError(int code, String message, Throwable error) {
                        DialogManager.getInstance().showHint(message);

                    }

                    @Override
                    public void onSuccess(Object data, String msg) {
                        finish();
                    }
                });
    }

    /**
     * Started without a result, unlike the author screen.
     */
    public static void start(RailBean railBean) {
        Intent intent = new Intent(ActivityUtils.getTopActivity(), AddOrEditRailActivity.class);
        intent.putExtra("key_intent", railBean);
        ActivityUtils.startActivity(intent);
    }
}
