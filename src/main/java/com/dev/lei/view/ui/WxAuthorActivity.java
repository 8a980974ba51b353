/*
 * Lets the owner lend a car through WeChat: pick an end time, create a share on the server, then
 * send a signed mini-program link. setSharing switches between two states, picking (time title,
 * picker, confirm) and shared (hint, cancel, WeChat button). initView reads the CarInfoBean from
 * the intent, starts in the picking state and asks the server for an existing share. The
 * loadShareInfo reply, CreateShareCallback and CancelShareCallback then set shareInfo and the
 * state. Static helpers give those separate callback classes access to private members.
 */
package com.dev.lei.view.ui;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.view.TimePickerView2;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.dev.lei.R;
import com.dev.lei.app.WxProviderRegistry;
import com.dev.lei.mode.bean.CarInfoBean;
import com.dev.lei.mode.bean.ShareAddBean;
import com.dev.lei.net.ResultCallback;
import com.dev.lei.net.ApiClient;
import com.dev.lei.operate.DialogManager;
import com.dev.lei.util.IntentUtils;
import com.dev.lei.util.TimeUtils;
import com.dev.lei.utils.AppUtil;

import java.util.Date;
import java.util.List;
import java.util.UUID;

public class WxAuthorActivity extends BaseActivity {
    private TimePickerView2 timePicker;
    private CarInfoBean carInfo;
    private TextView timeTitleView;
    private TextView hintView;
    private TextView cancelView;
    private TextView confirmView;
    private TextView wxView;

    private ShareAddBean shareInfo;
    /**
     * Mirrors the last setSharing argument; true means the end-time picker is showing.
     */
    private boolean isSharing = true;

    /**
     * Filled in by setSharing with the plate number, then the share end time, in the order of its
     * two %s slots.
     */
    private String shareHintTemplate = "你的爱车[%s]现在已经产生了虚拟钥匙，请注意:\n1.有效期至:%s,过期自动失效。\n2.如果分享到微信群，则所有群用户均可使用，请规避风险\n3.请提醒对方不要把虚拟钥匙发送给其他人使用\n4.点击取消借车，所有虚拟钥匙将失效";


    private void onConfirmClicked(View v) {
        Date date = timePicker.getSelectedDate();
        // An end time at or before the current moment is rejected; the share always starts now.
        if (System.currentTimeMillis() >= date.getTime()) {
            ToastUtils.showShort("请选择有效截止时间");
            return;
        }

        String start = TimeUtils.getNowDateString();
        String end = TimeUtils.getDateString(date);


        // No loading dialog is shown here; CreateShareCallback decides the next state from the
        // reply.
        ApiClient.getInstance().addCarShare(carInfo.getCarId(), start, end, new CreateShareCallback(this));
    }


    /**
     * Does nothing until a share exists, whether created or loaded from the server.
     */
    private void shareToWeChat() {
        if (shareInfo != null) {
            String shareId = shareInfo.getShareId();
            String carId = carInfo.getCarId();
            String appname = getString(R.string.app_name);

            // The nonce is a random UUID without dashes, which gives 32 hex characters. The
            // timestamp is whole seconds, for example 1700000000123 ms becomes "1700000000".
            String noncestr = UUID.randomUUID().toString().replace("-", "");
            String timestamp = "" + System.currentTimeMillis() / 1000L;
            // The signed string joins shareId, nonce, timestamp and carId with "&" in that order.
            // The same nonce, timestamp and signature are carried in the path below.
            String str = shareId + "&" + noncestr + "&" + timestamp + "&" + carId;
            String signature = AppUtil.sign(str);

            String title = "分享钥匙[" + carInfo.getPlateNo() + "]给您,(截止:" + shareInfo.getEndTime() + ")";
            String path = "/pages/car/car?carId=" + carId +
                    "&expireTime=" + shareInfo.getEndTime() +
                    "&noncestr=" + noncestr +
                    "&timestamp=" + timestamp +
                    "&signature=" + signature +
                    "&shareId=" + shareId +
                    "&appname=" + appname;


            try {
                WxProviderRegistry.get().shareMiniProgram(WxAuthorActivity.this,
                        "http://www.qq.com",
                        "YOUR_MINI_PROGRAM_USERNAME",
                        path,
                        title,
                        appname,
                        R.drawable.wx_share_icon,
                        result2 -> {
                            // Success needs no action and a user cancel stays silent; only other
                            // failures show the error text.
                            if (result2.isSuccess()) {
                            } else {
                                if (!result2.isCancelled()) {
                                    DialogManager.getInstance().showHint("分享失败" + result2.getErrStr());
                                }
                            }
                        });
            } catch (RuntimeException e) {
                DialogManager.getInstance().showHint("分享失败" + e.getMessage());
            }


        }
    }

