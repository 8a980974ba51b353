package com.dev.lei.view.widget;

import android.app.Activity;
import android.app.Dialog;

import com.dev.lei.R;

/**
 * 弹窗基类：子类在构造中 setContentView，activity 供跳转等使用。
 */
public class BaseDialog extends Dialog {
    protected Activity activity;

    public BaseDialog(Activity activity) {
        super(activity, R.style.BaseDialog);
        this.activity = activity;
    }

    /** Dismisses if showing and the owner activity is not destroyed yet. */
    public void dismissDialog() {
        if (isShowing() && !activity.isDestroyed()) {
            dismiss();
        }
    }
}
