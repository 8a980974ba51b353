/*
 * Screen for renewing a vehicle's value-added service: the caller passes a BalanceBean through
 * launch, initView shows it, and initData fetches the renew packages and payment methods that fill
 * the package grid and the payment row. Tapping a package or a payment method updates
 * selectedPackage or selectedPayment, which onPayClick needs before it asks the server to create
 * an order. The order then goes to startPayment, which uses the Alipay SDK on a worker thread, the
 * WeChat SDK, or a web payment page. Each route ends in queryOrderResult, which opens the order
 * list and closes this screen once the query succeeds.
 */
package com.dev.lei.view.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;
import com.dev.lei.R;
import com.dev.lei.mode.bean.BalanceBean;
import com.dev.lei.mode.bean.CarInfoBean;
import com.dev.lei.mode.bean.OrderResultBean;
import com.dev.lei.mode.bean.OrderStringBean;
import com.dev.lei.mode.bean.PaymentsBean;
import com.dev.lei.mode.bean.VasRenewPackage;
import com.dev.lei.mode.bean.VasRenewPackageBean;
import com.dev.lei.mode.bean.WXPaymentBean;
import com.dev.lei.mode.bean.WxPayFinishBean;
import com.dev.lei.net.ResultCallback;
import com.dev.lei.net.ApiClient;
import com.dev.lei.utils.AppGlobal;
import com.dev.lei.utils.DebugLog;
import com.rennefen.zzservice.adapter.ZZServiceAdapter;
import com.rennefen.zzservice.adapter.ZZServicePayAdapter;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 续费
 */
public class ZZServiceRenewActivity extends BaseActivity {

    /**
     * Read from the intent extra "key_intent" that launch writes; null if the screen was started
     * without it.
     */
    private BalanceBean balanceBean;
    private CarInfoBean carInfo;
    private TextView plateNoView;
    private TextView terminalNoView;
    private TextView titleView;
    private TextView surplusView;
    private TextView totalView;
    private TextView contentView;
    private TextView descView;
    private TextView payTypeView;
    private TextView payButton;
    private View typeLayout;

    private TextView payTypeMoreView;
    private ImageView iconView;
    private ImageView payIconView;

    private RecyclerView servicesView;
    /**
     * Grid adapter for the packages. The override makes a tap select exactly one package: it
     * compares by reference, so only the tapped instance gets flag 1 and every other entry gets 0,
     * then it redraws the grid.
     */
    private ZZServicePayAdapter packageAdapter = new ZZServicePayAdapter() {
        @Override
        public void onCheckedPackage(VasRenewPackageBean beanX) {
            showPackage(beanX);
            List<VasRenewPackageBean> list = ZZServiceRenewActivity.this.packageAdapter.getData();
            for (VasRenewPackageBean bean : list) {
                bean.setIsSelection(bean == beanX ? 1 : 0);
            }
            notifyDataSetChanged();
        }
    };

    private RelativeLayout payTypeLayout;
    private ImageView closePopView;
    private LinearLayout wxLayout;
    private LinearLayout zfbLayout;
    /**
     * Payment methods from the package response, or an empty list after a failure or an empty
     * result; stays null if initData never sent the request.
     */
    private List<PaymentsBean> payments;

    /**
     * Set only by refreshPayType. Payment id 1 means Alipay and any other id is handled as WeChat.
     */
    private PaymentsBean selectedPayment;
    private VasRenewPackageBean selectedPackage;

    @Override
    protected int setViewId() {
        return R.layout.zz_activity_service_renew;
    }

