package com.rennefen.zl.widget

import android.app.AlarmManager
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.SystemClock
import com.rennefen.zl.widget.api.ICarWidgetService
import com.rennefen.zl.widget.model.CarWidgetState

/**
 * Keeps the last CarWidgetState (in memory and in SharedPreferences, so a redraw after a restart
 * shows it), redraws the widgets and holds the service that carries out their buttons.
 */
object AppWidgetUtil {

    const val ACTION_CLICK = "com.rennefen.zl.widget.ACTION_CLICK"
    const val ACTION_AUTO_REFRESH = "com.rennefen.zl.widget.ACTION_AUTO_REFRESH"
    const val EXTRA_ACTION = "widget_action"

    private const val SP_NAME = "zl_car_widget"
    private const val REFRESH_INTERVAL = AlarmManager.INTERVAL_HALF_HOUR
    private const val REQUEST_AUTO_REFRESH = 100

    @Volatile
    var service: ICarWidgetService? = null
        private set

    private var state: CarWidgetState? = null

    fun bindWidgetService(context: Context, service: ICarWidgetService) {
        this.service = service
        redraw(context)
    }

    /** Repeats every 30 min (inexact, not waking the device); setting it again replaces it. */
    fun setWidgetUpdateWorker(context: Context) {
        val am = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        am.setInexactRepeating(
            AlarmManager.ELAPSED_REALTIME,
            SystemClock.elapsedRealtime() + REFRESH_INTERVAL, REFRESH_INTERVAL,
            broadcast(context, ACTION_AUTO_REFRESH, null, REQUEST_AUTO_REFRESH)
        )
    }

    fun updateState(context: Context, state: CarWidgetState) {
        save(context, state)
        redraw(context)
    }

    /** A different car keeps only the lock, BLE and image fields until its first status arrives. */
    fun updatePlateNo(context: Context, plateNo: String?) {
        val old = getState(context)
        val next = when {
            old == null -> CarWidgetState(plateNo, "", -1, false, "", false, null)
            old.plateNo == plateNo -> return
            else -> old.copy(plateNo = plateNo, voltage = "", electricity = -1, time = "")
        }
        updateState(context, next)
    }

    fun updateBleConnState(context: Context, conn: Boolean) {
        val old = getState(context) ?: return
        if (old.bleConn != conn) updateState(context, old.copy(bleConn = conn))
    }

    fun getState(context: Context): CarWidgetState? {
        state?.let { return it }
        val sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
        if (!sp.contains("plateNo")) return null
        return CarWidgetState(
            sp.getString("plateNo", ""), sp.getString("voltage", ""), sp.getInt("electricity", -1),
            sp.getBoolean("isLock", false), sp.getString("time", ""), sp.getBoolean("bleConn", false),
            sp.getString("mode", null)
        ).also { state = it }
    }

    private fun save(context: Context, s: CarWidgetState) {
        state = s
        context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit()
            .putString("plateNo", s.plateNo ?: "")
            .putString("voltage", s.voltage)
            .putInt("electricity", s.electricity)
            .putBoolean("isLock", s.isLock)
            .putString("time", s.time)
            .putBoolean("bleConn", s.bleConn)
            .putString("mode", s.mode)
            .apply()
    }

    fun hasWidgets(context: Context): Boolean =
        AppWidgetManager.getInstance(context).getAppWidgetIds(component(context)).isNotEmpty()

    fun redraw(context: Context) {
        if (!hasWidgets(context)) return
        AppWidgetManager.getInstance(context)
            .updateAppWidget(component(context), CarWidgetProvider.buildViews(context, getState(context)))
    }

    /** An explicit broadcast to the provider; action is a WidgetAction name for ACTION_CLICK. */
    fun broadcast(context: Context, intentAction: String, action: String?, requestCode: Int): PendingIntent {
        val intent = Intent(context, CarWidgetProvider::class.java).setAction(intentAction)
        if (action != null) intent.putExtra(EXTRA_ACTION, action)
        return PendingIntent.getBroadcast(
            context, requestCode, intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }

    private fun component(context: Context) = ComponentName(context, CarWidgetProvider::class.java)
}
