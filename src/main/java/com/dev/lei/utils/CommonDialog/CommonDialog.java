package com.dev.lei.utils.CommonDialog;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.app.AppCompatDialog;

import com.blankj.utilcode.util.ScreenUtils;
import com.dev.lei.R;

/**
 * Base of the app's centred dialogs (ConfirmDialog, SoundSetDialog): the CustomDialog theme,
 * no title, 80% of the screen width; subclasses set the content view and the title.
 */
public class CommonDialog extends AppCompatDialog {

    public CommonDialog(Context context) {
        super(context, R.style.CustomDialog);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    public void show() {
        super.show();
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            window.setLayout((int) (ScreenUtils.getScreenWidth() * 0.8f), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
