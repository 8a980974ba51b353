/*
 * Popup for choosing merchant service types. The constructor inflates the layout, wires the close
 * and confirm buttons, and fills the adapter from a shared cached list, fetching from the server
 * only when the cache is null or empty. Confirm passes the adapter's selected types to the
 * subclass's onSelectOk and then dismisses. show displays the popup and repeats the load.
 */
package com.rennefen.lib.shops.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.dev.lei.net.ResultCallback;
import com.dev.lei.view.widget.PopupHelper;
import com.rennefen.lib.shops.R;
import com.rennefen.lib.shops.ZLShopEvent;
import com.rennefen.lib.shops.bean.ServiceItem;
import com.rennefen.lib.shops.net.ApiShop;

import java.util.List;

/**
 * 商户服务类型选择弹窗
 */
public abstract class MercPopType {
    private Context context;
    private PopupHelper helper;
    private RecyclerView rvList;
    private TextView btnConfirm;
    private MerchantTypeAdapter adapter;

    public MercPopType(Context context) {
        this.context = context;
        adapter = new MerchantTypeAdapter();
        View view = LayoutInflater.from(context).inflate(R.layout.merc_pop_service, null);

        helper = new PopupHelper(view);
        view.findViewById(R.id.ivClose).setOnClickListener(v -> {
            helper.dismiss();
        });

        rvList = view.findViewById(R.id.rvList);
        btnConfirm = view.findViewById(R.id.btnConfirm);

        // The adapter already exists at this point, so its list can be set before the RecyclerView
        // is attached.
        loadData();

        rvList.setAdapter(adapter);
        rvList.setLayoutManager(new LinearLayoutManager(context));

        btnConfirm.setOnClickListener(v -> {
            onSelectOk(adapter.getSelectedTypes());
            helper.dismiss();
        });
    }

    private void loadData() {
        // The shared cache lets every popup instance reuse one fetched list; a null or empty value
        // triggers a network load.
        List<ServiceItem> list = ZLShopEvent.INSTANCE.getMServiceList().getValue();

        if (list == null || list.isEmpty()) {
            ApiShop.getInstance().merchantServiceList(new ResultCallback<List<ServiceItem>>() {
                @Override
                public void onSuccess(List<ServiceItem> data, String msg) {
                    // Storing the result in the cache lets later popups and later show calls skip
                    // the request.
                    ZLShopEvent.INSTANCE.getMServiceList().setValue(data);
                    adapter.setList(data);
                }
                @Override
                public void onError(int code, String msg, Throwable e) {
                    // On failure the adapter keeps whatever it held, and the message is shown as a
                    // toast.
                    ToastUtils.showShort(msg);
                }
            });
        } else {
            adapter.setList(list);
        }
    }

    /**
     * Loading again here retries the fetch while the cache is still empty, e.g. after an earlier
     * network error.
     */
    public void show(View view) {
        helper.showFromBack(view);
        loadData();
    }

    public abstract void onSelectOk(List<ServiceItem> list);
}
