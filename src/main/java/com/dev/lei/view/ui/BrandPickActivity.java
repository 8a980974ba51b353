/*
 * Shows a brand list with an alphabetical side index, in one of two modes chosen by start. In pick
 * mode it loads brands of a given type and returns the tapped ContactBean to the caller as the
 * activity result. In logo mode it loads logo brands and, after a confirm dialog, sets the tapped
 * brand as the logo of the SkeyBean passed in. Both loaders end in showBrands, which fills the
 * shared contacts list, the side bar indexes and the adapter.
 */
package com.dev.lei.view.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dev.lei.R;
import com.dev.lei.mode.bean.BrandModel;
import com.dev.lei.mode.bean.ContactBean;
import com.dev.lei.mode.bean.SkeyBean;
import com.dev.lei.net.ResultCallback;
import com.dev.lei.net.ApiClient;
import com.dev.lei.utils.BrandIndexUtils;
import com.dev.lei.view.adapter.BrandPickAdapter;
import com.gjiazhe.wavesidebar.WaveSideBar;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class BrandPickActivity extends BaseActivity {

    private WaveSideBar      sideBar;
    private RecyclerView     recyclerView;
    /**
     * Zero means the full indexed list. Any other type is sent to the server as the brand type,
     * and showBrands then hides the side bar and group headers.
     */
    private int              carBrandType = 0;
    private BrandPickAdapter adapter;
    /**
     * Reused across loads: showBrands clears and refills it, and scrollToIndex searches it.
     */
    private List<ContactBean> contacts    = new ArrayList<>();
    private boolean          isLogoMode;
    private SkeyBean         skeyBean;

    @Override
    protected void initData() {
        // Relies on initView having already bound recyclerView and sideBar.
        carBrandType = getIntent().getIntExtra(GETCARBRAND, 0);
        isLogoMode = getIntent().getBooleanExtra("key_skey_logo", false);
        adapter = new BrandPickAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter.setOnItemClickListener(this::onItemPicked);
        setTitle(isLogoMode ? "设置液晶钥匙Logo" : "选择车辆品牌");
        if (isLogoMode) {
            // The SkeyBean is only put in the intent when start is called with isLogo true, which
            // is the same case that sets this flag.
            skeyBean = (SkeyBean) getIntent().getSerializableExtra("key_intent");
            loadLogoBrands();
        } else {
            loadBrands(carBrandType + "");
        }

    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initView() {
        recyclerView = getView(R.id.lv_car_list);
        sideBar = getView(R.id.side_bar);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
    }

    @Override
    protected int setViewId() {
        return R.layout.activity_brand_pick;
    }

    /**
     * 加载品牌列表
     */
    public void loadBrands(String brandType) {
        showLoadingDialog(true);
        ApiClient.getInstance().getCarBrands(brandType, new ResultCallback<List<BrandModel>>() {
            @Override
            public void onSuccess(List<BrandModel> data, String message) {
                showBrands(data);
            }

            @Override
            public void onError(int code, String message, Throwable th) {
                // A failed load only dismisses the loading dialog; the list stays as it was and no
                // message is shown.
                hideLoading();
            }
        });
    }

    /**
     * 加载设置液晶钥匙Logo的品牌列表
     */
    public void loadLogoBrands() {
        showLoadingDialog(true);
        ApiClient.getInstance().getSkeyLogoBrands(new ResultCallback<List<BrandModel>>() {

            @Override
            public void onError(int i, String str, Throwable th) {
                hideLoading();
            }

            @Override
            public void onSuccess(List<BrandModel> brandModels, String str) {
                showBrands(brandModels);
            }
        });
    }

    public void hideLoading() {
        cancelDialog();
    }

    public void showBrands(List<BrandModel> brands) {
        cancelDialog();
        List<String> sortIdx = new ArrayList<>();

        // Brand names containing either of these two markers are filed under "A". Distinct
        // initials are collected in the order the brands first show them, e.g. initials B, A, B
        // give side bar items B, A.
        for (int i = 0; i < brands.size(); i++) {
            BrandModel brand = brands.get(i);
            if (brand.getName().contains("默认通用车型") || brand.getName().contains("领将者")) {
                brand.setInitial("A");
            }
            String initial = brand.getInitial();
            if (!sortIdx.contains(initial)) {
                sortIdx.add(initial);
            }
        }
        contacts.clear();
        contacts.addAll(BrandIndexUtils.toContactList(brands));
        sideBar.setIndexItems(sortIdx.toArray(new String[sortIdx.size()]));
        // A row shows its group header when it is the first row or its index differs from the row
        // above, e.g. indexes A, A, B give flags true, false, true.
        for (int i = 0; i < contacts.size(); i++) {
            if (i == 0) {
                contacts.get(0).setShowIndex(true);
            } else {
                contacts.get(i).setShowIndex(!contacts.get(i).getIndex().equals(contacts.get(i - 1).getIndex()));
            }
        }
        sideBar.setOnSelectIndexItemListener(this::scrollToIndex);
        // Non-zero brand types show a plain list: the side bar is removed and the adapter is told
        // to hide its indexes.
        if (carBrandType != 0) {
            sideBar.setVisibility(View.GONE);
            adapter.hideIndexes();
        }
        adapter.setNewData(contacts);
    }

    public void showMessageDialog(String message) {
        showDialog(message);
    }

    /**
     * Scrolls so the first row with the chosen index sits at the top with offset 0; an index with
     * no rows leaves the list where it is.
     */
    private void scrollToIndex(String index) {
        for (int i = 0; i < contacts.size(); i++) {
            if (contacts.get(i).getIndex().equals(index)) {
                ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(i, 0);
                return;
            }
        }
    }


    private void onItemPicked(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        if (isLogoMode) {
            // The positive button goes on to bindCarBrand; cancel just closes the dialog.
            new AlertDialog.Builder(this)
                    .setTitle(R.string.alert)
                    .setMessage("请确保钥匙在亮屏的状态下进行设置")
                    .setNegativeButton(R.string.cancel, (dialog, which) -> {
                    })
                    .setPositiveButton(R.string.set, (dialog, which) -> confirmSelect(position, dialog, which)).show();
        } else {
            Intent intent = new Intent();
            // Result code 1 carries the picked ContactBean under "BrandInfo" back to the screen
            // that started this one for a result.
            intent.putExtra("BrandInfo", (ContactBean) baseQuickAdapter.getItem(position));
            setResult(1, intent);
            finish();
        }

    }

    private void confirmSelect(int position, DialogInterface dialog, int which) {
        bindCarBrand(position);
    }


    private void bindCarBrand(int i) {
        // Sends the car id and skey id from the SkeyBean, together with the id of the tapped
        // adapter row.
        ApiClient.getInstance().setSkeyLogo(skeyBean.get_carId(), skeyBean.getSkeyId(), adapter.getData().get(i).getId(), new ResultCallback<Object>() {
            private void dismissAndFinish(DialogInterface dialog, int which) {
                finish();
            }

            @Override
            public void onError(int code, String message, Throwable throwable) {
                // The error dialog is skipped once the activity is finishing or destroyed, since
                // its window is going away.
                if (!isFinishing() && !isDestroyed()) {
                    new AlertDialog.Builder(BrandPickActivity.this).setTitle("提示").setMessage(message).setNegativeButton(R.string.confirm, (dialog, which) -> {
                    }).show();
                }

            }

            @Override
            public void onSuccess(Object data, String message) {
                // On success the screen stays open until the user confirms the server's message,
                // and then finishes.
                new AlertDialog.Builder(BrandPickActivity.this).setTitle("提示").setMessage(message).setNegativeButton(R.string.confirm, (dialog, which) -> {
                    dismissAndFinish(dialog, which);
                }).show();
            }
        });
    }

    /**
     * Intent key for the brand type; the logo flag and SkeyBean use the fixed "key_skey_logo" and
     * "key_intent" keys.
     */
    private static final String GETCARBRAND = "getCarBrand1";

    public static void start(int carBrandType, boolean isLogo, SkeyBean skey) {
        Intent intent = new Intent(ActivityUtils.getTopActivity(), BrandPickActivity.class);
        intent.putExtra(GETCARBRAND, carBrandType);
        if (isLogo) {
            intent.putExtra("key_skey_logo", isLogo);
            intent.putExtra("key_intent", skey);
        }
        ActivityUtils.startActivity(intent);
    }
}
