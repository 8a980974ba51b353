/*
 * Binds each scanned BleDevice into one row of the item_ble_car8 layout, showing its name and a
 * "MAC:" line with its address and signal strength; subclasses supply selectDevice.
 */
package com.dev.lei.view.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dev.lei.R;

import ble.BleDevice;

public abstract class BleAdapter extends BaseQuickAdapter<BleDevice, BaseViewHolder> {
    public BleAdapter(){
        super(R.layout.item_ble_car8);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, BleDevice bleDevice) {
        holder.setText(R.id.tv_ble_name,bleDevice.getName());
        holder.setText(R.id.tv_info,"MAC:"+bleDevice.getMac()+" "+bleDevice.getRssi());
    }

    public abstract void selectDevice(BleDevice bleDevice);
}
