package com.dev.lei.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.dev.lei.R;
import com.dev.lei.view.adapter.MapChooserAdapter;

/**
 * Bottom sheet listing the installed map apps; each row is bound by the adapter, which also
 * dismisses the dialog when a map is picked.
 */
public class MapChooserDialog extends Dialog {

    public MapChooserDialog(Context context, MapChooserAdapter<?> adapter) {
        super(context, R.style.dialog_bottom);
        View contentView = View.inflate(context, R.layout.dialog_botton_list, null);
        ListView listView = contentView.findViewById(R.id.lv_list);
        // MapChooserAdapter is a ListView adapter (rows from item_goto_map).
        listView.setAdapter((ListAdapter) adapter);
        setContentView(contentView);
    }

    /**
     * Pinned to the bottom at full width; a second call while showing does nothing.
     */
    @Override
    public void show() {
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams params = window.getAttributes();
            params.y = 0;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
        }
        if (!isShowing()) {
            super.show();
        }
    }
}
