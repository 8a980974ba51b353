/*
 * Lists the devices that have logged into the account. initView builds a vertical list with a hint
 * header. initData fetches the devices once and hands them to the adapter, or shows the server
 * message as a toast on failure.
 */
package com.dev.lei.view.ui;

import android.content.Intent;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.dev.lei.R;
import com.dev.lei.mode.bean.LoginDevice;
import com.dev.lei.net.ResultCallback;
import com.dev.lei.net.ApiClient;
import com.dev.lei.view.adapter.LoginDeviceAdapter;

import java.util.List;

public class LoginRecordActivity extends BaseActivity {
    private RecyclerView recyclerView;
    private LoginDeviceAdapter adapter;

    public static void start() {
        final Intent intent = new Intent(ActivityUtils.getTopActivity(),
                LoginRecordActivity.class);
        ActivityUtils.startActivity(intent);
    }

    @Override
    protected int setViewId() {
        return R.layout.activity_list_recyclerview;
    }

    @Override
    protected void initView() {
        recyclerView = getView(R.id.recycler);
        setTitle(getString(R.string.base_login_device_manager));

        adapter = new LoginDeviceAdapter();

        // Added as a header above the rows, so the hint shows even when no device has been loaded.
        final TextView hint = new TextView(this);
        // -1 is the value of MATCH_PARENT, so the hint spans the full row width.
        hint.setWidth(-1);
        hint.setTextColor(ContextCompat.getColor(this, R.color.buy_text_desc_color));
        hint.setText(R.string.base_hint_device);
        // The same padding goes on all four sides, read from a dimension resource in the base
        // module.
        int padding = (int) getResources().getDimension(com.belvonix.dev.module_base.R.dimen.w30);
        hint.setPadding(padding, padding, padding, padding);
        adapter.addHeaderView(hint);

        recyclerView.setLayoutManager(new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
    }


    @Override
    protected void initData() {
        ApiClient.getInstance().getLoginDevices(new ResultCallback<List<LoginDevice>>() {
            @Override
            public void onSuccess(List<LoginDevice> data, String tag) {

                // An empty result leaves the current list untouched, so
                // only the header may be shown.
                if (!data.isEmpty()) {
                    adapter.setList(data);
                }

            }

            @Override
            public void onError(int code, String msg, Throwable e) {
                // A failure only shows the message; the list keeps whatever it already held.
                ToastUtils.showShort(msg);
            }
        });
    }


    @Override
    protected void initEvent() {

    }
}
