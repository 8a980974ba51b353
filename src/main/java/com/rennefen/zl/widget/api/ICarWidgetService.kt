package com.rennefen.zl.widget.api

import android.content.Intent

/**
 * What the widget needs from the app; the app binds its implementation with
 * AppWidgetUtil.bindWidgetService.
 */
interface ICarWidgetService {

    /** Intent that opens the app for an action (a WidgetAction name) it cannot carry out here. */
    fun openAppIntent(action: String): Intent

    /** Refresh button: fetches the car's status again. */
    fun refresh()

    /** Periodic update: reloads the car data. */
    suspend fun refreshCarData()

    fun lock()

    fun unlock()

    fun horn()
}
