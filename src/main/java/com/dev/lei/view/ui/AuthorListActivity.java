/*
 * Lists the authorizations granted on one car and opens the add screen from whichever add control
 * the car type shows. The AuthorData passed to start is read back from the intent in init and
 * feeds both the add actions and onLoadData. Only type 2, whose payload is a CarInfoBean, triggers
 * a fetch by car id. A result code of 295 from a started activity reloads the list, and the screen
 * closes itself on resume when no AuthorData arrived.
 */
package com.dev.lei.view.ui;

import android.content.Intent;
import android.view.View;

import com.blankj.utilcode.util.ActivityUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dev.lei.R;
import com.dev.lei.mode.bean.AuthorData;
import com.dev.lei.mode.bean.AuthorizeBean;
import com.dev.lei.mode.bean.CarInfoBean;
import com.dev.lei.mode.bean.CarType;
import com.dev.lei.net.ApiClient;
import com.dev.lei.net.ResultCallback;
import com.dev.lei.util.IntentUtils;
import com.dev.lei.view.adapter.CarAuthorAdapter;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.List;

//车辆授权管理
public class AuthorListActivity extends BaseListActivity<AuthorizeBean> {
    private AuthorData authorData;

    private void onAddClick(View v) {
        AddOrEditAuthorActivity.startAdd(authorData);
    }

    public static void start(AuthorData authorData) {
        Intent intent = new Intent(ActivityUtils.getTopActivity(), AuthorListActivity.class);
        // With a null argument no extra is put, so init reads null and onResume then finishes the
        // screen.
        if (authorData != null) {
            intent.putExtra("key_intent", authorData);
        }
        ActivityUtils.startActivity(intent);
    }

    private void onRightBtnClick(int position, String title) {
        // Position 0 closes the screen; any other position opens the add screen.
        if (position == 0) {
            finish();
        } else {
            AddOrEditAuthorActivity.startAdd(authorData);//添加授权
        }
    }

    private boolean isCar32Layout() {
        return CarType.isCar32();
    }

    @Override
    protected void init() {
        authorData = IntentUtils.getSerializable(getIntent(), "key_intent", AuthorData.class);
        String title = getString(R.string.base_author_manager);
        // The car32 layout adds through a floating button under a plain title, other car types
        // through an add icon on the title bar.
        if (isCar32Layout()) {
            FloatingActionButton add = getView(R.id.btn_add);
            add.setVisibility(View.VISIBLE);
            add.setOnClickListener(this::onAddClick);
            setTitle(title);
        } else {
            setTitleAndRightBtn(title, R.drawable.icon_add, (p1, title1) -> onRightBtnClick(p1, title1));
        }
    }

    @Override
    protected BaseQuickAdapter<AuthorizeBean, BaseViewHolder> initAdapter() {
        return new CarAuthorAdapter(new ArrayList<>()) {
            @Override
            public void onAddAuthorRequested() {
                AddOrEditAuthorActivity.startAdd(authorData);//添加授权
            }
        };
    }

    @Override
    protected void initRefreshConfig() {
        super.initRefreshConfig();
        needLoadMore = false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 295) {
            onLoadData();
        }
    }

    @Override
    protected void onLoadData() {
        // Any other type leaves the list unloaded.
        if (authorData.getType() == 2) {
            CarInfoBean carInfoBean = (CarInfoBean) authorData.getData();
            ApiClient.getInstance().getAuthorizeListByCar(carInfoBean.getCarId(), new ResultCallback<List<AuthorizeBean>>() {
                @Override
                public void onSuccess(List<AuthorizeBean> authorizeList, String msg) {
                    cancelDialog();
                    for (AuthorizeBean bean : authorizeList) {
                        // Each item is tagged with the AuthorData type before display.
                        bean.set_type(authorData.getType());
                    }
                    if (CarType.isCar26()) {
                        // On car26 a placeholder add entry is appended after the real items.
                        authorizeList.add(AuthorizeBean.getAddItem());
                    }
                    onRefreshOrMoreComplete(true, null, authorizeList);
                }

                @Override
                public void onError(int code, String msg, Throwable e) {
                    cancelDialog();
                    // The message and code are concatenated with no separator, so "failed" with
                    // 500 gives "failed500".
                    onRefreshOrMoreComplete(false, msg + code, null);
                }
            });
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (authorData == null) {
            finish();
        }
    }
}
