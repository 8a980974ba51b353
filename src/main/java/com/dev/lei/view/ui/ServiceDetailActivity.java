/*
 * Shows one service shop: its name, phones, opening hours, service items, address and a photo
 * banner. initData reads the "shopId" extra, and loadShopDetails requests it with the loading
 * dialog shown. On success bindShopDetails fills the views and starts the banner; on error the
 * dialog is just hidden and the fields stay as laid out. The icons dial the shown numbers or open
 * navigation to the stored address.
 */
package com.dev.lei.view.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.PhoneUtils;
import com.dev.lei.R;
import com.dev.lei.mode.bean.ShopDetailsBean;
import com.dev.lei.net.ResultCallback;
import com.dev.lei.net.ApiClient;
import com.dev.lei.operate.DialogHelper;
import com.dev.lei.utils.GlideImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;

import java.util.ArrayList;
import java.util.List;

public class ServiceDetailActivity extends BaseActivity {
    private Banner banner;
    private TextView shopNameView;
    private TextView serviceContentView;
    private TextView telView;
    private TextView phoneView;
    private ImageView phoneIcon;
    private TextView serverTimeView;
    private ImageView addressIcon;
    private ImageView telIcon;
    private TextView addressView;
    /**
     * Set only when details arrive; until then the address icon does nothing.
     */
    private ShopDetailsBean shopDetails;

    @Override
    protected int setViewId() {
        return R.layout.activity_wei_xiu_se_ver_details;
    }

    @Override
    protected void initView() {
        shopNameView = getView(R.id.tv_shop_name);
        serviceContentView = getView(R.id.tv_service_content);
        serverTimeView = getView(R.id.tv_server_time);
        telView = getView(R.id.tv_tel_number);
        phoneView = getView(R.id.tv_phone_number);
        addressView = getView(R.id.tv_address);
        addressIcon = getView(R.id.iv_address);
        banner = getView(R.id.banner);
        telIcon = getView(R.id.iv_tel_number);
        phoneIcon = getView(R.id.iv_phone_number);
    }

    /**
     * Autoplay changes the image every 2500 ms. start() is called last so the banner runs with all
     * the settings above.
     */
    private void setupBanner(List<String> images) {
        banner.setBannerStyle(1);
        banner.setImageLoader(new GlideImageLoader());
        banner.setImages(images);
        banner.setBannerAnimation(Transformer.Accordion);
        banner.isAutoPlay(true);
        banner.setDelayTime(2500);
        banner.setIndicatorGravity(6);
        banner.start();
    }

    public void hideLoading() {
        cancelDialog();
    }

    private void onAddressClick(View v) {
        if (shopDetails == null) {
            return;
        }
        // Latitude and longitude are turned into strings by joining them with "", so 31.2 becomes
        // "31.2".
        DialogHelper.getInstance().showNavigation(this, shopDetails.getAddress(), shopDetails.getLat() + "", shopDetails.getLng() + "");
    }

    private void onTelClick(View v) {
        // Dials whatever text the view shows, which is the shop's telephone once details are
        // bound.
        dial(telView.getText().toString());
    }

    private void onPhoneClick(View v) {
        dial(phoneView.getText().toString());
    }

    @Override
    protected void initData() {
        setTitle(getString(R.string.service_detail));
        String shopId = getIntent().getStringExtra("shopId");
        loadShopDetails(shopId);
    }

    @Override
    protected void initEvent() {
        addressIcon.setOnClickListener(v -> onAddressClick(v));
        telIcon.setOnClickListener(v -> onTelClick(v));
        phoneIcon.setOnClickListener(v -> onPhoneClick(v));
    }

    void dial(String phoneNum) {
        PhoneUtils.dial(phoneNum);
    }

    /**
     * Uses only the first shop and expects a non-empty list; get(0) on an empty list throws
     * IndexOutOfBoundsException.
     */
    public void bindShopDetails(final List<ShopDetailsBean> shopList) {
        final ShopDetailsBean shop = shopList.get(0);

        this.shopDetails = shop;
        shopNameView.setText(shop.getName());
        phoneView.setText(shop.getMobile());
        telView.setText(shop.getTelephone());
        serverTimeView.setText(getString(R.string.fuwushijian) + shop.getBeginTime() + "-" + shop.getEndTime());
        List<String> namesList = shop.getServiceItemNames();
        List<String> picsList = shop.getImagePaths();
        // Each item name is prefixed with a space, so ["Wash", "Tyre"] yields " Wash Tyre" after
        // the service-content label.
        String temp = "";
        for (int i = 0; i < namesList.size(); i++) {
            temp = temp + " " + namesList.get(i);
        }
        serviceContentView.setText(getString(R.string.service_content) + temp);
        addressView.setText(shop.getAddress());
        // Copies the image paths into a new list, in the same order, for the banner.
        List<String> bannerImages = new ArrayList();
        for (int i = 0; i < picsList.size(); i++) {
            String url = picsList.get(i);
            bannerImages.add(url);
        }
        setupBanner(bannerImages);
    }

    public void loadShopDetails(String shopId) {
        showLoadingDialog(true);
        ApiClient.getInstance().getShopDetails(shopId, new ResultCallback<List<ShopDetailsBean>>() {
            @Override
            public void onError(int errorCode, String errorMsg, Throwable error) {
                hideLoading();
            }

            @Override
            public void onSuccess(List<ShopDetailsBean> obj, String msg) {
                // Binding comes before the loading dialog is hidden. The error path hides it
                // without showing any message.
                bindShopDetails(obj);
                hideLoading();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts Umeng page and session tracking under TAG; onPause ends it.
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }
}