    @Override
    protected void initView() {
        // Paired with the unregister in onDestroy; the registration is what lets onGetShowInfo
        // receive WxPayFinishBean events.
        EventBus.getDefault().register(this);
        balanceBean = (BalanceBean) getIntent().getSerializableExtra("key_intent");
        carInfo = AppGlobal.getInstance().getCarInfo();

        plateNoView = getView(R.id.tv_plate_no);
        terminalNoView = getView(R.id.tv_ter);
        titleView = getView(R.id.tv_title);
        typeLayout = getView(R.id.ll_type);
        surplusView = getView(R.id.tv_sy);
        totalView = getView(R.id.tv_hj);
        contentView = getView(R.id.tv_service_content);
        descView = getView(R.id.tv_service_desc);
        payTypeView = getView(R.id.tv_pay_type);
        payButton = getView(R.id.btn_pay);

        iconView = getView(R.id.iv_icon);
        payIconView = getView(R.id.iv_pay_icon);
        payTypeMoreView = getView(R.id.tv_pay_type_more);
        closePopView = getView(R.id.iv_close_pop);
        servicesView = getView(R.id.rl_services);

        setTitle(getString(R.string.renew));

        // Header fields are filled only when the car, its GPS data and the passed balance are all
        // present; otherwise the layout's defaults stay.
        if (carInfo != null && balanceBean != null && carInfo.getGps() != null) {
            plateNoView.setText("车牌号：" + carInfo.getPlateNo());
            terminalNoView.setText("终端号：" + carInfo.getGps().getTerminalNo());
            iconView.setImageResource(ZZServiceAdapter.getIcon(balanceBean.getVasType()));
            titleView.setText(balanceBean.getTitle());

            surplusView.setText(balanceBean.getSurplusTitle());
            totalView.setText(balanceBean.getTotalTitle());

        }

        servicesView.setAdapter(packageAdapter);
        servicesView.setLayoutManager(new GridLayoutManager(this, 3));

        payTypeLayout = getView(R.id.rl_pay_type);
        wxLayout = getView(R.id.ll_wx);
        zfbLayout = getView(R.id.ll_zfb);
        // The payment popup starts hidden and opens only through onPayTypeMoreClick.
        payTypeLayout.setVisibility(View.GONE);

        // Swallow clicks so they don't reach the views below the popup
        payTypeLayout.setOnClickListener(v -> {

        });

        closePopView.setOnClickListener(this::onClosePopClick);
        zfbLayout.setOnClickListener(this::onZfbClick);
        wxLayout.setOnClickListener(this::onWxClick);
    }


    @Override
    protected void initData() {

        // Uses the same guard as initView. If it fails, no request is sent, refreshPayType never
        // runs and payments stays null.
        if (carInfo != null && balanceBean != null && carInfo.getGps() != null) {
            showLoadingDialog(true);
            ApiClient.getInstance().getVasRenewPackages(carInfo.getGps().getGpsId(), balanceBean.getVasType() + "", new ResultCallback<List<VasRenewPackage>>() {
                @Override
                public void onSuccess(List<VasRenewPackage> t, String msg) {
                    showLoadingDialog(false);
                    // Only the first VasRenewPackage in the response is used, for both its
                    // packages and its payments.
                    if (!t.isEmpty()) {
                        VasRenewPackage renewPackage = t.get(0);
                        List<VasRenewPackageBean> packages = renewPackage.getPackages();
                        // Example: for packages [A(isSelection 0), B(1)], B is shown and the loop
                        // stops; for [A(0), B(0)], nothing matches, so the fallback below flags A
                        // and shows it.
                        boolean found = false;
                        for (VasRenewPackageBean bean : packages) {
                            if (bean.getIsSelection() == 1) {
                                showPackage(bean);
                                found = true;
                                break;
                            }
                        }

                        // No preselected package: select the first one
                        if (!found && !packages.isEmpty()) {
                            packages.get(0).setIsSelection(1);
                            showPackage(packages.get(0));
                        }

                        // The adapter receives the list after the selection flag is set, so the
                        // grid draws the already chosen package.
                        payments = renewPackage.getPayments();
                        packageAdapter.setList(packages);
                    } else {
                        packageAdapter.setList(new ArrayList<>());
                        payments = new ArrayList<>();
                    }

                    refreshPayType();

                }

                @Override
                public void onError(int errorCode, String msg, Throwable e) {
                    showLoadingDialog(false);

                    // On failure the grid is emptied, and the empty payments list makes
                    // refreshPayType show the no-payment message and clear selectedPayment.
                    packageAdapter.setList(new ArrayList<>());
                    payments = new ArrayList<>();

                    refreshPayType();

                }
            });
        }

    }

    @Override
    protected void initEvent() {

        typeLayout.setOnClickListener(this::onPayTypeMoreClick);
        payButton.setOnClickListener(this::onPayClick);

    }

    private void onPayTypeMoreClick(View v) {
        // With one payment method or none there is nothing to switch to, so the popup stays
        // closed.
        if (payments != null && payments.size() > 1) {
            setPayPopupVisible(true);
        }
    }

    private void onPayClick(View v) {

        if (selectedPackage == null) {
            showToast("请选择一种服务套餐");
            return;
        }

        if (selectedPayment == null) {
            showToast("请选择一种支付方式");
            return;
        }


        // Assumes initData's guard held, because carInfo.getGps() is not checked again here.
        String gpsId = carInfo.getGps().getGpsId();
        String packageId = selectedPackage.getPackageId();
        String paymentId = "" + selectedPayment.getPaymentId();

        // OrderStringCallback holds this activity and passes the created order to startPayment.
        ApiClient.getInstance().createGpsOrder(gpsId, packageId, paymentId, new OrderStringCallback(this));

    }

