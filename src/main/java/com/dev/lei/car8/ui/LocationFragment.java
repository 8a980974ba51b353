/*
 * Map page for the current car. findViews binds the map controls and passes the map container to
 * the base class through attachMap, and the base pushes data back through showAddress,
 * onCarNowInfoUpdated and updateCarInfo. Each button delegates to a base action: zoom, follow car,
 * user location, LBS query, relocate car or map chooser. updateCarInfo picks, in priority order,
 * whether to show a no-location hint and which screen its set button opens.
 */
package com.dev.lei.car8.ui;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dev.lei.R;
import com.dev.lei.mode.bean.CarInfoBean;
import com.dev.lei.mode.bean.CarNowInfoBean;
import com.dev.lei.utils.AppUtil;
import com.dev.lei.view.base.BaseLocationFragment;
import com.dev.lei.view.ui.AddCarActivity;
import com.dev.lei.view.ui.CarDriveRecordActivity;
import com.dev.lei.view.ui.CarRenewActivity;
import com.dev.lei.view.ui.RailListActivity;
import com.dev.lei.view.ui.TerminalOperateActivity;
import com.dev.lei.view.widget.ZLGpsTipView;

public class LocationFragment extends BaseLocationFragment {

    private TextView carNumberText, locatedText, addressText2, lastLocationTimeText;
    private LinearLayout recordLayout, findCarLayout, noLocationLayout;
    private RelativeLayout rootLayout;
    private ImageView roomOutImage, roomInImage, carTypeImage, userTypeImage, lbsButton, refreshImage, railImage;
    private ZLGpsTipView gpsTipView;
    private TextView hintUserText, setButton;

    @Override
    protected int setViewId() {
        return com.dev.lei.car8.R.layout.loaction_fragment;
    }

    @Override
    @SuppressLint("HandlerLeak")
    protected void findViews(View view) {
        // The base lookups run before this class binds its own views and attaches the map.
        super.findViews(view);

        carNumberText = getView(com.dev.lei.car8.R.id.car_number);
        locatedText = getView(com.dev.lei.car8.R.id.tv_located);
        addressText2 = getView(com.dev.lei.car8.R.id.tv_address);
        lastLocationTimeText = getView(com.dev.lei.car8.R.id.tv_last_location_time);

        recordLayout = getView(com.dev.lei.car8.R.id.ll_record);
        findCarLayout = getView(com.dev.lei.car8.R.id.ll_find_car);
        gpsTipView = getView(com.dev.lei.car8.R.id.v_gps_tip);

        roomOutImage = getView(com.dev.lei.car8.R.id.iv_room_out);
        roomInImage = getView(com.dev.lei.car8.R.id.iv_room_in);
        carTypeImage = getView(com.dev.lei.car8.R.id.iv_type_car);
        userTypeImage = getView(com.dev.lei.car8.R.id.iv_type_user);

        lbsButton = getView(com.dev.lei.car8.R.id.btnLbs);
        refreshImage = getView(com.dev.lei.car8.R.id.iv_refresh);
        railImage = getView(com.dev.lei.car8.R.id.iv_rail);

        noLocationLayout = getView(com.dev.lei.car8.R.id.ll_no_location);
        hintUserText = getView(com.dev.lei.car8.R.id.tv_hint_user);
        setButton = getView(com.dev.lei.car8.R.id.btn_set);

        recordLayout.setOnClickListener(v -> {
            CarDriveRecordActivity.start();
        });
        findCarLayout.setOnClickListener(v -> onFindCarClick(v));


        roomOutImage.setOnClickListener(v -> onRoomOutClick(v));
        roomInImage.setOnClickListener(v -> onRoomInClick(v));
        carTypeImage.setOnClickListener(v -> onCarTypeClick(v));
        userTypeImage.setOnClickListener(v -> onUserTypeClick(v));

        lbsButton.setOnClickListener(v -> onLbsClick(v));
        refreshImage.setOnClickListener(v -> onRefreshClick(v));
        railImage.setOnClickListener(v -> RailListActivity.start());


        FrameLayout mapParent = getView(com.dev.lei.car8.R.id.flMap);
        attachMap(mapParent);
    }

