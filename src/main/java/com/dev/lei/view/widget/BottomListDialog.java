/*
 * Shows a list adapter inside a dialog that sits at the bottom of the screen. The constructor
 * inflates the layout and attaches the adapter, so the view lookups in setTitleText and
 * setResultListener find their widgets as soon as the dialog exists. setResultListener adds a
 * confirm row whose two buttons report true or false and then close the dialog. show pins the
 * window to the bottom at full width before showing.
 */
package com.dev.lei.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.dev.lei.R;
import com.dev.lei.mode.bean.listener.OnResultListener;
import com.dev.lei.view.adapter.BaseListAdapter;

/**
 * @desc 底部目录对话框
 */

public class BottomListDialog extends Dialog {
    private View contentView;
    private ListView listView;

    /**
     * Applies the dialog_bottom style and builds the content straight away, so the list is filled
     * before the first show call.
     */
    public BottomListDialog(Context context, BaseListAdapter adapter) {
        super(context, R.style.dialog_bottom);
        initView(context, adapter);
    }

    private void initView(Context cxt, BaseListAdapter adapter) {
        contentView = View.inflate(cxt, R.layout.dialog_botton_list, null);
        listView = contentView.findViewById(R.id.lv_list);
        listView.setAdapter(adapter);
        setContentView(contentView);
    }

    /**
     * Looks the title up through the dialog, which works because the constructor already set the
     * content view. It returns the dialog so calls can be chained.
     */
    public BottomListDialog setTitleText(int titleId) {
        TextView title = findViewById(R.id.tv_title);
        title.setVisibility(View.VISIBLE);
        title.setText(titleId);
        return this;
    }

    /**
     * Each button calls the listener first and dismisses afterwards, so the listener still sees an
     * open dialog. Cancel reports false and confirm reports true.
     */
    public void setResultListener(OnResultListener listener) {
        contentView.findViewById(R.id.rl_confirm).setVisibility(View.VISIBLE);
        contentView.findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            listener.onResult(false);
            this.dismiss();
        });
        contentView.findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            listener.onResult(true);
            this.dismiss();
        });
    }

    @Override
    public void show() {
        // The window settings are applied again on every call, so the bottom, full-width layout
        // holds even when show runs more than once.
        Window window = getWindow();
        if (null != window) {
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams parms = window.getAttributes();
            parms.y = 0;
            parms.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(parms);
        }

        // Calling show while the dialog is already visible changes only the window attributes and
        // does not show it a second time.
        if (!this.isShowing()) {
            super.show();
        }
    }
}
