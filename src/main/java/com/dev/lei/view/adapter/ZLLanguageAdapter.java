/*
 * List of languages in which each row shows a name. Tapping the name reports that row's Language,
 * with action code 0, to the listener set through setListener.
 */
package com.dev.lei.view.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dev.lei.R;
import com.dev.lei.mode.bean.Language;
import com.dev.lei.mode.bean.ZLAction;

public class ZLLanguageAdapter extends BaseQuickAdapter<Language, BaseViewHolder> {

    private ZLAction<Language> listener = null;

    public ZLLanguageAdapter() {
        super(R.layout.zl_language_item);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, Language item) {
        TextView textView = helper.getView(R.id.tvName);
        textView.setText(item.getName());
        // Only the name text view takes the tap, not the whole row.
        textView.setOnClickListener((v -> notifyAction(item,v)));
    }

    private void notifyAction(Language item, View v) {
        // Taps are ignored until a listener has been set.
        if (listener != null) {
            listener.onAction(0,item);
        }
    }

    public void setListener(ZLAction<Language> listener) {
        this.listener = listener;
    }
}
