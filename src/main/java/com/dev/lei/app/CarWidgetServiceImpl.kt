/*
 * Handles the widget's lock, unlock, horn and refresh requests through dispatchAction, which picks
 * a route from session and connection state. With no login or no current car, it opens the app
 * through a deep link. With a connected BLE link, it sends a fixed command directly. Otherwise, if
 * the car's service has not expired and the car reports online, it sends the command through
 * ApiClient and posts a status fetch to the main looper after a delay. A shared no-op callback
 * discards the network command results.
 */
package com.dev.lei.app

import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.Utils
import com.dev.lei.R
import com.dev.lei.net.ApiClient
import com.dev.lei.net.ResultCallback
import com.dev.lei.operate.CarBleManager
import com.dev.lei.operate.CarNetDataOperate
import com.dev.lei.util.TTS
import com.dev.lei.utils.SessionManager
import com.rennefen.zl.widget.api.ICarWidgetService
import com.rennefen.zl.widget.api.WidgetAction

class CarWidgetServiceImpl : ICarWidgetService {

    /**
     * Shared by all three remote commands; both success and error are ignored.
     */
    private val commandCallback = object : ResultCallback<Any> {
        override fun onSuccess(data: Any, message: String?) = Unit

        override fun onError(code: Int, message: String?, error: Throwable?) = Unit
    }

    /**
     * Builds an ACTION_VIEW deep link whose scheme comes from the zl_widget_intent string
     * resource, so action LOCK gives <scheme>://widget?action=LOCK. NEW_TASK is required when an
     * Intent is started from outside an Activity.
     */
    override fun openAppIntent(action: String): Intent {
        return Intent(Intent.ACTION_VIEW).apply {
            data =
                Uri.parse("${Utils.getApp().getString(R.string.zl_widget_intent)}://widget?action=$action")
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
    }

    private fun dispatchAction(action: WidgetAction, playTts: Boolean) {
        val session = SessionManager.getInstance()
        val isLogin = session.isLogin()
        val car = session.getCurrentCar()
        // The BLE check comes before the expiry check, so a connected car gets direct commands
        // even when its service time has passed.
        if (!isLogin || car == null) {
            openApp(action)
        } else if (CarBleManager.getInstance().isConnected) {
            sendDirectCommand(action, playTts)
        } else {
            // ":00" is appended before parsing with TimeUtils' default pattern. An unparseable
            // value (null) or an expiry at or before now opens the app instead.
            val expire = TimeUtils.string2Date(car.serviceExpireTime + ":00")
            if (expire == null || expire.time - System.currentTimeMillis() <= 0L) {
                openApp(action)
            } else {
                sendRemoteCommand(action, car.carId, playTts)
            }
        }
    }

    private fun openApp(action: WidgetAction) {
        ActivityUtils.startActivity(openAppIntent(action.name))
    }

    private fun sendDirectCommand(action: WidgetAction, playTts: Boolean) {
        // The confirmation is spoken before the command is sent, whatever its outcome.
        if (playTts) TTS.getInstance().speak(1000, "命令已下发")
        when (action) {
            WidgetAction.UNLOCK -> CarBleManager.getInstance()
                .sendCommand("240308000000000000000024", false)

            WidgetAction.LOCK -> CarBleManager.getInstance()
                .sendCommand("240408000000000000000024", false)

            WidgetAction.HORN -> CarBleManager.getInstance()
                .sendCommand("240608000000000000000024", false)

            // REFRESH has no BLE command, so with a connected link a refresh does nothing here.
            WidgetAction.REFRESH -> Unit
        }
    }

    private fun sendRemoteCommand(action: WidgetAction, carId: String, playTts: Boolean) {
        val now = CarNetDataOperate.getInstance().nowInfo
        // A missing cached status or an offline car sends the user to the app instead of the
        // network.
        if (now == null || !now.isIsOnline) {
            openApp(action)
        } else {
            if (playTts) TTS.getInstance().speak(1000, "命令已下发")
            when (action) {
                WidgetAction.UNLOCK -> {
                    ApiClient.getInstance().unlockCar(carId, commandCallback)
                    // The status fetch runs 6000 ms after each command, while REFRESH waits only
                    // 10 ms; carId is not passed on to the fetch.
                    scheduleRefresh(6000, carId)
                }

                WidgetAction.LOCK -> {
                    ApiClient.getInstance().lockCar(carId, commandCallback)
                    scheduleRefresh(6000, carId)
                }

                WidgetAction.HORN -> {
                    ApiClient.getInstance().honkHorn(carId, commandCallback)
                    scheduleRefresh(6000, carId)
                }

                WidgetAction.REFRESH -> scheduleRefresh(10, carId)
            }
        }
    }

    private fun scheduleRefresh(delayMillis: Long, carId: String) {
        // Posting to the main looper makes fetchOnce run on the main thread, whichever thread
        // dispatched the action.
        Handler(Looper.getMainLooper()).postDelayed({
            refreshCarStatus()
        }, delayMillis)
    }

    private fun refreshCarStatus() {
        CarNetDataOperate.getInstance().fetchOnce()
    }

    /**
     * Refresh uses the same routing, so with no login, no car, an expired service or an offline
     * car it opens the app too.
     */
    override fun refresh() {
        dispatchAction(WidgetAction.REFRESH, false)
    }

    /**
     * Though it is a suspend function, it only posts the reload to the main thread and returns
     * without waiting for it.
     */
    override suspend fun refreshCarData() {
        val handler = Handler(Looper.getMainLooper())
        handler.post {
            reloadCarData()
        }
    }

    private fun reloadCarData() {
        SessionManager.getInstance().fetchCarList(false, null)
    }

    /**
     * The three command entry points pass true to speak a confirmation; refresh passes false.
     */
    override fun lock() {
        dispatchAction(WidgetAction.LOCK, true)
    }

    override fun unlock() {
        dispatchAction(WidgetAction.UNLOCK, true)
    }

    override fun horn() {
        dispatchAction(WidgetAction.HORN, true)
    }
}
