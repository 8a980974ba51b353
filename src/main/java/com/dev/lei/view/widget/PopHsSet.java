/*
 * Popup for adjusting a Hall setting with an HSSetView slider. It sends commands through the
 * subclass's sendCommand and shows device state fed in through onDataReceived. Slider moves update
 * the value label at once, but a command goes out only on release. Incoming status moves the
 * slider only while the user is not dragging it, and the current reading with lock state refreshes
 * at most about once a second.
 */
package com.dev.lei.view.widget;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dev.lei.R;
import com.dev.lei.utils.AppUtil;
import com.dev.lei.view.TitleBar;

import protocol.GyStatus;

public abstract class PopHsSet {
    private final Context mContext;
    private final PopupHelper popupHelper;
    private final TextView tvCurrent;
    private final TextView tvHsValue;
    private final HSSetView hsSetView;
    /**
     * Time of the last current-reading refresh in milliseconds; starting at 0 makes the first
     * status message always refresh.
     */
    private long lastRefresh = 0;

    public PopHsSet(Context context) {
        mContext = context;
        View view = View.inflate(context, R.layout.pop_hs_set, null);
        popupHelper = new PopupHelper(view);
        hsSetView = view.findViewById(R.id.hs_set_view);
        tvCurrent = view.findViewById(R.id.tv_current);
        tvHsValue = view.findViewById(R.id.tvHsValue);
        TitleBar titleBar = view.findViewById(R.id.titleBar);
        titleBar.setTitle(context.getString(R.string.base_gy_set));
        // Any title-bar action, whatever its position or text, closes the popup.
        titleBar.setAction((position, text) -> onAction(position, text));
        hsSetView.setOnChangeListener((hsValue, isUp) -> onValueChanged(hsValue, isUp));
    }

    private void onAction(int position, String text) {
        dismiss();
    }

    private void onValueChanged(int hsValue, boolean isUp) {
        tvHsValue.setText(mContext.getString(R.string.base_hs_set_value) + ":" + hsValue);
        if (isUp) {//抬起才设置值
            // The command is a fixed prefix, the value converted by AppUtil.intToHex, and a fixed
            // suffix.
            String cmd = "24CD0202" + AppUtil.intToHex(hsValue) + "24";
            sendCommand(cmd);
        }
    }

    public void onDataReceived(String data) {
        if (data.startsWith("242C")) {//霍尔设置状态
            GyStatus status = GyStatus.parse(data);
            // Skipping the update while dragging keeps incoming data from pulling the thumb away
            // from the user's finger.
            if (!hsSetView.isDragging()) {
                hsSetView.setHsData(status.hsData);
                tvHsValue.setText(mContext.getString(R.string.base_hs_set_value) + ":" + status.hsData);
            }
            //每隔一秒刷新当前霍尔值
            if (System.currentTimeMillis() - lastRefresh > 1000) {
                String lockState = mContext.getString(status.locked ? R.string.base_lock : R.string.base_unlock);
                tvCurrent.setText(mContext.getString(R.string.base_hs_current) + ":" + status.nowValue + " " + lockState);
                hsSetView.setNowValue(status.nowValue);
                lastRefresh = System.currentTimeMillis();
            }
        }
    }

    public abstract void sendCommand(String cmd);

    public void dismiss() {
        popupHelper.dismiss();
    }


    public void showAt(View anchor) {
        popupHelper.showFromBack(anchor);
    }

    public boolean isShowing() {
        return popupHelper.isShowing();
    }
}
