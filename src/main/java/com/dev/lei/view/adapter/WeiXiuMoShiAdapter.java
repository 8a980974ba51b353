package com.dev.lei.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dev.lei.R;
import com.dev.lei.mode.bean.CarInfoBean;
import com.dev.lei.viewHaodel.ItemSwitchListener;
import com.dev.lei.viewHaodel.ViewHolder;
import com.kyleduo.switchbutton.SwitchButton;

import java.util.ArrayList;
import java.util.List;

/**
 * 维修模式: one row per car with a switch for its maintain mode. A toggle is only reported; the
 * screen writes the new mode into the bean once the server accepts it and rebinds.
 */
public class WeiXiuMoShiAdapter extends RecyclerView.Adapter<ViewHolder> {
    private final Context context;
    private final int layoutId;
    public List<CarInfoBean> data = new ArrayList<>();
    private ItemSwitchListener<Boolean> switchListener;

    public WeiXiuMoShiAdapter(Context context, int layoutId) {
        this.context = context;
        this.layoutId = layoutId;
    }

    /**
     * Keeps the caller's list itself; a null list is taken as empty.
     */
    public void setData(List<CarInfoBean> data) {
        this.data = data == null ? new ArrayList<>() : data;
    }

    public void setOnSwitchListener(ItemSwitchListener<Boolean> listener) {
        this.switchListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(layoutId, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        CarInfoBean car = data.get(position);
        TextView tvPlate = (TextView) holder.getView(R.id.tv_car_number);
        tvPlate.setText(car.getPlateNo());
        SwitchButton switchButton = (SwitchButton) holder.getView(R.id.switch_button);
        // The bean's mode is shown without firing the listener, so a rebind after a failed
        // request puts the switch back silently.
        switchButton.setOnCheckedChangeListener(null);
        switchButton.setCheckedNoEvent(car.isMaintainMode());
        switchButton.setOnCheckedChangeListener((buttonView, isChecked) -> onSwitched(holder, isChecked));
    }

    private void onSwitched(ViewHolder holder, boolean isChecked) {
        int position = holder.getBindingAdapterPosition();
        if (switchListener != null && position != RecyclerView.NO_POSITION) {
            switchListener.onSwitch(position, isChecked);
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