    private void onClosePopClick(View v) {
        setPayPopupVisible(false);
    }

    private void onZfbClick(View v) {
        selectPaymentType(1);

    }

    private void onWxClick(View v) {
        selectPaymentType(2);
    }

    /**
     * Set after the web payment page is opened; onResume checks it when the user comes back.
     */
    private boolean awaitingPayReturn = false;

    /**
     * Acts as if a finished payment event had arrived, so the order is queried the same way as
     * after an SDK payment.
     */
    private void onPayReturnDelayed() {
        WxPayFinishBean bean = new WxPayFinishBean();
        bean.setFinish(true);
        onGetShowInfo(bean);
        awaitingPayReturn = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    Map<String, String> payResult = (Map<String, String>) msg.obj;
                    String resultStatus = payResult.get("resultStatus");
                    if ("9000".equals(resultStatus)) {
                        // 支付成功，查询订单结果
                        queryOrderResult();
                    } else if ("6001".equals(resultStatus)) {
                        // 用户中途取消，不需要提示错误
                        cancelDialog();
                    } else {
                        // 其他支付错误
                        showToast("支付失败:" + resultStatus);
                        cancelDialog();
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };

    private void startAlipay(String orderStr) {
        PayTask alipay = new PayTask(ZZServiceRenewActivity.this);
        // payV2 blocks until the Alipay flow returns, which is why this method runs on the thread
        // made in startAlipayThread.
        Map<String, String> result = alipay.payV2(orderStr, true);
        Message msg = new Message();
        // what = 1 is the only case handleMessage acts on.
        msg.what = 1;
        msg.obj = result;
        handler.sendMessage(msg);
    }

    private void startAlipayThread(String orderStr) {
        Runnable payRunnable = () -> ZZServiceRenewActivity.this.startAlipay(orderStr);

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    private void startWxPay(WXPaymentBean b) {

        // Registers the app id from the server's payment data with the WeChat API before a second
        // API instance sends the request.
        WXAPIFactory.createWXAPI(ZZServiceRenewActivity.this,
                null).registerApp(b.getAppid());
        IWXAPI wxapi = WXAPIFactory.createWXAPI(ZZServiceRenewActivity.this,
                b.getAppid());
        // Every PayReq field is copied unchanged from the WXPaymentBean parsed out of the order
        // string.
        PayReq request = new PayReq();
        request.appId = b.getAppid();
        request.partnerId = b.getPartnerid();
        request.prepayId = b.getPrepayid();
        request.packageValue = b.getPackageX();
        request.nonceStr = b.getNoncestr();
        request.timeStamp = b.getTimestamp();
        request.sign = b.getSign();
        wxapi.sendReq(request);

        DebugLog.d("oder", b.toString());
    }

    /**
     * Delivered on the main thread. finish = true triggers the order query; otherwise only the
     * payment dialog is dismissed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetShowInfo(WxPayFinishBean bean) {
        if (bean.isFinish()) {
            queryOrderResult();
        } else {
            cancelDialog();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (awaitingPayReturn) {
            // The 200 ms delay posts the check after the resume finishes. The flag is cleared only
            // when the delayed call runs.
            handler.postDelayed(this::onPayReturnDelayed, 200);
        }
    }

    /**
     * Kept so queryOrderResult can look up the order number after an asynchronous payment returns.
     */
    private OrderStringBean orderString;

    private void startPayment(OrderStringBean orderStringBean) {
        this.orderString = orderStringBean;
        // Replaces any open dialog with the "paying" dialog, which each result path dismisses
        // again.
        cancelDialog();
        showDialog("正在支付中");
        if (selectedPayment.getPaymentId() == 1) {

            startAlipayThread(orderStringBean.getOrderString());

        } else {

            String paymentUrl = orderStringBean.getPaymentUrl();
            // An empty paymentUrl means the order string is WeChat SDK JSON; a non-empty one is
            // opened as a web page in JSWxPayActivity instead.
            if (StringUtils.isEmpty(paymentUrl)) {
                WXPaymentBean wxPaymentBean = new Gson().fromJson(orderStringBean.getOrderString(), WXPaymentBean.class);
                startWxPay(wxPaymentBean);
            } else {
                JSWxPayActivity.startWithUrl(paymentUrl);
                awaitingPayReturn = true;
            }
        }
    }

    private void queryOrderResult() {
        // Does nothing before an order has been created.
        if (orderString != null) {
            showLoadingDialog(true);
            ApiClient.getInstance().getOrderResult(orderString.getOrderNo(), new ResultCallback<List<OrderResultBean>>() {
                @Override
                public void onSuccess(List<OrderResultBean> t, String msg) {
                    // The returned list is not inspected: any successful response closes the flow.
                    // An error only dismisses the dialog, so the user stays on this screen.
                    cancelDialog();
                    closeOrderFlow();
                }

                @Override
                public void onError(int errorCode, String msg, Throwable e) {
                    cancelDialog();
                }
            });
        }
    }

    private void closeOrderFlow() {
        ZZOrderListActivity.start();
        finish();
    }

    private void selectPaymentType(int type) {
        // Flags only the entries whose id equals type. refreshPayType then reads these flags, and
        // the popup closes.
        for (PaymentsBean b : payments) {
            b.set_selected(b.getPaymentId() == type);
        }
        refreshPayType();
        setPayPopupVisible(false);
    }

    private void refreshPayType() {
        // With no payments, selectedPayment is cleared so onPayClick shows its payment-method
        // toast.
        if (payments == null || payments.isEmpty()) {
            payTypeView.setText("无支付方式，请联系客服");
            payTypeMoreView.setVisibility(View.GONE);
            payIconView.setVisibility(View.GONE);
            selectedPayment = null;
            return;
        }

        payIconView.setVisibility(View.VISIBLE);
        // With several payments, the first entry flagged as selected wins. If the first entry is
        // not flagged, it is taken when no earlier choice exists and can still be replaced by a
        // flagged entry later in the list.
        if (payments.size() != 1) {
            payTypeMoreView.setVisibility(View.VISIBLE);

            for (PaymentsBean b : payments) {
                if (b.is_selected()) {
                    selectedPayment = b;
                    break;
                }

                if (selectedPayment == null) {
                    selectedPayment = payments.get(0);
                }
            }

        } else {
            // A single payment method is always the choice and needs no "more" indicator.
            selectedPayment = payments.get(0);
            selectedPayment.set_selected(true);
            payTypeMoreView.setVisibility(View.GONE);
        }

        selectedPayment.set_selected(true);

        int paymentId = selectedPayment.getPaymentId();

        // Example: paymentId 1 shows the Alipay text and icon, and 2 shows the WeChat ones.
        payTypeView.setText(paymentId == 1 ? "使用支付宝支付" : "使用微信支付");
        payIconView.setImageResource(paymentId == 1 ? R.drawable.icon_pay_zfb : R.drawable.icon_pay_wx);


    }

    private void setPayPopupVisible(boolean visible) {
        // Matches the popup rows' highlight to the current choice before it is shown or hidden;
        // with no choice, the highlight stays as it was.
        if (selectedPayment != null) {
            int paymentId = selectedPayment.getPaymentId();
            wxLayout.setSelected(paymentId == 2);
            zfbLayout.setSelected(paymentId == 1);
        }

        payTypeLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void showPackage(VasRenewPackageBean bean) {
        // The tapped or preselected package is what onPayClick orders. Example: price 99 gives the
        // label "立即支付 ￥99".
        selectedPackage = bean;
        contentView.setText(bean.getContent());
        descView.setText(bean.getRemark());
        payButton.setText("立即支付 ￥" + bean.getPrice());
    }

    public static void launch(BalanceBean balanceBean) {
        // Starts from whatever activity is on top and puts the balance under the same "key_intent"
        // key that initView reads.
        Intent intent = new Intent(ActivityUtils.getTopActivity(), ZZServiceRenewActivity.class);
        intent.putExtra("key_intent", balanceBean);
        ActivityUtils.startActivity(intent);
    }

    /**
     * Static class with an explicit activity reference, passed in by onPayClick.
     */
    private static class OrderStringCallback implements ResultCallback<List<OrderStringBean>> {

        final ZZServiceRenewActivity activity;

        private OrderStringCallback(ZZServiceRenewActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(List<OrderStringBean> list, String s) {
            // Only the first order in the list is used.
            activity.startPayment(list.get(0));
        }

        @Override
        public void onError(int i, String s, Throwable throwable) {
            // Shows the server message, or the default "下单失败" when that message is empty.
            activity.showToast(StringUtils.isEmpty(s) ? "下单失败" : s);
        }
    }
}
