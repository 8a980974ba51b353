/*
 * Runs a feedback screen in one of two modes, chosen by the boolean "key_intent" extra that
 * start() puts in the intent. When the extra is false, the software, hardware, suggestion and
 * cooperation rows are shown; when it is true, only the report and complain rows are. Every option
 * click goes through selectOption, which highlights one icon and stores its label in feedbackType.
 * On submit the label and the typed text are joined and sent with ApiClient, and the success or
 * failure callback closes the loading dialog.
 */
package com.dev.lei.view.ui;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;
import com.dev.lei.R;
import com.dev.lei.mode.bean.CarType;
import com.dev.lei.net.ApiClient;
import com.dev.lei.net.ResultCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 反馈
 */
public class FeedbackActivity extends BaseActivity {

    private ImageView softwareIcon, hardwareIcon, suggestIcon, joinIcon;
    private LinearLayout joinLayout, reportLayout, softwareLayout, hardwareLayout, suggestLayout, complainLayout;
    private EditText contentInput;
    private TextView submitButton;
    /**
     * Label of the chosen option, used as the prefix of the submitted text; selectOption
     * overwrites it on every choice from 1 to 6.
     */
    private String feedbackType;

    @Override
    protected void initData() {
        // Uses views bound in initView, so those must exist first. The value is negated because
        // setReportMode shows the four normal rows when given true, so report=true here leaves
        // only the report and complain rows.
        boolean report = getIntent().getBooleanExtra("key_intent", false);
        setReportMode(!report);
        // Runs after setReportMode so this rule wins; otherwise setReportMode(true) would make the
        // cooperation row visible again.
        if (CarType.isCar21()) {
            //21车隐藏商务合作
            joinLayout.setVisibility(View.GONE);
        }
        //类型
        optionList = new ArrayList<>();
        // All six icons go in the list so selectOption can clear every one before marking the new
        // choice.
        optionList.add(softwareIcon);
        optionList.add(hardwareIcon);
        optionList.add(suggestIcon);
        optionList.add(joinIcon);
        optionList.add(reportIcon);
        optionList.add(complainIcon);
        setTitle(getString(report ? R.string.base_report_or_complain : R.string.base_feedback));
        // Default label; the next line replaces it, e.g. report=true selects case 5 and sets "投诉".
        feedbackType = "软件功能";
        selectOption(report ? 5 : 1);
    }

    @Override
    protected void initEvent() {
        softwareLayout.setOnClickListener(this::onSoftwareClick);
        hardwareLayout.setOnClickListener(this::onHardwareClick);
        suggestLayout.setOnClickListener(this::onSuggestClick);
        joinLayout.setOnClickListener(this::onJoinClick);
        reportLayout.setOnClickListener(view -> selectOption(5));
        complainLayout.setOnClickListener(view -> selectOption(6));
        submitButton.setOnClickListener(this::onSubmitClick);
    }

    @Override
    protected void initView() {
        softwareIcon = getView(R.id.iv_software);
        hardwareIcon = getView(R.id.iv_hardware);
        suggestIcon = getView(R.id.iv_suggest);
        joinIcon = getView(R.id.iv_join);
        joinLayout = getView(R.id.ll_join);
        reportLayout = getView(R.id.ll_report);
        softwareLayout = getView(R.id.ll_software);
        hardwareLayout = getView(R.id.ll_hardware);
        suggestLayout = getView(R.id.ll_suggest);
        complainLayout = getView(R.id.ll_complain);
        reportIcon = getView(R.id.iv_cd_report);
        complainIcon = getView(R.id.iv_cd_complain);
        contentInput = getView(R.id.et_content);
        submitButton = getView(R.id.submit);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected int setViewId() {
        return R.layout.activity_feedback;
    }

    /**
     * 提交失败回调
     */
    public void onSubmitFailed() {
        showToast("操作失败，请重试");
        cancelDialog();
    }

    /**
     * 提交反馈信息到服务器
     *
     * @param content 反馈内容
     */
    protected void submitFeedback(String content) {
        showLoadingDialog(true);
        ApiClient.getInstance().submitFeedback(content, new ResultCallback<Object>() {
            @Override
            public void onError(int code, String msg, Throwable e) {
                onSubmitFailed();
            }

            @Override
            public void onSuccess(Object data, String msg) {
                onSubmitSuccess(msg);
            }
        });
    }

    /**
     * 提交成功回调
     */
    public void onSubmitSuccess(String msg) {
        showToast(msg);
        cancelDialog();
        // Closes only on success; after a failure the user stays on the screen with the text kept
        // for another try.
        finish();
    }

    private void onSoftwareClick(View v) {//软件反馈
        selectOption(1);
    }

    private void onHardwareClick(View v) {//硬件反馈
        selectOption(2);
    }

    private void onSuggestClick(View view) {//功能反馈
        selectOption(3);
    }

    private void onJoinClick(View v) {//商务合作
        selectOption(4);
    }

    private void onSubmitClick(View v) {
        // StringUtils.isEmpty rejects only null or zero length, so text made of spaces passes.
        if (StringUtils.isEmpty(contentInput.getText().toString())) {
            showToast("反馈内容不能为空");
            return;
        }
        if (StringUtils.isEmpty(feedbackType)) {
            showToast("请选择一个反馈项目");
            return;
        }
        // E.g. hardware chosen and text "no signal" sends "硬件功能:no signal".
        submitFeedback(feedbackType + ":" + contentInput.getText().toString());
    }


    private ImageView reportIcon, complainIcon;

    private void setReportMode(boolean report) {
        // true shows the four normal option rows and hides the report and complain rows; false
        // does the opposite.
        joinLayout.setVisibility(report ? View.VISIBLE : View.GONE);
        softwareLayout.setVisibility(report ? View.VISIBLE : View.GONE);
        hardwareLayout.setVisibility(report ? View.VISIBLE : View.GONE);
        suggestLayout.setVisibility(report ? View.VISIBLE : View.GONE);
        reportLayout.setVisibility(!report ? View.VISIBLE : View.GONE);
        complainLayout.setVisibility(!report ? View.VISIBLE : View.GONE);
    }

    //启动
    public static void start(boolean report) {
        Intent intent = new Intent(ActivityUtils.getTopActivity(), FeedbackActivity.class);
        intent.putExtra("key_intent", report);
        ActivityUtils.startActivity(intent);
    }

    /**
     * Filled in initData; selectOption iterates it, so it must not run before initData.
     */
    private List<ImageView> optionList;

    private void selectOption(int type) {
        // Clearing first keeps at most one icon selected; a type outside 1 to 6 leaves none
        // selected and feedbackType unchanged.
        for (ImageView s : optionList) {
            s.setSelected(false);
        }
        switch (type) {
            case 1:
                softwareIcon.setSelected(true);
                feedbackType = "软件功能";
                break;
            case 2:
                hardwareIcon.setSelected(true);
                feedbackType = "硬件功能";
                break;
            case 3:
                suggestIcon.setSelected(true);
                feedbackType = "功能建议";
                break;
            case 4:
                joinIcon.setSelected(true);
                feedbackType = "商务合作";
                break;
            case 5:
                reportIcon.setSelected(true);
                feedbackType = "投诉";
                break;
            case 6:
                complainIcon.setSelected(true);
                feedbackType = "举报";
                break;
        }
    }
}
