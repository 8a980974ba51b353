/*
 * Renewal payment screen for one car. It loads service packages and payment methods, creates a
 * server order for the chosen pair, hands it to the matching PayManager channel, and then asks the
 * server whether the trade succeeded, reloading packages if so. onPayResult queries at once. The
 * PayPal path and the WeChat web page only set needRefreshOnResume, so onResume later feeds a
 * finish event into onGetShowInfo. pendingOrder holds the last order for these queries, and a
 * dialog stays up until cancelDialog runs.
 */
package com.dev.lei.view.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;
import com.dev.lei.R;
import com.dev.lei.app.PayParamsManager;
import com.dev.lei.mode.bean.OrderResultBean;
import com.dev.lei.mode.bean.OrderStringBean;
import com.dev.lei.mode.bean.PayItemBean;
import com.dev.lei.mode.bean.PaymentsBean;
import com.dev.lei.mode.bean.WXPaymentBean;
import com.dev.lei.mode.bean.WxPayFinishBean;
import com.dev.lei.net.ApiClient;
import com.dev.lei.net.ResultCallback;
import com.dev.lei.operate.DialogManager;
import com.dev.lei.view.adapter.PayItemAdapter;
import com.dev.lei.view.adapter.PayTypeAdapter;
import com.dev.lei.view.adapter.line.LinearSpaceItemDecoration;
import com.dev.lei.view.widget.AlertDialog;
import com.dev.lei.view.widget.ErrorPager;
import com.google.gson.Gson;
import com.rennefen.zllib.pay.api.PayChannel;
import com.rennefen.zllib.pay.api.PayException;
import com.rennefen.zllib.pay.api.PayManager;
import com.rennefen.zllib.pay.api.PayRequest;
import com.rennefen.zllib.pay.api.PayResult;
import com.rennefen.zllib.pay.api.PayStatus;

