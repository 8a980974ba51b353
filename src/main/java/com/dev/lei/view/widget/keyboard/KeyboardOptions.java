package com.dev.lei.view.widget.keyboard;

import android.view.View;

/**
 * Options of a PopupKeyboard (its "engine"), and the base listener for its shown/hidden state.
 */
public class KeyboardOptions {
    private boolean hideOkKey;

    public boolean isHideOkKey() {
        return hideOkKey;
    }

    /** Hides the OK key; the keyboard is then closed by its owner only. */
    public void setHideOkKey(boolean hideOkKey) {
        this.hideOkKey = hideOkKey;
    }

    /**
     * Told when the keyboard shows or hides. The base marks the given view (e.g. a title-bar
     * button) as selected while the keyboard is up; override to do more, calling super.
     */
    public static class KeyboardStateListener {
        private final View view;

        public KeyboardStateListener(View view) {
            this.view = view;
        }

        public void onStateChanged(boolean isVisible) {
            if (view != null) {
                view.setSelected(isVisible);
            }
        }
    }
}
