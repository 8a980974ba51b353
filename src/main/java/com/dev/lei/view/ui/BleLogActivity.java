/*
 * Shows BLE log events posted on the default EventBus in a list, while logging is switched on.
 * initView registers the activity as a subscriber and wires four buttons. Start and stop flip the
 * logEnabled flag that onLog checks, clear empties the list, and share joins every row into one
 * text and starts a text share intent. onDestroy unregisters the activity, so no events arrive
 * once the screen is gone.
 */
package com.dev.lei.view.ui;

import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.IntentUtils;
import com.blankj.utilcode.util.StringUtils;
import com.dev.lei.R;
import com.dev.lei.mode.event.BleLogEvent;
import com.dev.lei.view.adapter.BleLogAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class BleLogActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private Button shareButton;
    private Button startButton;
    private Button stopButton;
    private Button clearButton;

    private BleLogAdapter logAdapter = new BleLogAdapter();

    /**
     * Starts true, so events are recorded as soon as the screen opens; stop only pauses appending
     * and keeps the rows already shown.
     */
    private boolean logEnabled = true;

    public static void start() {
        ActivityUtils.startActivity(BleLogActivity.class);
    }

    @Override
    protected int setViewId() {
        return R.layout.ble_log_list;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initEvent() {
    }

    @Override
    protected void initView() {
        recyclerView = getView(R.id.recycler_view);
        shareButton = getView(R.id.btn_share);
        startButton = getView(R.id.btn_start);
        stopButton = getView(R.id.btn_stop);
        clearButton = getView(R.id.btn_clear);
        shareButton = getView(R.id.btn_share);

        setTitle("蓝牙连接日志");


        // Paired with unregister in onDestroy; from here on every posted BleLogEvent reaches
        // onLog.
        EventBus.getDefault().register(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(logAdapter);

        shareButton.setOnClickListener(v -> {
            List<BleLogEvent> data = logAdapter.getData();
            // Each row becomes "time : msg" on its own line; with no rows the text stays empty and
            // the isEmpty check skips sharing.
            StringBuffer sb = new StringBuffer();
            for (BleLogEvent bleLogEvent : data) {
                sb.append(bleLogEvent.getTime());
                sb.append(" : ");
                sb.append(bleLogEvent.getMsg());
                sb.append("\n");
            }
            String string = sb.toString();
            if (!StringUtils.isEmpty(string)) {
                ActivityUtils.startActivity(IntentUtils.getShareTextIntent(string));
            }

        });


        //清空列表
        clearButton.setOnClickListener(v -> {
            // Replacing the list with an empty one drops all rows; logEnabled is untouched, so new
            // events keep arriving.
            logAdapter.setList(new ArrayList<>());
        });

        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logEnabled = true;
            }
        });

        stopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logEnabled = false;
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Without a threadMode, EventBus uses its default POSTING mode, so this runs on whichever
     * thread posted the event.
     */
    @Subscribe
    public void onLog(BleLogEvent event) {
        // Events that arrive while logEnabled is false are dropped, not buffered for later.
        if (logAdapter != null && logEnabled) {
            logAdapter.addData(event);
        }
    }

}