import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CarRenewActivity extends BaseActivity {
    private TextView plateNoText;
    private TextView expireTimeText;
    private RecyclerView payItemList;
    private RecyclerView payTypeList;
    private ErrorPager errorPager;
    private TextView confirmButton;
    private TextView payHintText;
    private PayItemAdapter payItemAdapter;
    private PayTypeAdapter payTypeAdapter;
    /**
     * Set in onOrderCreated and read by every status query. onGetShowInfo reads its order number
     * directly, so it expects an order to have been created first.
     */
    private OrderStringBean pendingOrder;
    /**
     * Taken from the first PayItemBean. When wlkState is non-zero and wlkStateTip is non-empty,
     * confirming a payment first shows the tip in a dialog.
     */
    private int wlkState;
    private String carId = "";
    private String wlkStateTip = "";
    /**
     * Guards the payTypeList divider, so reloading packages after a payment does not stack a
     * second decoration.
     */
    private boolean payItemDecorationAdded = false;
    /**
     * Set when a channel hands control elsewhere without returning a result here. onResume checks
     * it, and notifyPaymentFinished clears it.
     */
    private boolean needRefreshOnResume = false;

    public static void start(String carId, String model) {
        Intent intent = new Intent(ActivityUtils.getTopActivity(), CarRenewActivity.class);
        // The car id under key_intent is what initData reads back.
        intent.putExtra("key_intent", carId);
        intent.putExtra("key_intent_2", model);
        ActivityUtils.startActivity(intent);
    }

    /**
     * Checks run in order: a package, then a payment method, then the warning. With wlkState 0 the
     * order is submitted at once whatever the tip says. With wlkState 2 and a non-empty tip, it is
     * submitted only from the dialog's confirm button.
     */
    private void onConfirmClick(View view) {
        if (payItemAdapter == null || payItemAdapter.getSelectedItem() == null) {
            showToast("请选择一种服务套餐");
            return;
        }
        if (payTypeAdapter == null || payTypeAdapter.getSelectedPayment() == null) {
            showToast("请选择一种支付方式");
            return;
        }
        if (wlkState == 0 || StringUtils.isEmpty(wlkStateTip)) {
            submitOrder();
            return;
        }
        new AlertDialog.Builder(this)
                .setTitle(R.string.base_hint)
                .setMessage(wlkStateTip)
                .setNegativeButton(R.string.base_cancel, (dialog, which) -> dialog.dismiss())
                .setPositiveButton(R.string.base_confirm, this::onConfirmPayDialog)
                .create()
                .show();
    }

    /**
     * Builds a finished event and sends it through onGetShowInfo, so pendingOrder is queried by
     * the same path an EventBus post would take. Clearing the flag stops the next onResume from
     * repeating it.
     */
    private void notifyPaymentFinished() {
        WxPayFinishBean event = new WxPayFinishBean();
        event.setFinish(true);
        onGetShowInfo(event);
        needRefreshOnResume = false;
    }

    private void registerPayProviders() {
    }

    /**
     * Used for PayPal. Failure shows the code and cancel closes the dialog. Any other status
     * leaves the paying dialog up and arms needRefreshOnResume, so the order query runs when this
     * screen resumes.
     */
    private void handlePayResult(PayResult result) {
        if (result.getStatus() == PayStatus.FAILED) {
            showToast("支付失败:" + result.getCode());
            cancelDialog();
            return;
        }
        if (result.getStatus() == PayStatus.CANCELLED) {
            cancelDialog();
            return;
        }
        needRefreshOnResume = true;
    }

    private void showServicePackages(List<PayItemBean> items) {
        errorPager.hide();
        cancelDialog();
        if (items == null || items.isEmpty()) {
            errorPager.setMessageHtml("暂无续费套餐").show();
            return;
        }
        // Only the first PayItemBean is used; it supplies the warning state, packages, payments,
        // plate, expiry and tip.
        PayItemBean payItemBean = items.get(0);
        wlkState = payItemBean.getWlkState();
        wlkStateTip = payItemBean.getWlkStateTip();
        List<PayItemBean.ServicePackagesBean> packages = payItemBean.getServicePackages();
        if (packages != null && !packages.isEmpty()) {
            // Preselects the first recommended package, or the first package if none is
            // recommended. For [A, B recommended, C recommended], only B ends up selected, and the
            // second loop clears any stale selected flag on the others.
            PayItemBean.ServicePackagesBean recommendItem = null;
            for (PayItemBean.ServicePackagesBean item : packages) {
                if (item.isRecommend()) {
                    recommendItem = item;
                    break;
                }
            }
            if (recommendItem == null) {
                recommendItem = packages.get(0);
            }
            for (PayItemBean.ServicePackagesBean item : packages) {
                item.setSelected(item == recommendItem);
            }
        }
        payItemAdapter = new PayItemAdapter(this, packages);
        payItemList.setAdapter(payItemAdapter);
        List<PaymentsBean> payments = payItemBean.getPayments();
        // Added once per activity; later reloads reuse the same RecyclerView.
        if (!payItemDecorationAdded) {
            payTypeList.addItemDecoration(new LinearSpaceItemDecoration(this, 0, 1, R.color.list_driver_color));
            payItemDecorationAdded = true;
        }
        expireTimeText.setText(payItemBean.getServiceExpireTime());
        plateNoText.setText(payItemBean.getPlateNo());
        // Only the first method is preselected. With no methods, payTypeAdapter keeps its earlier
        // value (null on first load), which onConfirmClick rejects.
        if (payments != null && !payments.isEmpty()) {
            payments.get(0).set_selected(true);
            payTypeAdapter = new PayTypeAdapter(this, payments);
            payTypeList.setAdapter(payTypeAdapter);
        }
        // An empty tip leaves whatever text the hint view already shows.
        if (!StringUtils.isEmpty(payItemBean.getRenewalTip())) {
            payHintText.setText(payItemBean.getRenewalTip());
        }
    }

    private void payWithFiuu(OrderStringBean orderData) {
        PayItemBean.ServicePackagesBean selectedItem = payItemAdapter == null ? null : payItemAdapter.getSelectedItem();
        // Order fields win and the selected package fills gaps. The currency comes from the
        // package only when the order's is empty; if both are empty, the payment is abandoned.
        String currencyCode = orderData.currencyCode;
        if (StringUtils.isEmpty(currencyCode) && selectedItem != null) {
            currencyCode = selectedItem.getCurrencyCode();
        }
        if (StringUtils.isEmpty(currencyCode)) {
            showToast("Fiuu币种为空");
            cancelDialog();
            return;
        }
        // Order amount 30 gives 30 whatever the package says. Amount 0 with package price 29.9
        // gives 29.9. Amount 0 with no selected package gives 0.
        double amount = orderData.amount > 0 ? orderData.amount : selectedItem == null ? 0d : selectedItem.getPrice();
        // An empty order description is replaced by the selected package's name.
        String productDesc = StringUtils.isEmpty(orderData.description) && selectedItem != null
                ? selectedItem.getName() : orderData.description;
        try {
            PayManager.pay(this, new PayRequest(
                    PayChannel.FIUU,
                    orderData.getOrderNo(),
                    PayParamsManager.createFiuuParams2(
                            amount,
                            productDesc,
                            currencyCode,
                            orderData.xdkUsername,
                            orderData.xdkPassword,
                            orderData.merchantId,
                            orderData.xdkAppname,
                            orderData.verifyKey,
                            orderData.getOrderNo(),
                            "MY",
                            "multi"
                    )
            ), this::onPayResult);
        } catch (PayException e) {
            showToast(e.getMessage());
            cancelDialog();
        }
    }

    private void payWithPaypal(OrderStringBean orderData) {
        // This channel needs the server's payment URL; without one the paying dialog is closed.
        if (StringUtils.isEmpty(orderData.getPaymentUrl())) {
            showToast("PayPal支付链接为空");
            cancelDialog();
            return;
        }
        try {
            // Uses handlePayResult rather than onPayResult, so the server query is deferred to
            // onResume.
            PayManager.pay(this, new PayRequest(
                    PayChannel.PAYPAL,
                    orderData.getOrderNo(),
                    PayParamsManager.createPaypalParams2(orderData.getPaymentUrl(), orderData.getOrderId())
            ), this::handlePayResult);
        } catch (PayException e) {
            showToast(e.getMessage());
            cancelDialog();
        }
    }

    private void payWithWechat(OrderStringBean order) {
        String paymentUrl = order.getPaymentUrl();
        // A non-empty URL means a web page flow in JSWxPayActivity. Its outcome is checked when
        // this screen resumes.
        if (!StringUtils.isEmpty(paymentUrl)) {
            JSWxPayActivity.startWithUrl(paymentUrl);
            needRefreshOnResume = true;
            return;
        }
        // Otherwise orderString is parsed as JSON app-payment parameters. Gson returns null for
        // empty input, which ends the attempt with a toast.
        WXPaymentBean wxPayBean = new Gson().fromJson(order.getOrderString(), WXPaymentBean.class);
        if (wxPayBean == null) {
            showToast("微信支付参数解析失败");
            cancelDialog();
            return;
        }
        try {
            PayManager.pay(this, new PayRequest(
                    PayChannel.WECHAT,
                    order.getOrderNo(),
                    PayParamsManager.createWechatParams2(
                            wxPayBean.getAppid(),
                            wxPayBean.getPartnerid(),
                            wxPayBean.getPrepayid(),
                            wxPayBean.getNoncestr(),
                            wxPayBean.getTimestamp(),
                            wxPayBean.getSign(),
                            wxPayBean.getPackageX(),
                            null
                    )
            ), this::onPayResult);
        } catch (PayException e) {
            showToast(e.getMessage());
            cancelDialog();
        }
    }

    private void queryOrderStatus(String orderNo) {
        // The loading dialog is closed by whichever callback runs.
        showLoadingDialog(true);
        ApiClient.getInstance().getOrderList(orderNo, new ResultCallback<List<OrderResultBean>>() {
            @Override
            public void onSuccess(List<OrderResultBean> result, String msg) {
                onOrderQueried(result);
            }

            @Override
            public void onError(int code, String msg, Throwable e) {
                onOrderQueryError(msg + ":" + code);
            }
        });
    }

    private void submitOrder() {
        showLoadingDialog(true);
        // Relies on onConfirmClick having checked both selections. The payment id is sent as its
        // decimal string.
        String packageId = payItemAdapter.getSelectedItem().getPackageId();
        String paymentId = payTypeAdapter.getSelectedPayment().getPaymentId() + "";
        ApiClient.getInstance().createPaymentOrder(carId, packageId, paymentId, new ResultCallback<List<OrderStringBean>>() {
            @Override
            public void onSuccess(List<OrderStringBean> result, String msg) {
                onOrderCreated(result);
            }

            @Override
            public void onError(int code, String msg, Throwable e) {
                // On failure only the loading dialog closes and the message is shown; no order is
                // kept.
                cancelDialog();
                showErrorMessage(msg + ":" + code);
            }
        });
    }

    private void onConfirmPayDialog(DialogInterface dialog, int which) {
        submitOrder();
    }

    private void onPayResult(PayResult payResult) {
        // PROCESSING is handled like SUCCESS because the server query decides the outcome. Without
        // a pending order, the dialog simply closes.
        if (payResult.getStatus() == PayStatus.SUCCESS || payResult.getStatus() == PayStatus.PROCESSING) {
            if (pendingOrder != null) {
                queryOrderStatus(pendingOrder.getOrderNo());
                return;
            }
            cancelDialog();
            return;
        }
        if (payResult.getStatus() == PayStatus.CANCELLED) {
            cancelDialog();
            return;
        }
        showToast("支付失败:" + payResult.getCode());
        cancelDialog();
    }

    private void payAli(OrderStringBean order) {
        try {
            PayManager.pay(this, new PayRequest(
                    PayChannel.ALIPAY,
                    order.getOrderNo(),
                    PayParamsManager.createAlipayParams2(order.getOrderString(), true)
            ), this::onPayResult);
        } catch (PayException e) {
            showToast(e.getMessage());
            cancelDialog();
        }
    }

    public void showErrorMessage(String msg) {
        DialogManager.getInstance().showHint(msg);
    }

    /**
     * Only the first returned order is used. The selected payment method's id picks the channel: 1
     * ALIPAY, 2 WECHAT, 3 PAYPAL, 4 FIUU. Any other id ends with an unsupported-method toast.
     */
    public void onOrderCreated(List<OrderStringBean> result) {
        if (result == null || result.isEmpty()) {
            showToast("订单创建失败");
            cancelDialog();
            return;
        }
        OrderStringBean order = result.get(0);
        pendingOrder = result.get(0);
        // Swaps the loading dialog for the paying dialog, which each channel path closes on
        // failure or cancel.
        cancelDialog();
        showDialog("正在支付中");
        if (payTypeAdapter.getSelectedPayment().getPaymentId() == 1) {
            payAli(order);
            return;
        }
        if (payTypeAdapter.getSelectedPayment().getPaymentId() == 2) {
            payWithWechat(order);
            return;
        }
        if (payTypeAdapter.getSelectedPayment().getPaymentId() == 3) {
            payWithPaypal(order);
            return;
        }
        if (payTypeAdapter.getSelectedPayment().getPaymentId() == 4) {
            payWithFiuu(order);
            return;
        }
        showToast("暂不支持该支付方式");
        cancelDialog();
    }

    public void showLoadError(String msg) {
        cancelDialog();
        errorPager.setRetryMessage(msg).show();
    }

    /**
     * A failed query only closes the dialog; nothing retries it.
     */
    public void onOrderQueryError(String msg) {
        cancelDialog();
    }

    /**
     * Reads the first result. Only a successful trade shows a toast and reloads packages so the
     * new expiry appears; otherwise the dialog just closes.
     */
    public void onOrderQueried(List<OrderResultBean> result) {
        cancelDialog();
        if (result.get(0).isTradeSuccess()) {
            showToast("支付成功");
            loadPayItems(carId);
        }
    }

    @Override
    protected void initData() {
        registerPayProviders();
        setTitle(getString(R.string.base_pay_online));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setSmoothScrollbarEnabled(true);
        LinearLayoutManager payTypeLayoutManager = new LinearLayoutManager(this);
        payTypeLayoutManager.setSmoothScrollbarEnabled(true);
        payItemList.setLayoutManager(layoutManager);
        payTypeList.setLayoutManager(payTypeLayoutManager);
        // Null if the key_intent extra is absent.
        carId = getIntent().getStringExtra("key_intent");
        // Tapping the error page reloads packages for the same car.
        errorPager.setMessageClickListener(this::onRetryClick);
        loadPayItems(carId);
    }

    @Override
    protected void initEvent() {
        confirmButton.setOnClickListener(this::onConfirmClick);
    }

    @Override
    protected void initView() {
        // Registration here is paired with unregister in onDestroy, so onGetShowInfo receives
        // posts only while the activity exists.
        EventBus.getDefault().register(this);
        plateNoText = getView(R.id.tv_plate_no);
        expireTimeText = getView(R.id.tv_time);
        payItemList = getView(R.id.rv_pay_item);
        payTypeList = getView(R.id.rv_pay_type);
        errorPager = getView(R.id.error_page);
        confirmButton = getView(R.id.confirm);
        payHintText = getView(R.id.tv_pay_hint);
    }

    private void loadPayItems(String carId) {
        showLoadingDialog(true);
        ApiClient.getInstance().getPayItems(carId, new ResultCallback<List<PayItemBean>>() {
            @Override
            public void onSuccess(List<PayItemBean> result, String msg) {
                showServicePackages(result);
            }

            @Override
            public void onError(int code, String msg, Throwable e) {
                showLoadError(msg + ":" + code);
            }
        });
    }

    private void onRetryClick(View view) {
        loadPayItems(carId);
    }

    @Override
    protected int setViewId() {
        return R.layout.activity_car_renew;
    }

    /**
     * Runs on the main thread for posted events and is also called directly by
     * notifyPaymentFinished. A finish flag of true queries pendingOrder; false only closes the
     * dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetShowInfo(WxPayFinishBean data) {
        if (data.isFinish()) {
            queryOrderStatus(pendingOrder.getOrderNo());
        } else {
            cancelDialog();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (needRefreshOnResume) {
            // The query is posted with a 200 ms delay on plateNoText rather than run inside
            // onResume itself.
            plateNoText.postDelayed(this::notifyPaymentFinished, 200L);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
