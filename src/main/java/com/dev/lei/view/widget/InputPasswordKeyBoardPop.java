package com.dev.lei.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Bottom popup that asks for a numeric password on its own keypad (no system keyboard). The
 * confirm key hands the digits, possibly empty, to the listener; the listener dismisses.
 */
public class InputPasswordKeyBoardPop {
    private static final int MAX_LENGTH = 6;
    private static final String KEY_DELETE = "删除";
    private static final String KEY_CONFIRM = "确定";

    private final Context context;
    private final PopupHelper popupHelper;
    private final TextView titleView;
    private final TextView passwordView;
    private final StringBuilder password = new StringBuilder();
    private OnInputListener listener;

    public InputPasswordKeyBoardPop(Context context) {
        this.context = context;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(dp(12), dp(12), dp(12), dp(12));

        LinearLayout titleRow = new LinearLayout(context);
        titleRow.setGravity(Gravity.CENTER_VERTICAL);
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        titleView.setTextColor(0xFF333333);
        titleRow.addView(titleView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        TextView closeView = new TextView(context);
        closeView.setText("×");
        closeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        closeView.setPadding(dp(12), 0, dp(4), 0);
        closeView.setOnClickListener(v -> dismiss());
        titleRow.addView(closeView);
        root.addView(titleRow);

        passwordView = new TextView(context);
        passwordView.setGravity(Gravity.CENTER);
        passwordView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        passwordView.setTextColor(0xFF333333);
        passwordView.setBackgroundColor(0xFFF2F2F2);
        LinearLayout.LayoutParams passwordParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, dp(48));
        passwordParams.topMargin = dp(12);
        passwordParams.bottomMargin = dp(12);
        root.addView(passwordView, passwordParams);

        String[][] rows = {
                {"1", "2", "3"},
                {"4", "5", "6"},
                {"7", "8", "9"},
                {KEY_DELETE, "0", KEY_CONFIRM}
        };
        for (String[] row : rows) {
            LinearLayout rowLayout = new LinearLayout(context);
            for (String key : row) {
                rowLayout.addView(createKey(key), new LinearLayout.LayoutParams(0, dp(52), 1f));
            }
            root.addView(rowLayout);
        }

        popupHelper = new PopupHelper(root);
        popupHelper.setFocusableState(true);
        updatePasswordView();
    }

    private TextView createKey(String key) {
        TextView keyView = new TextView(context);
        keyView.setText(key);
        keyView.setGravity(Gravity.CENTER);
        keyView.setTextSize(TypedValue.COMPLEX_UNIT_SP, key.length() == 1 ? 22 : 16);
        keyView.setTypeface(Typeface.DEFAULT_BOLD);
        keyView.setTextColor(KEY_CONFIRM.equals(key) ? Color.WHITE : 0xFF333333);
        keyView.setBackgroundColor(KEY_CONFIRM.equals(key) ? 0xFF1E88E5 : 0xFFFAFAFA);
        keyView.setOnClickListener(v -> onKeyClick(key));
        return keyView;
    }

    private void onKeyClick(String key) {
        if (KEY_CONFIRM.equals(key)) {
            if (listener != null) {
                listener.onInput(this, password.toString());
            }
            return;
        }
        if (KEY_DELETE.equals(key)) {
            if (password.length() > 0) {
                password.deleteCharAt(password.length() - 1);
            }
        } else if (password.length() < MAX_LENGTH) {
            password.append(key);
        }
        updatePasswordView();
    }

    private void updatePasswordView() {
        StringBuilder dots = new StringBuilder();
        for (int i = 0; i < password.length(); i++) {
            dots.append('●');
        }
        passwordView.setText(dots);
    }

    private int dp(int value) {
        return Math.round(value * context.getResources().getDisplayMetrics().density);
    }

    public InputPasswordKeyBoardPop setTitleText(String title) {
        titleView.setText(title);
        return this;
    }

    public InputPasswordKeyBoardPop setOnInputListener(OnInputListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Opens from the bottom of the anchor's window with an empty password.
     */
    public void showAt(View anchor) {
        password.setLength(0);
        updatePasswordView();
        popupHelper.showFromBottom(anchor);
    }

    public void dismiss() {
        popupHelper.dismiss();
    }

    public interface OnInputListener {
        void onInput(InputPasswordKeyBoardPop pop, String password);
    }
}
