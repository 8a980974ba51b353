package com.dev.lei.view.adapter;

import android.app.AlertDialog;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dev.lei.R;
import com.dev.lei.mode.bean.ParamXXWZ;
import com.dev.lei.mode.bean.PickerData;

import java.util.List;

/**
 * Parameters of one XXWZ host setting page, each with its current choice. A tap offers the
 * parameter's choices; the chosen one becomes current and is sent when the page is saved.
 */
public class XXWZSetAdapter extends BaseAdapter<ParamXXWZ, BaseViewHolder> {
    public XXWZSetAdapter() {
        super(R.layout.view_item_main);
    }

    @Override
    protected void convert(BaseViewHolder helper, ParamXXWZ item) {
        helper.setText(R.id.tvTitle, item.getName());
        PickerData current = item.getCurrent();
        helper.setText(R.id.tvDesc, current == null ? "" : current.getName());
        helper.setGone(R.id.ivIconL, true);
        helper.itemView.setOnClickListener(v -> showChoices(item));
    }

    private void showChoices(ParamXXWZ item) {
        List<PickerData> choices = item.getList();
        String[] names = new String[choices.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = choices.get(i).getName();
        }
        new AlertDialog.Builder(getContext())
                .setTitle(item.getName())
                .setItems(names, (dialog, which) -> {
                    item.setCurrent(choices.get(which));
                    notifyDataSetChanged();
                })
                .show();
    }
}
