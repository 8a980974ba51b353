package com.rennefen.zl.widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.widget.RemoteViews
import com.rennefen.zl.widget.api.WidgetAction
import com.rennefen.zl.widget.model.CarWidgetState
import java.io.File
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.startCoroutine

/**
 * Draws widget_car from the state AppWidgetUtil keeps. Button clicks and the periodic refresh
 * come back here as explicit broadcasts and go to the bound ICarWidgetService.
 */
class CarWidgetProvider : AppWidgetProvider() {

    override fun onUpdate(context: Context, manager: AppWidgetManager, appWidgetIds: IntArray) {
        manager.updateAppWidget(appWidgetIds, buildViews(context, AppWidgetUtil.getState(context)))
    }

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        when (intent.action) {
            AppWidgetUtil.ACTION_CLICK -> {
                val action = intent.getStringExtra(AppWidgetUtil.EXTRA_ACTION)
                    ?.let { name -> WidgetAction.values().firstOrNull { it.name == name } } ?: return
                onAction(context, action)
            }

            AppWidgetUtil.ACTION_AUTO_REFRESH -> autoRefresh(context)
        }
    }

    private fun onAction(context: Context, action: WidgetAction) {
        // Not bound yet (the app has not been initialised): open it instead.
        val service = AppWidgetUtil.service ?: return openApp(context)
        when (action) {
            WidgetAction.LOCK -> service.lock()
            WidgetAction.UNLOCK -> service.unlock()
            WidgetAction.HORN -> service.horn()
            WidgetAction.REFRESH -> service.refresh()
        }
    }

    /** Runs the service's suspend refresh; the receiver stays alive until it returns. */
    private fun autoRefresh(context: Context) {
        val service = AppWidgetUtil.service ?: return
        if (!AppWidgetUtil.hasWidgets(context)) return
        val pending = goAsync()
        suspend { service.refreshCarData() }
            .startCoroutine(Continuation(EmptyCoroutineContext) { pending.finish() })
    }

    private fun openApp(context: Context) {
        context.packageManager.getLaunchIntentForPackage(context.packageName)?.let {
            context.startActivity(it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }

    companion object {

        fun buildViews(context: Context, state: CarWidgetState?): RemoteViews {
            val views = RemoteViews(context.packageName, R.layout.widget_car)
            views.setTextViewText(R.id.tvPlateNo, state?.plateNo ?: "")
            val voltage = state?.voltage
            views.setTextViewText(
                R.id.tvDY, when {
                    voltage.isNullOrEmpty() -> "--"
                    voltage.endsWith("V", true) -> voltage
                    else -> voltage + "V"
                }
            )
            val electricity = state?.electricity ?: -1
            views.setTextViewText(R.id.tvDL, if (electricity < 0) "--" else "$electricity%")
            val locked = state?.isLock ?: false
            views.setImageViewResource(
                R.id.ivLock, if (state != null && locked) R.drawable.widget_lock_sel else R.drawable.widget_lock_nor
            )
            views.setImageViewResource(
                R.id.ivUnlock, if (state != null && !locked) R.drawable.widget_unlock_sel else R.drawable.widget_unlock_nor
            )
            views.setImageViewResource(R.id.ivHorn, R.drawable.widget_horn_nor)
            val time = state?.time
            views.setTextViewText(
                R.id.tvRefresh, context.getString(R.string.update_time, if (time.isNullOrEmpty()) "--" else time)
            )
            // BLE link: the logo is bright while connected, faded otherwise.
            views.setInt(R.id.ivIcon, "setImageAlpha", if (state?.bleConn == true) 255 else 80)
            val car = loadCarImage(state?.mode)
            if (car != null) {
                views.setImageViewBitmap(R.id.ivCar, car)
            } else {
                views.setImageViewResource(R.id.ivCar, R.drawable.car51_def)
            }

            views.setOnClickPendingIntent(R.id.ivLock, click(context, WidgetAction.LOCK))
            views.setOnClickPendingIntent(R.id.ivUnlock, click(context, WidgetAction.UNLOCK))
            views.setOnClickPendingIntent(R.id.ivHorn, click(context, WidgetAction.HORN))
            views.setOnClickPendingIntent(R.id.tvRefresh, click(context, WidgetAction.REFRESH))
            context.packageManager.getLaunchIntentForPackage(context.packageName)?.let {
                views.setOnClickPendingIntent(
                    R.id.rlRoot,
                    PendingIntent.getActivity(context, 0, it, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
                )
            }
            return views
        }

        private fun click(context: Context, action: WidgetAction): PendingIntent =
            AppWidgetUtil.broadcast(context, AppWidgetUtil.ACTION_CLICK, action.name, action.ordinal + 1)

        /** Only a downloaded model image (local file) is shown, scaled down to about 400 px wide. */
        private fun loadCarImage(path: String?): Bitmap? {
            if (path.isNullOrEmpty() || !File(path).isFile) return null
            val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            BitmapFactory.decodeFile(path, bounds)
            var sample = 1
            while (bounds.outWidth / sample > 400) sample *= 2
            return BitmapFactory.decodeFile(path, BitmapFactory.Options().apply { inSampleSize = sample })
        }
    }
}
