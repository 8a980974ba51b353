/*
 * Offers a menu of key-activation flows for the car read from the "key_intent" extra. The Honda
 * entry is shown only when SessionManager reports function "902" for that car. Each label opens
 * its own screen: the Toyota flow by car id, ActivityActiveC and ActivityActiveHondaB with the
 * whole car bean.
 */
package com.dev.lei.view.ui;

import android.content.Intent;
import android.view.View;

import com.blankj.utilcode.util.ActivityUtils;
import com.dev.lei.R;
import com.dev.lei.mode.bean.CarInfoBean;
import com.dev.lei.util.IntentUtils;
import com.dev.lei.utils.SessionManager;
import com.dev.lei.view.widget.Label51;

public class ActivityKeyActive extends BaseActivity {

    private Label51 labelB, labelC, labelHonda;

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected int setViewId() {
        return R.layout.activity_key_active;
    }

    @Override
    protected void initView() {
        labelB = getView(R.id.l_b);
        labelC = getView(R.id.l_c);
        labelHonda = getView(R.id.l_key_honda);
        setTitle(getString(R.string.base_key_active));
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {
        // The car is read in initEvent rather than initView, because it is used only by the click
        // handlers below.
        CarInfoBean carInfoBean = IntentUtils.getSerializable(getIntent(), "key_intent", CarInfoBean.class);
        labelHonda.setVisibility(SessionManager.getInstance().hasFunction(carInfoBean, "902") ? View.VISIBLE : View.GONE);
        labelB.setOnClickListener(v -> {
            if (carInfoBean != null) {
                ToyotaKeyActivity.launch(carInfoBean.getCarId());
            }
        });
        // Unlike the other two labels, this one passes the bean along without a null check.
        labelC.setOnClickListener(v -> ActivityActiveC.launch(carInfoBean));
        labelHonda.setOnClickListener(v -> {
            if (carInfoBean != null) {
                ActivityActiveHondaB.launch(carInfoBean);
            }
        });
    }

    /**
     * Uses the same "key_intent" key that initEvent reads.
     */
    public static void launch(CarInfoBean carInfoBean) {
        Intent intent = new Intent(ActivityUtils.getTopActivity(), ActivityKeyActive.class);
        intent.putExtra("key_intent", carInfoBean);
        ActivityUtils.startActivity(intent);
    }
}
