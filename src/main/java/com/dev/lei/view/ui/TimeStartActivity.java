package com.dev.lei.view.ui;

import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.dev.lei.R;
import com.dev.lei.mode.bean.CarInfoBean;
import com.dev.lei.mode.bean.ClockItem;
import com.dev.lei.mode.bean.User;
import com.dev.lei.net.ApiClient;
import com.dev.lei.net.ResultCallback;
import com.dev.lei.utils.SessionManager;
import com.dev.lei.view.adapter.TimeStartAdapter;

import java.io.Serializable;
import java.util.List;

/**
 * 定时启动: the car's engine-start clocks. The title's right button adds a clock, a row opens the
 * editor (see TimeStartAdapter). The list reloads on every resume, so it shows what the editor saved.
 */
public class TimeStartActivity extends BaseActivity {
    private static final String KEY_INTENT = "key_intent";

    private RecyclerView recyclerView;
    private TimeStartAdapter adapter;
    private CarInfoBean carInfo;

    public static void start(CarInfoBean carInfo) {
        Intent intent = new Intent(ActivityUtils.getTopActivity(), TimeStartActivity.class);
        intent.putExtra(KEY_INTENT, carInfo);
        ActivityUtils.startActivity(intent);
    }

    public static void launch(CarInfoBean carInfo) {
        start(carInfo);
    }

    @Override
    protected int setViewId() {
        return R.layout.activity_list_recyclerview;
    }

    @Override
    protected void initView() {
        carInfo = readCar(getIntent());
        setTitleAndRightBtn(getString(R.string.base_engine_alarm), getString(R.string.add), (id, name) -> {
            // 0 is the back button, anything else the right button.
            if (id == 0) {
                finish();
            } else {
                SetEngineAlarmActivity.start(carInfo, null);
            }
        });
        recyclerView = getView(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        setDefDriverLine(recyclerView);
        adapter = new TimeStartAdapter(carInfo);
        recyclerView.setAdapter(adapter);
    }

    /**
     * The extra is either the car itself (start/launch) or only its id (SetTimeStartCarActivity).
     * An id is looked up in the user's cars; an unknown id still gives a bean carrying that id,
     * which is all the clock requests need.
     */
    private CarInfoBean readCar(Intent intent) {
        Serializable extra = intent.getSerializableExtra(KEY_INTENT);
        if (extra instanceof CarInfoBean) {
            return (CarInfoBean) extra;
        }
        if (extra instanceof String) {
            String carId = (String) extra;
            User user = SessionManager.getInstance().getUser();
            List<CarInfoBean> cars = user == null ? null : user.getAllCar();
            if (cars != null) {
                for (CarInfoBean car : cars) {
                    if (carId.equals(car.getCarId())) return car;
                }
            }
            CarInfoBean car = new CarInfoBean();
            car.setCarId(carId);
            return car;
        }
        return SessionManager.getInstance().getCurrentCar();
    }

    @Override
    protected void initEvent() {
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadClocks();
    }

    private void loadClocks() {
        if (carInfo == null) return;
        showLoadingDialog(true);
        ApiClient.getInstance().getTimerList(carInfo.getCarId(), new ResultCallback<List<ClockItem>>() {
            @Override
            public void onSuccess(List<ClockItem> data, String message) {
                showLoadingDialog(false);
                if (isLive()) adapter.setList(data);
            }

            @Override
            public void onError(int errorCode, String errorMessage, Throwable t) {
                // The request already toasts the server's message.
                showLoadingDialog(false);
            }
        });
    }
}
