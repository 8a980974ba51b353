package com.dev.lei.view.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dev.lei.R;
import com.dev.lei.mode.bean.CarInfoBean;
import com.dev.lei.mode.bean.CarNowInfoBean;
import com.dev.lei.view.base.BaseLocationFragment;
import com.dev.lei.view.ui.CarDriveRecordActivity;
import com.dev.lei.view.ui.RailListActivity;

/**
 * The library's map page for the current car (menu pages, LocationActivity): the shared
 * BaseLocationFragment map on the car8_loaction_fragment layout, with its zoom, follow, refresh,
 * record, fence and navigation buttons.
 */
public class LocatorFragment extends BaseLocationFragment {
    private TextView addressText;
    private TextView locatedText;
    private TextView lastTimeText;

    @Override
    protected int setViewId() {
        return R.layout.car8_loaction_fragment;
    }

    @Override
    protected void findViews(View view) {
        // The base creates its handler and registers for car changes first.
        super.findViews(view);
        addressText = getView(R.id.tv_address);
        locatedText = getView(R.id.tv_located);
        lastTimeText = getView(R.id.tv_last_location_time);

        getView(R.id.ll_record).setOnClickListener(v -> CarDriveRecordActivity.start());
        getView(R.id.ll_car_rail).setOnClickListener(v -> RailListActivity.start());
        getView(R.id.ll_find_car).setOnClickListener(v -> showMapChooser());
        getView(R.id.ll_zoom_in).setOnClickListener(v -> zoom(true));
        getView(R.id.ll_zoom_out).setOnClickListener(v -> zoom(false));
        getView(R.id.ll_car_location).setOnClickListener(v -> enableCarFollow());
        getView(R.id.ll_my_location).setOnClickListener(v -> startLocationFlow());
        getView(R.id.ll_refresh).setOnClickListener(v -> locateCar());

        // The map engine draws into the layout's map area.
        ViewGroup mapContainer = getView(R.id.mapView);
        attachMap(mapContainer);
    }

    @Override
    protected void showAddress(String address) {
        addressText.setText(address);
    }

    @Override
    protected void onCarNowInfoUpdated(CarNowInfoBean info) {
        // GPS wins over LBS; with neither fix the label is hidden.
        boolean gps = info.isIsLocate();
        boolean lbs = info.getIsLbsLocate() == 1;
        locatedText.setVisibility(gps || lbs ? View.VISIBLE : View.GONE);
        if (gps) {
            locatedText.setText(R.string.base_location_type_gps);
        } else if (lbs) {
            locatedText.setText(R.string.base_location_type_lbs);
        }
        String time = info.getGpsTime() == null ? "" : info.getGpsTime();
        lastTimeText.setText(getString(R.string.base_location_gps_time) + time);
    }

    /**
     * Runs for the current car (null when there is none). Without a GPS terminal there is nothing
     * to show, so the address row says so and the old fix is cleared.
     */
    @Override
    protected void updateCarInfo(CarInfoBean info) {
        if (addressText == null) return;
        if (info == null || info.getGps() == null) {
            addressText.setText(R.string.base_hint_no_bind_gps);
            locatedText.setVisibility(View.GONE);
            lastTimeText.setText("");
        }
    }
}
