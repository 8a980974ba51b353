/*
 * Lists the user's cars as TYPE_CAR rows, followed by a TYPE_ADD row that opens the add-car
 * screen. Each car row shows plate, brand, Bluetooth and GPS status and five action areas, colored
 * active or inactive by the car's state. Every action first drops fast repeat clicks, then marks
 * that car as the session's current car and redraws the whole list so the current-car label moves,
 * and only then opens its screen or shows a hint. The session's current car is the shared state
 * that convert reads back to decide which row gets the label.
 */
package com.dev.lei.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dev.lei.R;
import com.dev.lei.mode.bean.AuthorData;
import com.dev.lei.mode.bean.CarInfoBean;
import com.dev.lei.mode.bean.CarType;
import com.dev.lei.net.AppConfig;
import com.dev.lei.util.ClickControl;
import com.dev.lei.util.GlideUtil;
import com.dev.lei.utils.SessionManager;
import com.dev.lei.view.ui.AddCarActivity;
import com.dev.lei.view.ui.AuthorListActivity;
import com.dev.lei.view.ui.CarRenewActivity;
import com.dev.lei.view.ui.CarTerminalActivity;
import com.dev.lei.view.ui.WxAuthorActivity;

import account.AccountLoginHelper;

import java.util.List;

public class CarManagerAdapter extends BaseMultiItemAdapter<CarInfoBean, BaseViewHolder> {
    public static final int TYPE_CAR = 10;
    public static final int TYPE_ADD = 11;

    public CarManagerAdapter(List<CarInfoBean> data) {
        super(data);
        // TYPE_CAR and TYPE_ADD must match the item types CarInfoBean reports, since convert
        // switches on data.getItemType().
        addItemType(TYPE_CAR, getCarLayout());
        addItemType(TYPE_ADD, R.layout.item_car_manager_add);
    }

    private int getCarLayout() {
        return R.layout.item_car_manager;
    }

    /**
     * 终端
     */
    private void onTerminalClick(CarInfoBean data, View view) {
        // Returns early on a click that ClickControl judges too fast, so the car is not marked
        // selected and no screen opens.
        if (ClickControl.isFastClick()) return;
        markSelected(data);
        CarTerminalActivity.start(data);
    }

    /**
     * 授权
     */
    private void onAuthorClick(CarInfoBean data, View view) {
        if (ClickControl.isFastClick()) return;
        markSelected(data);
        // A car for which isAuthorizeCar is true only gets a toast; any other car opens the
        // authorization list with an AuthorData built from 2 and the car.
        if (!data.isAuthorizeCar())
            AuthorListActivity.start(new AuthorData<>(2, data));
        else ToastUtils.showShort(R.string.base_hint_car_user_can_operate);

    }

    private void onRenewClick(CarInfoBean data, View view) {
        if (ClickControl.isFastClick()) return;
        markSelected(data);
        // Renewal needs the car's GPS terminal id, so a car without GPS only shows the
        // not-activated hint.
        if (data.getGps() != null)
            CarRenewActivity.start(data.getGps().getGpsId(),data.getCarId());
        else ToastUtils.showShort(R.string.base_terminal_no_activate);
    }

    private void onCarSetClick(CarInfoBean data, View view) {
        if (ClickControl.isFastClick()) return;
        markSelected(data);
        AccountLoginHelper.getInstance().showCarSettings(data);
    }

    private void onWxAuthorClick(CarInfoBean data, View view) {
        if (ClickControl.isFastClick()) return;
        markSelected(data);
        if (!data.isAuthorizeCar())
            WxAuthorActivity.start(data);
        else ToastUtils.showShort(R.string.base_hint_car_user_can_operate);

    }