    /**
     * Each of the six views is visible in exactly one of the two states. The hint is rebuilt only
     * when entering the shared state with shareInfo set, so callers store shareInfo first.
     */
    private void setSharing(boolean v) {
        isSharing = v;
        timeTitleView.setVisibility(v ? View.VISIBLE : View.GONE);
        timePicker.setVisibility(v ? View.VISIBLE : View.GONE);
        confirmView.setVisibility(v ? View.VISIBLE : View.GONE);

        hintView.setVisibility(!v ? View.VISIBLE : View.GONE);
        cancelView.setVisibility(!v ? View.VISIBLE : View.GONE);
        wxView.setVisibility(!v ? View.VISIBLE : View.GONE);
        if (!v && shareInfo != null) {
            String hint = String.format(shareHintTemplate, carInfo.getPlateNo(), shareInfo.getEndTime());
            hintView.setText(hint);
        }

    }

    public static void start(CarInfoBean carInfoBean) {
        Intent intent = new Intent(ActivityUtils.getTopActivity(), WxAuthorActivity.class);
        // Passes the car under "key_intent", the same key that initView reads back.
        intent.putExtra("key_intent", carInfoBean);
        ActivityUtils.startActivity(intent);
    }

    static void setShareInfo(WxAuthorActivity activity, ShareAddBean shareInfo) {
        activity.shareInfo = shareInfo;
    }

    static void onShareCreated(WxAuthorActivity activity) {
        activity.shareToWeChat();
    }

    static void updateSharingState(WxAuthorActivity activity, boolean v) {
        activity.setSharing(v);
    }

    /**
     * Loads any share that already exists for this car, so reopening the screen resumes the shared
     * state.
     */
    private void loadShareInfo() {
        ApiClient.getInstance().getShareAddListSimple(carInfo.getCarId(), new ResultCallback<List<ShareAddBean>>() {
            @Override
            public void onSuccess(List<ShareAddBean> shareList, String msg) {
                // Only the first share is used. An empty list means nothing is lent, so the picker
                // is shown.
                if (shareList.size() > 0) {
                    setShareInfo(WxAuthorActivity.this, shareList.get(0));
                    updateSharingState(WxAuthorActivity.this, false);
                } else {
                    updateSharingState(WxAuthorActivity.this, true);
                }
            }

            @Override
            public void onError(int code, String msg, Throwable e) {
                DialogManager.getInstance().showHint(msg);
                updateSharingState(WxAuthorActivity.this, true);
            }
        });
    }

    private void onWxShareClicked(View v) {
        shareToWeChat();
    }

    private void onCancelShareClicked(View v) {
        // Without a share there is nothing to cancel, so the click is ignored.
        if (shareInfo != null) {
            ApiClient.getInstance().cancelShare(shareInfo.getShareId(), new CancelShareCallback(this));
        }
    }

    @Override
    protected void initData() {

    }


    @Override
    protected void initEvent() {
        // The confirm listener comes from a field that is initialised at construction, so it is
        // set before initEvent runs.
        confirmView.setOnClickListener(onConfirmClickListener);
        wxView.setOnClickListener(this::onWxShareClicked);
        cancelView.setOnClickListener(this::onCancelShareClicked);
    }

    @Override
    protected void initView() {
        // The car must be present in the intent, because the share calls and the hint text read
        // it.
        carInfo = IntentUtils.getSerializable(getIntent(), "key_intent", CarInfoBean.class);

        setTitle("微信借车");
        timePicker = getView(R.id.time_picker);

        timeTitleView = getView(R.id.tv_time_title);
        hintView = getView(R.id.tv_hint);
        cancelView = getView(R.id.tv_cancel);
        confirmView = getView(R.id.tv_confirm);
        wxView = getView(R.id.btn_wx);

        timePicker.setOnTimeSelectChangeListener(date -> ToastUtils.showShort(TimeUtils.getFormatDate(date)));
        PickerOptions options = timePicker.getPickerOptions();
        // The earliest selectable time is 24 hours ahead: 60*60*24*1000 = 86,400,000 ms added to
        // the current time.
        options.startDate = TimeUtils.dateToCalendar(new Date(System.currentTimeMillis() + 60 * 60 * 24 * 1000));
        timePicker.setPickerOptions(options);

        // Shows the picking state until loadShareInfo's reply decides whether a share already
        // exists.
        setSharing(true);
        loadShareInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected int setViewId() {
        return R.layout.activity_wx_share;
    }

    /**
     * Wraps onConfirmClicked so that initEvent can attach it as a plain listener.
     */
    private View.OnClickListener onConfirmClickListener = v -> onConfirmClicked(v);
}
