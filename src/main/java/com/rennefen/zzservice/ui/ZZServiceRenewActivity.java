/*
 * Lets the user renew a value-added service for the current car and pay for it. initData asks the
 * server for renewal packages and payment methods, using the GPS id and the vas type that initView
 * stored in mCar and mData, and shows them in a three-column grid and a payment row. The pay
 * button creates an order. executePay then sends it to Alipay or WeChat through PayManager, or
 * opens a web payment page. Every payment route ends in onPayResult or onGetShowInfo, which check
 * the order on the server and open the order list. The selection fields and mOrder carry state
 * between these asynchronous steps.
 */
package com.rennefen.zzservice.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;
import com.dev.lei.R;
import com.dev.lei.app.PayParamsManager;
import com.dev.lei.mode.bean.BalanceBean;
import com.dev.lei.mode.bean.CarInfoBean;
import com.dev.lei.mode.bean.OrderResultBean;
import com.dev.lei.mode.bean.OrderStringBean;
import com.dev.lei.mode.bean.PaymentsBean;
import com.dev.lei.mode.bean.VasRenewPackage;
import com.dev.lei.mode.bean.VasRenewPackageBean;
import com.dev.lei.mode.bean.WXPaymentBean;
import com.dev.lei.mode.bean.WxPayFinishBean;
import com.dev.lei.net.ApiClient;
import com.dev.lei.net.ResultCallback;
import com.dev.lei.utils.SessionManager;
import com.dev.lei.view.ui.BaseActivity;
import com.dev.lei.view.ui.JSWxPayActivity;
import com.google.gson.Gson;
import com.rennefen.zllib.pay.api.PayChannel;
import com.rennefen.zllib.pay.api.PayManager;
import com.rennefen.zllib.pay.api.PayRequest;
import com.rennefen.zllib.pay.api.PayResult;
import com.rennefen.zllib.pay.api.PayStatus;
import com.rennefen.zzservice.adapter.ZZServiceAdapter;
import com.rennefen.zzservice.adapter.ZZServicePayAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ZZServiceRenewActivity extends BaseActivity {

    /**
     * Read from the "key_intent" extra; supplies the vas type for the package request and the
     * header texts.
     */
    private BalanceBean mData;

    private TextView tv_plate_no, tv_ter, tv_title, tv_sy, tv_hj, tv_service_content, tv_service_desc,
            tv_pay_type, btn_pay;
    private ImageView iv_icon, iv_pay_icon;
    private RecyclerView rl_services;
    private TextView tv_pay_type_more;
    private View ll_type;
    /**
     * Current car from SessionManager; its GPS id is used both for the package request and for
     * order creation.
     */
    private CarInfoBean mCar;
    /**
     * Set only by showSelectInfo; while it is null the pay button refuses to create an order.
     */
    private VasRenewPackageBean mSelectedPackage;
    /**
     * Chosen by showPayType and null when there is no payment method; paymentId 1 takes the Alipay
     * path, and any other value takes the WeChat path.
     */
    private PaymentsBean mSelectedPayType;
    private List<PaymentsBean> mListPayType;

    /**
     * Kept from executePay so that payWx and queryOrderResult can read the order number after the
     * asynchronous payment returns.
     */
    private OrderStringBean mOrder;

    /**
     * A tapped package becomes the only one with isSelection 1, matched by identity rather than by
     * id, and then the grid is redrawn.
     */
    private ZZServicePayAdapter mAdapter = new ZZServicePayAdapter() {
        @Override
        public void onCheckedPackage(VasRenewPackageBean item) {
            showSelectInfo(item);
            for (VasRenewPackageBean bean : mAdapter.getData()) {
                bean.setIsSelection(bean == item ? 1 : 0);
            }
            notifyDataSetChanged();
        }
    };

    /**
     * Uses the top activity as context, so callers need none; the bean goes under the same
     * "key_intent" key that initView reads.
     */
    public static void start(BalanceBean balanceBean) {
        Intent intent = new Intent(ActivityUtils.getTopActivity(), ZZServiceRenewActivity.class);
        intent.putExtra("key_intent", balanceBean);
        ActivityUtils.startActivity(intent);
    }


    @Override
    protected int setViewId() {
        return com.rennefen.zzservice.R.layout.zz_activity_service_renew;
    }

    @Override
    protected void initData() {
        registerPayProviders();
        // Without car, balance or GPS data no request is made, so no package or payment type is
        // ever set and the pay button only shows the package toast.
        if (mCar == null || mData == null || mCar.getGps() == null) {
            return;
        }
        showLoadingDialog(true);
        // The numeric vas type is turned into a string by appending it to "".
        ApiClient.getInstance().getVasRenewPackages(mCar.getGps().getGpsId(), mData.getVasType() + "", new ResultCallback<List<VasRenewPackage>>() {
            @Override
            public void onSuccess(List<VasRenewPackage> data, String msg) {
                showLoadingDialog(false);
                if (data != null && !data.isEmpty()) {
                    // Only the first group is used; its packages and payments belong together.
                    VasRenewPackage vrp = data.get(0);
                    List<VasRenewPackageBean> packages = vrp.getPackages();
                    if (packages == null) {
                        packages = new ArrayList<>();
                    }

                    // A package the server already marked wins; only the first marked one is
                    // shown.
                    boolean found = false;
                    for (VasRenewPackageBean bean : packages) {
                        if (bean.getIsSelection() == 1) {
                            showSelectInfo(bean);
                            found = true;
                            break;
                        }
                    }

                    // No package preselected by the server: select the first one
                    if (!found && !packages.isEmpty()) {
                        packages.get(0).setIsSelection(1);
                        showSelectInfo(packages.get(0));
                    }
                    // Payment methods come from the same group; null becomes an empty list so
                    // showPayType shows the no-payment hint.
                    mListPayType = vrp.getPayments();
                    if (mListPayType == null) {
                        mListPayType = new ArrayList<>();
                    }
                    // The list is handed over after the selection flag is set, so the grid draws
                    // the chosen cell.
                    mAdapter.setList(packages);
                } else {
                    mAdapter.setList(new ArrayList<>());
                    mListPayType = new ArrayList<>();
                }

                // Runs on both branches so the payment row always reflects the current list.
                showPayType();
            }

            @Override
            public void onError(int code, String msg, Throwable throwable) {
                showLoadingDialog(false);
                mAdapter.setList(new ArrayList<>());
                mListPayType = new ArrayList<>();
                showPayType();
            }
        });
    }


    @Override
    protected void initEvent() {

        ll_type.setOnClickListener(v -> {
            // With zero or one method there is nothing to choose, so the pop-up stays closed.
            if (mListPayType == null || mListPayType.size() <= 1) {
                return;
            }
            showPayTypePop(true);
        });

        // The package check comes before the payment check, so the user sees the package toast
        // first.
        btn_pay.setOnClickListener(v -> {
            if (mSelectedPackage == null) {
                showToast("请选择一种服务套餐");
                return;
            }

            if (mSelectedPayType == null) {
                showToast("请选择一种支付方式");
                return;
            }

            // The order is created for the chosen package and payment id; only the first returned
            // order string is paid.
            String gpsId = mCar.getGps().getGpsId();
            String packageId = mSelectedPackage.getPackageId();
            String paymentId = mSelectedPayType.getPaymentId() + "";
            ApiClient.getInstance().createGpsOrder(gpsId, packageId, paymentId, new ResultCallback<List<OrderStringBean>>() {

                @Override
                public void onSuccess(List<OrderStringBean> data, String msg) {
                    if (data == null || data.isEmpty()) {
                        showToast("创建订单失败");
                        return;
                    }
                    executePay(data.get(0));
                }

                @Override
                public void onError(int code, String msg, Throwable throwable) {
                    showToast("创建订单失败:" + code);
                }
            });

        });
    }

    private void gotoOrderPage() {
        ZZOrderListActivity.start();
        finish();
    }

    /**
     * Any open dialog is replaced by a progress dialog. paymentId 1 goes to Alipay. Otherwise, an
     * empty paymentUrl means orderString holds WeChat JSON for the native SDK. A non-empty
     * paymentUrl opens the web page instead.
     */
    private void executePay(OrderStringBean data) {
        mOrder = data;
        cancelDialog();
        showDialog("正在支付中");
        if (mSelectedPayType.getPaymentId() == 1) {
            payAli(data);
        } else {
            String paymentUrl = data.getPaymentUrl();
            if (StringUtils.isEmpty(paymentUrl)) {
                WXPaymentBean wxPayment = new Gson().fromJson(data.getOrderString(), WXPaymentBean.class);
                payWx(wxPayment);
            } else {
                JSWxPayActivity.startWithUrl(paymentUrl);
                // No callback comes back from the web page, so onResume uses this flag to check
                // the order when the user returns.
                needRefresh = true;
            }
        }
    }

    @Override
    protected void initView() {
        // Registered here and unregistered in onDestroy so WxPayFinishBean events reach
        // onGetShowInfo.
        EventBus.getDefault().register(this);
        mData = (BalanceBean) getIntent().getSerializableExtra("key_intent");
        mCar = SessionManager.getInstance().getCurrentCar();
        tv_plate_no = getView(com.rennefen.zzservice.R.id.tv_plate_no);
        tv_ter = getView(com.rennefen.zzservice.R.id.tv_ter);
        tv_title = getView(com.rennefen.zzservice.R.id.tv_title);
        ll_type = getView(com.rennefen.zzservice.R.id.ll_type);
        tv_sy = getView(com.rennefen.zzservice.R.id.tv_sy);
        tv_hj = getView(com.rennefen.zzservice.R.id.tv_hj);
        tv_service_content = getView(com.rennefen.zzservice.R.id.tv_service_content);
        tv_service_desc = getView(com.rennefen.zzservice.R.id.tv_service_desc);
        tv_pay_type = getView(com.rennefen.zzservice.R.id.tv_pay_type);
        btn_pay = getView(com.rennefen.zzservice.R.id.btn_pay);
        iv_icon = getView(com.rennefen.zzservice.R.id.iv_icon);
        iv_pay_icon = getView(com.rennefen.zzservice.R.id.iv_pay_icon);
        tv_pay_type_more = getView(com.rennefen.zzservice.R.id.tv_pay_type_more);

        // The pop-up views and pay icons come from the shared R class; the other views come from
        // the module's R.
        iv_close_pop = getView(R.id.iv_close_pop);
        rl_services = getView(com.rennefen.zzservice.R.id.rl_services);
        setTitle(getString(com.rennefen.zzservice.R.string.zz_renew));
        // Header texts are filled only when all three objects exist, the same condition initData
        // checks.
        if (mCar != null && mData != null && mCar.getGps() != null) {
            tv_plate_no.setText("车牌号：" + mCar.getPlateNo());
            tv_ter.setText("终端号：" + mCar.getGps().getTerminalNo());
            iv_icon.setImageResource(ZZServiceAdapter.getIcon(mData.getVasType()));
            tv_title.setText(mData.getTitle());
            tv_sy.setText(mData.getSurplusTitle());
            tv_hj.setText(mData.getTotalTitle());
        }
        rl_services.setAdapter(mAdapter);
        rl_services.setLayoutManager(new GridLayoutManager(this, 3));

        rl_pay_type = getView(R.id.rl_pay_type);
        ll_wx = getView(R.id.ll_wx);
        ll_zfb = getView(R.id.ll_zfb);
        // The payment pop-up starts hidden and is opened only through the payment row.
        rl_pay_type.setVisibility(View.GONE);
        // An empty listener makes the overlay clickable, so taps on it are consumed instead of
        // reaching the views underneath.
        rl_pay_type.setOnClickListener(v -> {
        });
        iv_close_pop.setOnClickListener(v -> {
            showPayTypePop(false);
        });
        ll_zfb.setOnClickListener(v -> {
            selectPayType(1);
        });
        ll_wx.setOnClickListener(v -> {
            selectPayType(2);
        });
    }

    /**
     * The Alipay row passes 1 and the WeChat row passes 2; only entries with that id keep the
     * selected flag, and all others are cleared.
     */
    private void selectPayType(int payType) {
        for (PaymentsBean bean : mListPayType) {
            bean.set_selected(bean.getPaymentId() == payType);
        }

        showPayType();
        showPayTypePop(false);
    }


    /**
     * With no methods the choice is cleared and a hint shown. With exactly one, it is forced as
     * the choice and the more-arrow hidden. With several, a flagged entry replaces the current
     * choice; when none is flagged and there was no earlier choice, the first entry is used. For
     * example, [id 1 unflagged, id 2 flagged] picks id 2 and shows "使用微信支付".
     */
    private void showPayType() {
        if (mListPayType == null || mListPayType.isEmpty()) {
            mSelectedPayType = null;
            tv_pay_type.setText("无支付方式，请联系客服");
            tv_pay_type_more.setVisibility(View.GONE);
            iv_pay_icon.setVisibility(View.GONE);
            return;
        }
        iv_pay_icon.setVisibility(View.VISIBLE);
        if (mListPayType.size() != 1) {
            tv_pay_type_more.setVisibility(View.VISIBLE);
            for (PaymentsBean bean : mListPayType) {
                if (bean.is_selected()) {
                    mSelectedPayType = bean;
                    break;
                }

                if (mSelectedPayType == null) {
                    mSelectedPayType = mListPayType.get(0);
                }
            }

        } else {
            mSelectedPayType = mListPayType.get(0);
            mSelectedPayType.set_selected(true);
            tv_pay_type_more.setVisibility(View.GONE);
        }
        // Flagging the choice keeps it chosen the next time showPayType runs.
        mSelectedPayType.set_selected(true);
        tv_pay_type.setText(mSelectedPayType.getPaymentId() == 1 ? "使用支付宝支付" : "使用微信支付");
        iv_pay_icon.setImageResource(mSelectedPayType.getPaymentId() == 1 ? R.drawable.icon_pay_zfb : R.drawable.icon_pay_wx);

    }

    private RelativeLayout rl_pay_type;
    private LinearLayout ll_wx, ll_zfb;
    private ImageView iv_close_pop;

    /**
     * Highlights the rows from the current choice before showing or hiding: id 2 highlights the
     * WeChat row and id 1 the Alipay row.
     */
    private void showPayTypePop(boolean b) {

        if (mSelectedPayType != null) {
            int type = mSelectedPayType.getPaymentId();
            ll_wx.setSelected(type == 2);
            ll_zfb.setSelected(type == 1);
        }
        rl_pay_type.setVisibility(b ? View.VISIBLE : View.GONE);
    }

    /**
     * Records the package and writes its content, remark and price, so a price of 99 shows "立即支付
     * ￥99".
     */
    private void showSelectInfo(VasRenewPackageBean bean) {
        mSelectedPackage = bean;
        tv_service_content.setText(bean.getContent());
        tv_service_desc.setText(bean.getRemark());
        btn_pay.setText("立即支付" + " ￥" + bean.getPrice());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in initView so the finished activity no longer receives
        // events.
        EventBus.getDefault().unregister(this);
    }


    private void registerPayProviders() {
    }

    /**
     * Success and processing both go to the server check. A cancel only closes the dialog, without
     * a toast. Any other status shows its code.
     */
    private void onPayResult(PayResult result) {
        if (result.getStatus() == PayStatus.SUCCESS || result.getStatus() == PayStatus.PROCESSING) {
            // 支付成功后请到服务端查询订单最终状态
            queryOrderResult();
        } else if (result.getStatus() == PayStatus.CANCELLED) {
            cancelDialog();
        } else {
            showToast("支付失败:" + result.getCode());
            cancelDialog();
        }
    }

    /**
     * Order number and order string are wrapped by PayParamsManager; the outcome comes back
     * through onPayResult.
     */
    private void payAli(OrderStringBean bean) {

        PayRequest payRequest = new PayRequest(
                PayChannel.ALIPAY,
                bean.getOrderNo(),
                PayParamsManager.createAlipayParams2(bean.getOrderString(), true)
        );

        PayManager.pay(this, payRequest,
                result -> onPayResult(result)
        );

    }

    private void payWx(WXPaymentBean payment) {

        // Gson yields null when the order string holds no JSON object, so this stops before
        // building a request.
        if (payment == null) {
            showToast("微信支付参数解析失败");
            cancelDialog();
            return;
        }

        // The order number comes from mOrder, which executePay set just before.
        PayRequest payRequest = new PayRequest(
                PayChannel.WECHAT,
                mOrder != null ? mOrder.getOrderNo() : null,
                PayParamsManager.createWechatParams2(
                        payment.getAppid(),
                        payment.getPartnerid(),
                        payment.getPrepayid(),
                        payment.getNoncestr(),
                        payment.getTimestamp(),
                        payment.getSign(),
                        payment.getPackageX(),
                        null
                )
        );

        PayManager.pay(this, payRequest,
                result -> onPayResult(result)
        );


    }

    /**
     * Does nothing without an order. Any successful answer, whatever its content, closes the
     * dialog, opens the order list and finishes this screen. An error only closes the dialog, so
     * the user stays here.
     */
    private void queryOrderResult() {
        if (mOrder != null) {
            showLoadingDialog(true);
            ApiClient.getInstance().getOrderResult(mOrder.getOrderNo(), new ResultCallback<List<OrderResultBean>>() {
                @Override
                public void onSuccess(List<OrderResultBean> data, String msg) {
                    cancelDialog();
                    gotoOrderPage();
                }

                @Override
                public void onError(int code, String msg, Throwable throwable) {
                    cancelDialog();
                }
            });
        }
    }

    //region 微信支付
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetShowInfo(WxPayFinishBean bean) {
        // Reached on the main thread from the event bus or from onResume; a finished payment
        // triggers the order check, and anything else just closes the dialog.
        if (bean.isFinish()) {
            queryOrderResult();
        } else {
            cancelDialog();
        }
    }


    //微信支付

    Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Set only when the web payment page is opened.
     */
    private boolean needRefresh = false;


    @Override
    protected void onResume() {
        super.onResume();
        // After returning from the web page, a synthetic finished event is posted after 200 ms.
        // The flag is then cleared so later resumes do not query again.
        if (needRefresh) {
            mHandler.postDelayed(() -> {
                WxPayFinishBean bean = new WxPayFinishBean();
                bean.setFinish(true);
                onGetShowInfo(bean);
                needRefresh = false;
            }, 200);
        }
    }

    //endregion
}