    /**
     * Setting the session's current car before notifyDataSetChanged lets every bound row recompute
     * currentCarSelect on the redraw.
     */
    private void markSelected(CarInfoBean data) {
        SessionManager.getInstance().setCurrentCar(data);
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder holder, final CarInfoBean data) {
        switch (data.getItemType()) {
            case TYPE_CAR:
                CarInfoBean carInfoBean = SessionManager.getInstance().getCurrentCar();
                // A row counts as the current car when its carId equals the session car's carId;
                // with no current car, no row shows the label.
                boolean currentCarSelect = carInfoBean != null && carInfoBean.getCarId().equals(data.getCarId());
                int selectColor = ContextCompat.getColor(getContext(), R.color.color_car_list_color);
                int normalColor = ContextCompat.getColor(getContext(), R.color.buy_text_desc_color);

                LinearLayout llTerminal = holder.getView(R.id.ll_terminal);
                LinearLayout llAuthor = holder.getView(R.id.ll_author);
                LinearLayout llRenew = holder.getView(R.id.ll_renew);
                LinearLayout llCarSet = holder.getView(R.id.ll_car_set);

                LinearLayout llWxAuthor = holder.getView(R.id.ll_wx_author);
                // The wx author action is hidden unless AppConfig reports support, though its
                // click listener is still set below.
                llWxAuthor.setVisibility(AppConfig.isWxJcSupported()?View.VISIBLE:View.GONE);

                ImageView ivCarIcon = holder.getView(R.id.iv_car_icon);
                ImageView ivTerminal = holder.getView(R.id.iv_terminal);
                ImageView ivAuthor = holder.getView(R.id.iv_author);
                ImageView ivRenew = holder.getView(R.id.iv_renew);
                ImageView ivWxAuthor = holder.getView(R.id.iv_wx_author);
                ImageView ivCarSet = holder.getView(R.id.iv_car_set);


                holder.setVisible(R.id.tv_current_car, currentCarSelect);
                holder.setVisible(R.id.iv_is_our, data.isAuthorizeCar());
                holder.setText(R.id.tv_plate_number, data.getPlateNo());
                holder.setText(R.id.tv_car_brand, data.getBrandName());
                // Bluetooth counts as active only when the car has a Bluetooth object and is not
                // flagged _isNFCBle; for example, a car with Bluetooth and _isNFCBle true shows
                // the not-activated text in the normal color.
                boolean hasBluetooth = data.getBluetooth() != null && !data.is_isNFCBle();
                holder.setText(R.id.tv_ble_status, hasBluetooth ? R.string.base_active_ble : R.string.base_ble_no_activate);
                holder.setTextColor(R.id.tv_ble_status, hasBluetooth ? selectColor : normalColor);

                boolean hasGps = data.getGps() != null;
                holder.setText(R.id.tv_gps_status, hasGps ? R.string.base_active_gps : R.string.base_terminal_no_activate);
                holder.setTextColor(R.id.tv_gps_status, hasGps ? selectColor : normalColor);

                holder.setTextColor(R.id.tv_wx_author, data.isAuthorizeCar() ? normalColor : selectColor);

                ivTerminal.setColorFilter(selectColor);
                ivCarSet.setColorFilter(selectColor);
                // Authorization-related icons and labels take the inactive color for cars where
                // isAuthorizeCar is true, matching the toast their click handlers show.
                ivAuthor.setColorFilter(data.isAuthorizeCar() ? normalColor : selectColor);
                ivWxAuthor.setColorFilter(data.isAuthorizeCar() ? normalColor : selectColor);
                ivRenew.setColorFilter(data.getGps() == null ? normalColor : selectColor);
                // The brand logo is loaded, with no placeholder, only when CarType.isCar13() is
                // false; otherwise the icon keeps whatever the layout gives it.
                if(!CarType.isCar13()){
                    GlideUtil.loadNoPlace(data.getBrandLogo(), ivCarIcon);
                }

                llTerminal.setOnClickListener(v -> onTerminalClick(data, v));
                llAuthor.setOnClickListener(v -> onAuthorClick(data, v));

                holder.setTextColor(R.id.tv_author, ContextCompat.getColor(Utils.getApp(), data.isAuthorizeCar() ? R.color.buy_text_desc_color : R.color.color_car_list_color));

                holder.setTextColor(R.id.tv_author, ContextCompat.getColor(Utils.getApp(), data.isAuthorizeCar() ? R.color.buy_text_desc_color : R.color.color_car_list_color));
                // The renew text takes the active color only when GPS exists, matching the check
                // in onRenewClick.
                holder.setTextColor(R.id.tv_renew, ContextCompat.getColor(Utils.getApp(), data.getGps() != null ? R.color.color_car_list_color : R.color.buy_text_desc_color));
                llRenew.setOnClickListener(v -> onRenewClick(data, v));
                llCarSet.setOnClickListener(v -> onCarSetClick(data, v));
                llWxAuthor.setOnClickListener(v -> onWxAuthorClick(data, v));
                break;
            case TYPE_ADD:
                holder.itemView.setOnClickListener(v -> AddCarActivity.start());
                break;

        }
    }
}
