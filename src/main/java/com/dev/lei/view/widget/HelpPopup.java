/*
 * Shows a popup with a help phone number and a call button. show stores the number and displays
 * it, the call button dials it and closes the popup, and the close icon only closes the popup.
 */
package com.dev.lei.view.widget;

import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.PhoneUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.dev.lei.R;

public class HelpPopup {
    private PopupHelper popup;
    private TextView phoneView;
    /**
     * Set only by show. Until then it is null, which onCallClick treats as empty.
     */
    private String phone;

    public HelpPopup() {
        View contentView = View.inflate(Utils.getApp(), R.layout.pop_help_old, null);
        phoneView = contentView.findViewById(R.id.tvPhone);
        contentView.findViewById(R.id.ivColse).setOnClickListener(this::onCloseClick);
        contentView.findViewById(R.id.btnCall).setOnClickListener(this::onCallClick);
        popup = new PopupHelper(contentView);
        popup.setFocusableState(false);
    }

    private void onCloseClick(View v) {
        dismiss();
    }

    /**
     * With an empty or null number, it shows a hint toast and keeps the popup open instead of
     * dialling.
     */
    private void onCallClick(View v) {
        if (!StringUtils.isEmpty(phone)) {
            PhoneUtils.dial(phone);
            dismiss();
        } else {
            ToastUtils.showShort(R.string.base_hint_help_phone);
        }
    }

    public void dismiss() {
        popup.dismiss();
    }

    /**
     * Does nothing if the popup is already open, so a call made while it shows does not replace
     * the stored number.
     */
    public void show(View anchor, String phone) {
        if (popup.isShowing()) {
            return;
        }
        this.phone = phone;
        phoneView.setText(phone);
        popup.showFromBack(anchor);
    }

}
