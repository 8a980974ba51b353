/*
 * Shows a short toast at the top of the screen from the view_toast layout, with its root sized to
 * the full default display width and 60 dp high. A new Toast and view are built on every call.
 */
package com.dev.lei.view.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.ConvertUtils;
import com.dev.lei.R;

public class ToastUtils2 {
    public static void showToast(Context context, String content) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        View view = LayoutInflater.from(context).inflate(R.layout.view_toast, null);
        Toast toast = new Toast(context);
        LinearLayout ll_root = view.findViewById(R.id.ll_root);
        TextView tv_content = view.findViewById(R.id.tv_content);
        tv_content.setText(content);
        // The width is the default display's width in pixels, taken from the context's window
        // service, and the height is 60 dp converted to pixels.
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(wm.getDefaultDisplay().getWidth(), ConvertUtils.dp2px(60));//设置LinearLayout.LayoutParams内的属性（参数（最外部的））
        ll_root.setLayoutParams(linearParams);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.TOP, 0, 0);//设置Toast的位置
        toast.setView(view);//设置Toast的显示视图
        toast.show();
    }

}
