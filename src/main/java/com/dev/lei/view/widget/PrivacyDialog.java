/*
 * A non-cancelable consent dialog that shows the protocol text with the privacy, user-agreement
 * and third-party list titles turned into blue links. Each link opens HtmlActivity with its URL
 * from AppConfig. The caller sets a ProtocolListener: cancel reports false, and confirm reports
 * true only when both checkboxes are ticked, otherwise it shows a toast. Neither button dismisses
 * the dialog, so the listener decides what happens next.
 */
package com.dev.lei.view.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ToastUtils;
import com.dev.lei.R;
import com.dev.lei.net.AppConfig;
import com.dev.lei.view.ui.HtmlActivity;

/**
 * 协议弹窗
 */
public class PrivacyDialog extends BaseDialog {
    public interface ProtocolListener {
        void onResult(boolean isAgree);
    }

    /**
     * Optional. With no listener, both buttons do nothing.
     */
    private ProtocolListener listener;
    private TextView titleView;
    private TextView contentView;
    private CheckBox agreeUserCheck;
    private CheckBox agreePrivacyCheck;

    public PrivacyDialog(Activity context) {
        super(context);
        // 获取Dialog的window
        Window window = this.getWindow();
        if (window != null) { // 防止报错
            window.addFlags(131072);
            window.setSoftInputMode(51);
        }
        setContentView(R.layout.dialog_protocol);
        initViews();
    }

    @SuppressLint("HandlerLeak")
    private void initViews() {
        titleView = findViewById(R.id.tv_title);
        contentView = findViewById(R.id.tv_content);
        // The back key and outside taps cannot close the dialog, so the buttons and the listener
        // are the only way out.
        setCancelable(false);
        agreeUserCheck = findViewById(R.id.cb1);
        agreePrivacyCheck = findViewById(R.id.cb2);

        titleView.setText(R.string.base_protocol_title);
        String protocol = getContext().getResources().getString(R.string.base_protocol_sm);
        SpannableStringBuilder spanner = new SpannableStringBuilder();
        spanner.append(protocol);
        String privacyTitle = getContext().getResources().getString(R.string.base_title_yszc);
        String userAgreementTitle = getContext().getResources().getString(R.string.base_title_syxy);
        String thirdListTitle = getContext().getResources().getString(R.string.base_title_info_list_third);

        ClickableSpan clickablePrivacy = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // Each URL is read from AppConfig at click time, not when the dialog is built.
                String url = AppConfig.getPrivacyUrl();
                HtmlActivity.start(activity, privacyTitle, url);
            }
        };
        ClickableSpan clickableUserAgreement = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                String url = AppConfig.getUserAgreementUrl();
                HtmlActivity.start(activity, userAgreementTitle, url);
            }
        };
        ClickableSpan clickableThirdList = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                String url = AppConfig.getThirdListUrl();
                HtmlActivity.start(activity, thirdListTitle, url);
            }
        };
        // Each link is found by its title wrapped in << and >> inside the protocol text. With the
        // text "Read <<A>> now" and the title "A", the span runs from 5 to 10.
        String privacyContent = "<<" + privacyTitle + ">>";
        String userAgreementContent = "<<" + userAgreementTitle + ">>";
        String thirdListContent = "<<" + thirdListTitle + ">>";
        int startPrivacy = protocol.indexOf(privacyContent);
        int endPrivacy = startPrivacy + privacyContent.length();
        int startUserAgreement = protocol.indexOf(userAgreementContent);
        int endUserAgreement = startUserAgreement + userAgreementContent.length();
        int startThirdList = protocol.indexOf(thirdListContent);
        int endThirdList = startThirdList + thirdListContent.length();
        try {
            //将富文本添加到SpannableString
            spanner.setSpan(clickablePrivacy, startPrivacy, endPrivacy, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanner.setSpan(clickableUserAgreement, startUserAgreement, endUserAgreement, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Only the third-party list marker is optional and guarded by its index check; the
            // other two markers are expected in the protocol text.
            if (startThirdList >= 0) {
                spanner.setSpan(clickableThirdList, startThirdList, endThirdList, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            //ForegroundColorSpan前景色标记
            final ForegroundColorSpan colorSpanPrivacy = new ForegroundColorSpan(Color.parseColor("#0000FF"));
            // All three marker ranges get the same fixed blue color on top of their click spans.
            spanner.setSpan(colorSpanPrivacy, startPrivacy, endPrivacy, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanner.setSpan(new ForegroundColorSpan(Color.parseColor("#0000FF")), startUserAgreement, endUserAgreement, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            if (startThirdList >= 0) {
                spanner.setSpan(new ForegroundColorSpan(Color.parseColor("#0000FF")), startThirdList, endThirdList, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            //将富文本设置给TextView
            contentView.setMovementMethod(LinkMovementMethod.getInstance());
            contentView.setText(spanner);

        } catch (Exception e) {
            e.printStackTrace();
        }

        View cancel = findViewById(R.id.tv_cancel);
        View confirm = findViewById(R.id.tv_confirm);
        cancel.setOnClickListener(this::onCancelClick);
        confirm.setOnClickListener(this::onConfirmClick);
    }

    private void onCancelClick(View v) {
        if (listener != null) {
            listener.onResult(false);
        }
    }

    private void onConfirmClick(View v) {
        if (listener != null) {
            boolean agree1 = agreeUserCheck.isChecked();
            boolean agree2 = agreePrivacyCheck.isChecked();
            // The user agreement is checked before the privacy policy, so when neither box is
            // ticked only the user-agreement toast appears.
            if (!agree1) {
                ToastUtils.showLong("请先阅读并同意用户协议");
            } else if (!agree2) {
                ToastUtils.showLong("请先阅读并同意隐私政策");
            } else {
                listener.onResult(true);
            }
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();

    }

    public void setListener(ProtocolListener listener) {
        this.listener = listener;
    }

    @Override
    public void show() {
        super.show();
    }
}
