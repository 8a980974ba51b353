/*
 * Lists help contacts with an icon, name, working hours and remark, and makes each row act on tap
 * according to its call type.
 */
package com.dev.lei.view.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.PhoneUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dev.lei.R;
import com.dev.lei.app.WxProviderRegistry;
import com.dev.lei.mode.bean.HelpPhoneBean;

public class CallPhoneAdapter extends BaseAdapter<HelpPhoneBean, BaseViewHolder> {
    public CallPhoneAdapter(){
        super(R.layout.item_call_phone);
    }

    @Override
    protected void convert(BaseViewHolder helper, HelpPhoneBean item) {
        ImageView imageView = helper.getView(R.id.iv_icon);
        TextView tv_title = helper.getView(R.id.tv_title);
        TextView tv_time = helper.getView(R.id.tv_time);
        TextView tv_desc = helper.getView(R.id.tv_desc);
        // Call type 0 picks the phone icon; every other value, including unknown ones, picks the
        // chat icon.
        imageView.setImageResource(item.getCallType() == 0?R.drawable.kf_phone:R.drawable.kf_wx);
        tv_title.setText(item.getName());
        tv_time.setText(item.getWorkTime());
        tv_desc.setText(item.getRemark());
        // Type 0 opens the dialer with callValue; type 1 asks the registered provider to open a
        // customer-service chat and shows a short toast when that returns false; any other type
        // does nothing on tap.
        helper.itemView.setOnClickListener(v -> {
            if(item.getCallType() == 0){
                PhoneUtils.dial(item.getCallValue());
            }else if(item.getCallType() == 1){
                if (!WxProviderRegistry.get().openCustomerServiceChat(Utils.getApp(), "YOUR_WECOM_CORP_ID", "https://work.weixin.qq.com/kfid/YOUR_KF_ID"))
                {
                    ToastUtils.showShort("请先安装微信");
                }
            }
        });
    }
}
