package com.rennefen.zl.widget.api

/** The widget's buttons; the name travels in the click broadcast and in the open-app link. */
enum class WidgetAction {
    LOCK,
    UNLOCK,
    HORN,
    REFRESH
}
