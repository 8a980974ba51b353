/*
 * Placeholder layout for empty or failed states, holding a message text and an optional home
 * button. Each setter returns this so calls can be chained. The layout is inflated into the pager
 * itself, and show and hide only toggle its visibility.
 */
package com.dev.lei.view.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.text.HtmlCompat;

import com.blankj.utilcode.util.Utils;
import com.dev.lei.R;

public class ErrorPager extends RelativeLayout {
    /**
     * Appended after the caller's message in setRetryMessage: a line break, then a colored font
     * tag that opens the retry hint.
     */
    private String hintColorTag = "<br><font color='#FE7506'>";
    private View contentView;
    private TextView messageView;

    public ErrorPager(Context context) {
        this(context, null);
    }

    public ErrorPager(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ErrorPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with this as root attaches the layout and returns the pager itself, so
        // contentView is this view and its background and lookups act on the pager.
        contentView = View.inflate(context, R.layout.view_error_pager, this);
        messageView = contentView.findViewById(R.id.tv_hint_msg);
        contentView.setBackgroundColor(ContextCompat.getColor(context, R.color.page_item_color));
        // Even with a null listener, this marks the view clickable, so taps on the pager are
        // consumed instead of reaching views behind it.
        setOnClickListener(null);
    }

    public ErrorPager hide() {
        setVisibility(GONE);
        return this;
    }

    public ErrorPager applyBackground(int color) {
        setBackgroundColor(color);
        return this;
    }

    public ErrorPager showEmptyIcon() {
        Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.icon_empty_recommend);
        if (drawable == null) {
            return this;
        }
        // The icon goes above the message text, sized to its own minimum bounds.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        messageView.setCompoundDrawables(null, drawable, null, null);
        return this;
    }

    public ErrorPager setMessageRes(int res) {
        messageView.setText(res);
        return this;
    }

    public ErrorPager setMessageHtml(String html) {
        messageView.setText(HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_COMPACT));
        return this;
    }

    public ErrorPager setHomeClickListener(OnClickListener listener) {
        Button btn = contentView.findViewById(R.id.btn_home);
        // The home button becomes visible only once a listener is supplied.
        btn.setVisibility(View.VISIBLE);
        btn.setOnClickListener(listener);
        return this;
    }

    public ErrorPager setMessageClickListener(OnClickListener listener) {
        messageView.setOnClickListener(listener);
        return this;
    }

    public ErrorPager setRetryMessage(String msg) {
        // msg is treated as HTML, so any markup in it is interpreted along with the retry text.
        String message = msg + hintColorTag + Utils.getApp().getString(R.string.base_hint_retry);
        messageView.setText(HtmlCompat.fromHtml(message, HtmlCompat.FROM_HTML_MODE_COMPACT));
        return this;
    }

    public ErrorPager show() {
        setVisibility(VISIBLE);
        return this;
    }
}
