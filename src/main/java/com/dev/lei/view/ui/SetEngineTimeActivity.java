/*
 * Shows the ignition durations the server offers for one car in a three-column grid, lets the user
 * pick one and sends the choice back. start passes a CarSetInfo, and initData loads the list only
 * when it is present. onTimesLoaded highlights the entry whose text equals the car's current
 * ignition value. A tap sets selectedTime and the highlight, confirm sends it through
 * sendEngineTime, and on success BaseCarEvent(4) is posted on EventBus and the screen closes.
 */
package com.dev.lei.view.ui;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dev.lei.R;
import com.dev.lei.mode.bean.CarSetInfo;
import com.dev.lei.mode.bean.StartTimeBean;
import com.dev.lei.mode.event.BaseCarEvent;
import com.dev.lei.net.ResultCallback;
import com.dev.lei.net.ApiClient;
import com.dev.lei.util.IntentUtils;
import com.dev.lei.view.adapter.StartTimeAdapter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SetEngineTimeActivity extends BaseActivity {
    private CarSetInfo carSetInfo;
    private RecyclerView timeList;
    private TextView timeConfirmView;
    /**
     * Set only by a tap, not by the pre-highlighting in onTimesLoaded, so confirming without
     * tapping shows the hint toast.
     */
    private StartTimeBean selectedTime=null;
    private StartTimeAdapter timeAdapter;

    public static void start(CarSetInfo carSetInfo) {
        Intent intent = new Intent(ActivityUtils.getTopActivity(), SetEngineTimeActivity.class);
        intent.putExtra("key_intent", carSetInfo);
        ActivityUtils.startActivity(intent);
    }

    private void resetTimeState() {
    }

    @Override
    protected void initEvent() {
        timeConfirmView.setOnClickListener(this::onConfirmClick);
    }

    private void onTimeItemClick(BaseQuickAdapter adapter, View view, int position) {
        selectedTime = (StartTimeBean) adapter.getItem(position);
        List<StartTimeBean> list1 = timeAdapter.getData();
        for (StartTimeBean startTimeBean : list1) {
            // The identity comparison keeps only the tapped entry highlighted and clears the rest.
            startTimeBean.setSelected(startTimeBean == selectedTime);
        }
        adapter.notifyDataSetChanged();
    }

    private void onConfirmClick(View view) {
        if (selectedTime == null) {
            showToast(getString(R.string.base_hint_set_start_time));
            return;
        }
        // The item text goes in sendEngineTime's value slot, and its value, turned into a string,
        // goes in the time slot.
        sendEngineTime(carSetInfo.getCarId(), selectedTime.getText(),selectedTime.getValue()+"");
    }

    @Override
    protected void initData() {
        timeAdapter = new StartTimeAdapter();
        // Three columns; GridLayoutManager extends LinearLayoutManager, so the orientation call
        // applies to the grid.
        LinearLayoutManager layoutManager = new GridLayoutManager(this, 3);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        timeList.setLayoutManager(layoutManager);
        timeList.setAdapter(timeAdapter);
        timeAdapter.setOnItemClickListener((adapter, view, position) -> onTimeItemClick(adapter, view, position));
        // Without a CarSetInfo extra no request is made and the grid stays empty.
        if (carSetInfo!=null) {
            loadTimes(carSetInfo.getCarId());
        }
    }

    @Override
    protected void initView() {
        timeList = getView(R.id.rv_time_list);
        timeConfirmView = getView(R.id.tv_confirm);
        setTitle(getString(R.string.base_engine_start_time));
        carSetInfo = IntentUtils.getSerializable(getIntent(), "key_intent", CarSetInfo.class);
    }

    @Override
    protected int setViewId() {
        return R.layout.activity_set_engine_time;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public void loadTimes(String carId) {
        showLoadingDialog(true);
        ApiClient.getInstance().getStartTimes(carId, new ResultCallback<List<StartTimeBean>>() {
            @Override
            public void onSuccess(List<StartTimeBean> data, String success) {
                onTimesLoaded(data);
            }

            @Override
            public void onError(int code, String message, Throwable e) {
                // On a load error the spinner is dismissed and the list stays empty, with no
                // message.
                hideLoading();
            }
        });
    }

    public void sendEngineTime(String carId,String value,String time) {
        showLoadingDialog(true);
        ApiClient.getInstance().setIgnitionValue(carId, value,time, new ResultCallback<Object>() {
            @Override
            public void onSuccess(Object data, String success) {
                onSetSuccess(success);
            }

            @Override
            public void onError(int code, String message, Throwable e) {
                // Errors dismiss the spinner, show the server message and keep the screen open for
                // another try.
                onSetFailed();
                showToast(message);
            }


        });
    }

    public void hideLoading() {
        cancelDialog();
    }

    public void onTimesLoaded(List<StartTimeBean> list) {
        for (StartTimeBean startTimeBean : list) {
            // An entry is pre-highlighted when its text equals the stored ignition value; this
            // list is only reached when carSetInfo was present.
            if (startTimeBean.getText().equals(carSetInfo.getIgnitionValue())) {
                startTimeBean.setSelected(true);
            }
        }
        timeAdapter.setList(list);
        cancelDialog();
        resetTimeState();
    }

    public void onSetSuccess(String message) {
        cancelDialog();
        showToast("设置成功");
        // Posted before finish so EventBus subscribers learn the ignition value changed.
        EventBus.getDefault().post(new BaseCarEvent(4));
        finish();
    }

    public void onSetFailed() {
        // On failure the screen stays open.
        cancelDialog();
    }
}
