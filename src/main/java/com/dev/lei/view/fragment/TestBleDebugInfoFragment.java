/*
 * Shows a live list of BLE data events received over the default EventBus, each rewritten to show
 * both its decoded text and its original hex. Buttons copy the whole list to the clipboard or
 * clear it. The fragment registers for events when its views are bound and unregisters in
 * onDestroy. The two debug buttons only show a toast saying the feature is turned off.
 */
package com.dev.lei.view.fragment;

import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ClipboardUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.dev.lei.R;
import com.dev.lei.mode.bean.BleReceiveData;
import com.dev.lei.view.adapter.BleDataAdapter;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TestBleDebugInfoFragment extends BaseFragment {
    private RecyclerView recyclerView;
    private Button debugButton,closeDebugButton, clearButton, copyButton;
    private BleDataAdapter adapter;

    @Override
    protected int setViewId() {
        return R.layout.fragment_ble_debug_info;
    }

    @Override
    protected void findViews(View view) {
        recyclerView = getView(R.id.rv_list);
        closeDebugButton = getView(R.id.btn_close_debug);
        debugButton = getView(R.id.btn_debug);
        clearButton = getView(R.id.btn_clear);
        copyButton = getView(R.id.btn_copy);
        // Paired with the unregister in onDestroy, so events are delivered only between view
        // binding and destruction.
        EventBus.getDefault().register(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new BleDataAdapter();
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void init() {

    }

    @Override
    protected void initEvent() {
        debugButton.setOnClickListener(view -> {
            ToastUtils.showShort("该功能已关闭，如需调试请联系开发者");
        });
        closeDebugButton.setOnClickListener(view -> {
            ToastUtils.showShort("该功能已关闭，如需调试请联系开发者");
        });
        copyButton.setOnClickListener(view -> {
            String allData = "";
            for (BleReceiveData data : adapter.getData()) {
                // Each item adds its toString plus a newline, so three items give three lines,
                // each ending in a newline.
                allData += data.toString() + "\n";
            }
            ClipboardUtils.copyText(allData);
            ToastUtils.showLong("复制成功，长按粘贴既可以发给好友");
        });
        // Clearing swaps in a new empty list rather than removing items one by one.
        clearButton.setOnClickListener(view -> adapter.setNewInstance(new ArrayList<>()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onData(BleReceiveData data) {
        String value = data.getValue();
        // value is read as a hex string; for example "4142" becomes bytes 0x41 0x42 and, under the
        // default charset, the text "AB".
        String str = new String(ConvertUtils.hexString2Bytes(value));
        value = "Str:" + str + "\nHex:" + value;
        // The received object itself is modified before it is added to the list.
        data.setValue(value);
        adapter.addData(data);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
