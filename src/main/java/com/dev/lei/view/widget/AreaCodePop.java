package com.dev.lei.view.widget;

/**
 * Area-code picker of the old register screen. RegisterActivity only holds a reference, which it
 * clears in onDestroy; nothing there opens the picker.
 */
public class AreaCodePop {
}
