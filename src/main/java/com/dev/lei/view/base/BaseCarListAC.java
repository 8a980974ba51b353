/*
 * Car list screen that loads the user's cars through SessionManager, moves the current car to the
 * top and lets the user pick one as the current car. filteredCars keeps the last loaded list, and
 * the search box filters it into allCars by plate number or by GPS or Bluetooth terminal number.
 * Depending on car type, adding a car goes through a floating button or through the title bar's
 * right button. BaseCarEvent types 2 and 3 and each new intent trigger a reload. When the screen
 * is launched with extras, picking a car closes it; otherwise the picked car is swapped to the
 * top.
 */
package com.dev.lei.view.base;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dev.lei.R;
import com.dev.lei.mode.bean.CarInfoBean;
import com.dev.lei.mode.bean.CarType;
import com.dev.lei.mode.event.BaseCarEvent;
import com.dev.lei.net.ResultCallback;
import com.dev.lei.operate.CarBleManager;
import com.dev.lei.utils.SessionManager;
import com.dev.lei.view.adapter.CarManagerAdapter;
import com.dev.lei.view.ui.AddCarActivity;
import com.dev.lei.view.ui.BaseListActivity;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import com.dev.lei.net.ErrorCodes;

public class BaseCarListAC extends BaseListActivity<CarInfoBean> {

    /**
     * Reused to hold the search matches and cleared on every text change.
     */
    private List<CarInfoBean> allCars = new ArrayList<>();
    /**
     * The last full list shown, set after each successful load. It is empty until the first load,
     * so searching before then shows nothing.
     */
    private List<CarInfoBean> filteredCars = new ArrayList<>();

    private EditText searchEdit;

    @Override
    protected BaseQuickAdapter<CarInfoBean, BaseViewHolder> initAdapter() {
        return new CarManagerAdapter(new ArrayList<>());
    }

    private boolean isSpecialCarType() {
        return CarType.isCar32() || CarType.isCar13();
    }

    @Override
    protected void init() {
        searchEdit = getView(R.id.et_query);
        // The search box appears only when the show-query setting is on.
        searchEdit.setVisibility(SessionManager.getInstance().isShowQuery() ? View.VISIBLE : View.GONE);
        // Paired with the unregister in onDestroy so events stop reaching the activity once it is
        // destroyed.
        EventBus.getDefault().register(this);
        String title = getString(R.string.base_car_manager);
        if (isSpecialCarType()) {
            FloatingActionButton btnAdd = getView(R.id.btn_add);
            btnAdd.setVisibility(View.VISIBLE);
            btnAdd.setOnClickListener((v -> ActivityUtils.startActivity(AddCarActivity.class)));
            setTitle(title);
        } else {
            setTitleAndRightBtn(title, R.drawable.icon_add, (this::onRightBtnClick));
        }
        mAdapter.setOnItemClickListener(this::onCarItemClick);

        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The term is trimmed and uppercased. Plate numbers are uppercased before
                // matching, but terminal numbers are compared as stored. Example: typing " ab1 "
                // searches for "AB1", which matches plate "xab12".
                String term = s.toString().trim().toUpperCase();
                allCars.clear();
                if (StringUtils.isEmpty(term)) {
                    // An empty term restores the full last-loaded list.
                    mAdapter.setList(filteredCars);
                    return;
                }
                for (CarInfoBean car : filteredCars) {
                    String gpsTerminalNo = "";
                    String btTerminalNo = "";
                    if (car.getGps() != null) {
                        gpsTerminalNo = car.getGps().getTerminalNo();
                    }
                    if (car.getBluetooth() != null) {
                        btTerminalNo = car.getBluetooth().getTerminalNo();
                    }

                    if (car.getPlateNo().toUpperCase().contains(term)
                        || gpsTerminalNo.contains(term)
                        || btTerminalNo.contains(term)) {
                        allCars.add(car);
                    }
                }
                mAdapter.setList(allCars);
            }
        });
    }

    public void initRefreshConfig() {
        super.initRefreshConfig();
        // This is set after super, so it overrides whatever the base configuration chose; the
        // whole list comes from a single fetch.
        needLoadMore = false;
    }

    private void onRightBtnClick(int code, String msg) {
        // Callback from the title bar's right button: code 0 closes the screen, and any other code
        // opens AddCarActivity.
        if (code == 0) {
            finish();
        } else {
            ActivityUtils.startActivity(AddCarActivity.class);
        }
    }

    private void onCarItemClick(BaseQuickAdapter adapter, View view, int position) {
        CarInfoBean bean = mAdapter.getData().get(position);
        CarInfoBean currentCar = SessionManager.getInstance().getCurrentCar();
        // Picking a different car notifies CarBleManager before the new current car is stored.
        // Picking the same car again, or picking when there is no current car, skips the call.
        if (currentCar != null && !currentCar.getCarId().equals(bean.getCarId())) {
            CarBleManager.getInstance().onSwitchCar();
        }
        SessionManager.getInstance().setCurrentCar(bean);
        if (getIntent().getExtras() == null) {
            List<CarInfoBean> list = mAdapter.getData();
            // The tapped car and the first car trade places: tapping position 3 in [A,B,C,D] gives
            // [D,B,C,A]. When extras are present the screen acts as a picker and simply closes.
            if (position != 0) {
                CarInfoBean sel = list.get(position);
                CarInfoBean origin = list.get(0);
                list.set(0, sel);
                list.set(position, origin);
            }
            mAdapter.notifyDataSetChanged();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(BaseCarEvent event) {
        // All other event types are ignored.
        if (event.getType() == 2 || event.getType() == 3) {
            refresh();
        }
    }

    protected void onLoadData() {
        SessionManager.getInstance().fetchCarList(false, new ResultCallback<List<CarInfoBean>>() {
            @Override
            public void onSuccess(List<CarInfoBean> data, String msg) {
                // move the current car to the top of the list
                CarInfoBean carInfo = SessionManager.getInstance().getCurrentCar();
                int index = -1;
                for (int i = 0; i < data.size(); i++) {
                    CarInfoBean bean = data.get(i);
                    if (carInfo != null && carInfo.getCarId().equals(bean.getCarId())) {
                        index = i;
                        break;
                    }
                }
                if (index != -1 && index != 0) {
                    // Removing and then inserting shifts the cars in between down by one: a
                    // current car at index 2 in [A,B,C,D] gives [C,A,B,D]. If the current car is
                    // already first or is not found, the order is unchanged.
                    data.add(0, data.remove(index));
                }
                onRefreshOrMoreComplete(true, null, data);
                // The delivered list becomes the base that the search filters.
                filteredCars = data;
            }

            @Override
            public void onError(int code, String msg, Throwable throwable) {
                // Only a no-network failure falls back to the cars stored on the user, and that
                // list is shown without moving the current car to the top. A missing or empty
                // fallback, or any other error, reports failure with code and message joined: code
                // 500 and "fail" give "500fail".
                if(code == ErrorCodes.ERROR_NO_NETWORK) {
                    // fall back to the car list held by the user
                    List<CarInfoBean> allCar = SessionManager.getInstance().getUser().getAllCar();
                    if(allCar != null && !allCar.isEmpty()) {
                        onRefreshOrMoreComplete(true, null, allCar);
                        filteredCars = allCar;
                        return;
                    }
                }
                onRefreshOrMoreComplete(false, code + msg, null);
            }
        });
    }

    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reloading here means that reaching an existing instance through a new intent shows fresh
        // data.
        onLoadData();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
