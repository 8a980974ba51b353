package com.dev.lei.view.widget.keyboard;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dev.lei.view.widget.keyboard.view.InputView;

import java.util.ArrayList;
import java.util.List;

/**
 * Plate-number keyboard shown at the bottom of an activity for an attached InputView. The first
 * field offers province abbreviations, the second letters, the rest digits and letters (no I or
 * O). Selecting a field of the InputView shows the keyboard.
 */
public class PopupKeyboard {
    private static final String TAG = "PopupKeyboard";
    private static final String PROVINCES = "京津沪渝冀豫云辽黑湘皖鲁新苏浙赣鄂桂甘晋蒙陕吉闽贵粤青藏川宁琼";
    private static final String DIGITS = "1234567890";
    private static final String LETTERS = "QWERTYUPASDFGHJKLZXCVBNM";
    private static final String KEY_DELETE = "删除";
    private static final String KEY_OK = "确定";
    private static final int KEYS_PER_ROW = 10;

    private final Context context;
    private final KeyboardOptions engine = new KeyboardOptions();
    private final Controller controller = new Controller();
    private final LinearLayout keyboardView;
    private InputView inputView;
    private Activity attachedActivity;

    public PopupKeyboard(Context context) {
        this.context = context;
        keyboardView = new LinearLayout(context);
        keyboardView.setOrientation(LinearLayout.VERTICAL);
        keyboardView.setBackgroundColor(0xFFD1D5DB);
        int padding = dp(4);
        keyboardView.setPadding(padding, padding, padding, padding);
        // Keeps taps on the gaps from reaching the page below.
        keyboardView.setClickable(true);
        keyboardView.setVisibility(View.GONE);
    }

    public KeyboardOptions getEngine() {
        return engine;
    }

    public Controller getController() {
        return controller;
    }

    /**
     * Puts the (hidden) keyboard at the bottom of the activity's content and shows it whenever a
     * field of input is selected.
     */
    public void attach(InputView input, Activity activity) {
        inputView = input;
        attachedActivity = activity;
        input.setOnFieldSelectedListener(index -> show(activity));
        if (keyboardView.getParent() == null) {
            FrameLayout content = activity.findViewById(android.R.id.content);
            content.addView(keyboardView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
    }

    private void show(Activity activity) {
        if (activity.isFinishing()) {
            return;
        }
        buildKeys();
        if (keyboardView.getVisibility() != View.VISIBLE) {
            keyboardView.setVisibility(View.VISIBLE);
            controller.notifyState(true);
        }
    }

    /** Hides the keyboard of the attached activity; the typed number stays in the InputView. */
    public void dismiss(Activity activity) {
        if (keyboardView.getVisibility() == View.VISIBLE) {
            keyboardView.setVisibility(View.GONE);
            controller.notifyState(false);
        }
    }

    private void buildKeys() {
        keyboardView.removeAllViews();
        int index = inputView == null ? 0 : Math.max(inputView.getSelectedIndex(), 0);
        String chars;
        if (index == 0) {
            chars = PROVINCES;
        } else if (index == 1) {
            chars = LETTERS;
        } else {
            chars = DIGITS + LETTERS;
        }
        List<String> keys = new ArrayList<>();
        for (int i = 0; i < chars.length(); i++) {
            keys.add(String.valueOf(chars.charAt(i)));
        }
        keys.add(KEY_DELETE);
        if (!engine.isHideOkKey()) {
            keys.add(KEY_OK);
        }
        LinearLayout row = null;
        float rowWeight = 0f;
        for (int i = 0; i < keys.size(); i++) {
            if (i % KEYS_PER_ROW == 0) {
                row = new LinearLayout(context);
                rowWeight = 0f;
                keyboardView.addView(row);
            }
            String key = keys.get(i);
            // Delete and OK are twice as wide as a character key.
            float weight = key.length() > 1 ? 2f : 1f;
            rowWeight += weight;
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, dp(44), weight);
            lp.setMargins(dp(2), dp(3), dp(2), dp(3));
            row.addView(createKey(key), lp);
        }
        // Pads the last row so its keys keep the width of the full rows.
        float rest = KEYS_PER_ROW - rowWeight;
        if (rest > 0) {
            row.addView(new View(context), new LinearLayout.LayoutParams(0, dp(44), rest));
        }
    }

    private TextView createKey(String key) {
        TextView keyView = new TextView(context);
        keyView.setText(key);
        keyView.setGravity(Gravity.CENTER);
        keyView.setTextSize(TypedValue.COMPLEX_UNIT_SP, key.length() > 1 ? 14 : 17);
        keyView.setTextColor(KEY_OK.equals(key) ? Color.WHITE : 0xFF333333);
        keyView.setBackgroundColor(KEY_OK.equals(key) ? 0xFF1E88E5 : Color.WHITE);
        keyView.setOnClickListener(v -> onKey(key));
        return keyView;
    }

    private void onKey(String key) {
        if (inputView == null) {
            return;
        }
        controller.log("key " + key);
        if (KEY_OK.equals(key)) {
            controller.notifyCompleted(inputView.getNumber(), false);
            dismiss(attachedActivity);
            return;
        }
        if (KEY_DELETE.equals(key)) {
            inputView.delete();
            controller.notifyChanged(inputView.getNumber(), inputView.isCompleted());
        } else {
            int index = Math.max(inputView.getSelectedIndex(), 0);
            inputView.input(key);
            String number = inputView.getNumber();
            controller.notifyChanged(number, inputView.isCompleted());
            // Filling the 7th field completes a normal plate, the 8th a new-energy one.
            if (index >= InputView.MIN_LENGTH - 1 && number.length() == index + 1) {
                controller.notifyCompleted(number, true);
            }
        }
        if (keyboardView.getVisibility() == View.VISIBLE) {
            buildKeys();
        }
    }

    private int dp(int value) {
        return Math.round(value * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Where the owner listens to the keyboard: typed numbers and its shown/hidden state.
     */
    public static class Controller {
        private final List<KeyboardEventListener> eventListeners = new ArrayList<>();
        private KeyboardOptions.KeyboardStateListener stateListener;
        private boolean debugEnabled;

        /** Logs every key and event under the tag PopupKeyboard. */
        public Controller setDebugEnabled(boolean debugEnabled) {
            this.debugEnabled = debugEnabled;
            return this;
        }

        public Controller setStateListener(KeyboardOptions.KeyboardStateListener listener) {
            this.stateListener = listener;
            return this;
        }

        public Controller addEventListener(KeyboardEventListener listener) {
            eventListeners.add(listener);
            return this;
        }

        private void log(String message) {
            if (debugEnabled) {
                Log.d(TAG, message);
            }
        }

        private void notifyState(boolean visible) {
            log("visible " + visible);
            if (stateListener != null) {
                stateListener.onStateChanged(visible);
            }
        }

        private void notifyChanged(String number, boolean completed) {
            log("changed " + number + " completed " + completed);
            // A copy, so a listener may add another while being told.
            for (KeyboardEventListener listener : new ArrayList<>(eventListeners)) {
                listener.onChanged(number, completed);
            }
        }

        private void notifyCompleted(String number, boolean autoCompleted) {
            log("completed " + number + " auto " + autoCompleted);
            for (KeyboardEventListener listener : new ArrayList<>(eventListeners)) {
                listener.onCompleted(number, autoCompleted);
            }
        }
    }
}
