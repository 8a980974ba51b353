package com.dev.lei.util;

import android.widget.TextView;

import androidx.core.text.HtmlCompat;

/**
 * TextView helpers.
 */
public class TextViewUtil {

    private TextViewUtil() {
    }

    /** Shows html markup such as {@code <font color='#ff0000'>} as styled text. */
    public static void setHtml(TextView textView, String html) {
        textView.setText(HtmlCompat.fromHtml(html == null ? "" : html, HtmlCompat.FROM_HTML_MODE_LEGACY));
    }
}
