package com.dev.lei.view.widget.keyboard;

/**
 * Receives the plate number typed on a PopupKeyboard.
 */
public interface KeyboardEventListener {

    /**
     * Called after every key that changes the number; isCompleted tells whether the number is
     * long enough to be a plate (7 characters, 8 for new-energy plates).
     */
    void onChanged(String number, boolean isCompleted);

    /**
     * Called when typing fills a complete plate (isAutoCompleted true), or when the OK key is
     * pressed (false, whatever the length).
     */
    void onCompleted(String number, boolean isAutoCompleted);
}