    @Override
    protected void showAddress(String address) {
        addressText2.setText(address);
    }

    /**
     * The GPS tip appears only for a car that is online but located by neither GPS nor LBS, and
     * GPS takes precedence over LBS for the label. Example: online, isLocate false, isLbsLocate 1
     * hides the tip and shows the LBS label.
     */
    @Override
    protected void onCarNowInfoUpdated(CarNowInfoBean bean) {
        // located by either GPS or LBS
        boolean isLocated = bean.isIsLocate() || (bean.getIsLbsLocate() == 1);
        gpsTipView.setVisibility((bean.isIsOnline() && !isLocated) ? View.VISIBLE : View.GONE);
        gpsTipView.setVisibility((bean.isIsOnline() && !isLocated) ? View.VISIBLE : View.GONE);
        locatedText.setVisibility(isLocated ? View.VISIBLE : View.GONE);
        if (bean.isIsLocate()) locatedText.setText(R.string.base_location_type_gps);
        else if (bean.getIsLbsLocate() == 1)
            locatedText.setText(R.string.base_location_type_lbs);
        String time = getString(R.string.base_location_gps_time) + bean.getGpsTime();
        lastLocationTimeText.setText(time);
        carNumberText.setText(bean.get_plateNo());
    }

    private void onFindCarClick(View v) {
        showMapChooser();
    }

    /**
     * onRoomOutClick passes true to zoom and onRoomInClick passes false.
     */
    private void onRoomOutClick(View v) {
        zoom(true);
    }

    private void onRoomInClick(View v) {
        zoom(false);
    }

    private void onCarTypeClick(View v) {
        enableCarFollow();
    }

    private void onUserTypeClick(View v) {
        startLocationFlow();
    }

    private void onLbsClick(View v) {
        queryLbs();
    }

    private void onRefreshClick(View v) {
        locateCar();
    }

    /**
     * Cases are checked in order: no car or no GPS bound, then an expired service, then missing
     * location permission, and the first match sets the hint. The missing-permission case shows
     * the hint and icon but leaves the button hidden; when nothing matches, the hint is empty and
     * the layout is hidden.
     */
    @Override
    protected void updateCarInfo(CarInfoBean bean) {
        String hint = "";
        boolean hasIcon = false;
        boolean hasButton = false;

        if (bean == null || bean.getGps() == null) {
            hint = getString(R.string.base_hint_no_bind_gps);
            hasIcon = true;
            hasButton = true;
            // The listener captures this bean and replaces any earlier one. The terminal operation
            // screen opens when the car has a Bluetooth device; otherwise the add-car screen
            // opens.
            setButton.setOnClickListener(v -> {
                if (bean != null && bean.getBluetooth() != null) {
                    TerminalOperateActivity.start(bean, 2);
                } else {
                    AddCarActivity.start();
                }
            });
        } else if (AppUtil.isServiceExpired(bean)) {
            hint = getString(R.string.base_hint_service_end);
            hasIcon = true;
            hasButton = true;
            // Opens renewal for this car's GPS id and car id; the non-null GPS was confirmed by
            // the first branch.
            setButton.setOnClickListener(v -> {
                CarRenewActivity.start(bean.getGps().getGpsId(), bean.getCarId());
            });
        }  else if (!bean.hasPermissionLocation()) { //定位权限
            hint = getString(R.string.base_hint_no_permission_car_location);
            setButton.setVisibility(View.VISIBLE);
            hasIcon = true;
            hasButton = false;
        }
        hintUserText.setText(hint);
        noLocationLayout.setVisibility(hasIcon ? View.VISIBLE : View.GONE);
        setButton.setVisibility(hasButton ? View.VISIBLE : View.GONE);
    }

}
