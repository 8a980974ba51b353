/*
 * Shows the languages from LanguageManager in a vertical list inside a dialog and hands the one
 * the user picks to a caller-supplied ZLAction. The list is filled only once, in the constructor,
 * and setOnLanguageSelected just passes the callback on to the adapter.
 */
package com.dev.lei.view.widget;

import android.app.Activity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dev.lei.R;
import com.dev.lei.app.LanguageManager;
import com.dev.lei.mode.bean.Language;
import com.dev.lei.mode.bean.ZLAction;
import com.dev.lei.view.adapter.ZLLanguageAdapter;

public class LanguageDialog extends BaseDialog {

    private ZLLanguageAdapter adapter = new ZLLanguageAdapter();

    public LanguageDialog(Activity context) {
        super(context);
        setContentView(R.layout.zl_dialog_language);
        RecyclerView rvList = findViewById(R.id.rvList);
        rvList.setAdapter(adapter);
        rvList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        adapter.setList(LanguageManager.getInstance().getLanguages());
    }

    public void setOnLanguageSelected(ZLAction<Language> action) {
        adapter.setListener(action);
    }
}
