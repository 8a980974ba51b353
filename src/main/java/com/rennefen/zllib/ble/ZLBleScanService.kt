package com.rennefen.zllib.ble

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.SystemClock
import androidx.core.app.NotificationCompat

/**
 * Foreground service that scans for the targets in ZLBLE.listParam and asks ZLBLE to connect
 * them. Scans run in windows; the first window after a request marks ZLBLE's first scan done.
 */
@SuppressLint("MissingPermission")
class ZLBleScanService : Service() {

    companion object {
        private const val NOTIFY_ID = 0x2B1E
        private const val CHANNEL_ID = "zl_ble_scan"
        private const val SCAN_WINDOW_MS = 6_000L
        private const val SCAN_GAP_MS = 10_000L
        private const val SCAN_GAP_BACKGROUND_MS = 25_000L
        private const val RETRY_MS = 3_000L
    }

    private val handler = Handler(Looper.getMainLooper())

    // 本轮扫描结果, key 为 MAC
    private val results = LinkedHashMap<String, ScanResult>()
    private var scanning = false
    private var firstScanPending = false
    private var nextScanAt = 0L

    private val scanTask = Runnable {
        nextScanAt = 0L
        startScan()
    }
    private val windowEndTask = Runnable { onWindowEnd() }

    private val scanCallback = object : ScanCallback() {
        override fun onScanResult(callbackType: Int, result: ScanResult) {
            onResult(result)
        }

        override fun onBatchScanResults(list: MutableList<ScanResult>) {
            list.forEach { onResult(it) }
        }

        override fun onScanFailed(errorCode: Int) {
            ZLBLE.log("扫描失败:$errorCode")
            scanning = false
            handler.removeCallbacks(windowEndTask)
            scheduleScan(SCAN_GAP_MS)
        }
    }

    override fun onCreate() {
        super.onCreate()
        ZLBLE.scanService = this
        startInForeground()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        startInForeground()
        if (!ZLBLE.hasFirstScanFinished) {
            requestFirstScan("service start")
        } else if (!scanning) {
            scheduleScan(0)
        }
        return START_STICKY
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onDestroy() {
        stopScanSafe("service destroy")
        handler.removeCallbacksAndMessages(null)
        if (ZLBLE.scanService === this) {
            ZLBLE.scanService = null
        }
        super.onDestroy()
    }

    /** The next finished scan window counts as the first scan and then connects the targets. */
    fun requestFirstScan(reason: String) {
        ZLBLE.log("请求首次扫描: $reason scanning:$scanning")
        firstScanPending = true
        if (!scanning) {
            scheduleScan(0)
        }
    }

    fun stopScanSafe(reason: String) {
        handler.removeCallbacks(windowEndTask)
        if (scanning) {
            scanning = false
            try {
                adapter()?.bluetoothLeScanner?.stopScan(scanCallback)
            } catch (e: Exception) {
                ZLBLE.log("停止扫描异常:${e.message} reason:$reason")
            }
        }
        if (firstScanPending) {
            scheduleScan(RETRY_MS)
        } else if (needScan()) {
            scheduleScan(SCAN_GAP_MS)
        }
    }

    /** Called on every connection change; also restarts scanning when a target is missing. */
    fun refreshConnectionNotification(force: Boolean) {
        try {
            getSystemService(NotificationManager::class.java)?.notify(NOTIFY_ID, buildNotification())
        } catch (e: Exception) {
            ZLBLE.log("刷新通知失败:${e.message} force:$force")
        }
        if (!scanning && needScan()) {
            scheduleScan(SCAN_GAP_MS)
        }
    }

    private fun adapter(): BluetoothAdapter? {
        return (getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager)?.adapter
    }

    private fun needScan(): Boolean {
        return ZLBLE.listParam.isNotEmpty() && !ZLBLE.isAllConnected()
    }

    /** Keeps an earlier pending scan instead of postponing it. */
    private fun scheduleScan(delayMs: Long) {
        val at = SystemClock.uptimeMillis() + delayMs
        if (nextScanAt != 0L && nextScanAt <= at) return
        handler.removeCallbacks(scanTask)
        nextScanAt = at
        handler.postAtTime(scanTask, at)
    }

    private fun startScan() {
        if (scanning) return
        if (!firstScanPending && !needScan()) return
        if (ZLBLE.isScanConnectPausedForPairing()) {
            scheduleScan(ZLBLE.pairingPauseRemainingMs() + 500)
            return
        }
        if (ZLBLE.isBleBusy) {
            scheduleScan(RETRY_MS)
            return
        }
        val adapter = adapter()
        val scanner = if (adapter?.isEnabled == true) adapter.bluetoothLeScanner else null
        if (scanner == null) {
            // 系统蓝牙打开后 ZLBLE 会重新启动扫描
            ZLBLE.log("系统蓝牙未开启，不扫描")
            return
        }
        val fast = firstScanPending || ZLBLE.isAppInForeground()
        val settings = ScanSettings.Builder()
            .setScanMode(if (fast) ScanSettings.SCAN_MODE_LOW_LATENCY else ScanSettings.SCAN_MODE_BALANCED)
            .build()
        results.clear()
        try {
            scanner.startScan(ArrayList(ZLBLE.scanFilters), settings, scanCallback)
        } catch (e: Exception) {
            ZLBLE.log("开始扫描异常:${e.message}")
            scheduleScan(SCAN_GAP_MS)
            return
        }
        scanning = true
        ZLBLE.log("开始扫描 first:$firstScanPending fast:$fast")
        handler.postDelayed(windowEndTask, SCAN_WINDOW_MS)
    }

    private fun onWindowEnd() {
        if (!scanning) return
        scanning = false
        try {
            adapter()?.bluetoothLeScanner?.stopScan(scanCallback)
        } catch (e: Exception) {
            ZLBLE.log("停止扫描异常:${e.message}")
        }
        ZLBLE.log("扫描结束，发现设备:${results.size}")
        if (firstScanPending) {
            firstScanPending = false
            ZLBLE.hasFirstScanFinished = true
            ZLBleEvent.scaned.value = true
            ZLBLE.connectTargetDevices()
        } else if (results.isEmpty()) {
            ZLBLE.connectPrimaryAfterZeroScan("scan_zero_device")
        }
        if (needScan()) {
            scheduleScan(if (ZLBLE.isAppInForeground()) SCAN_GAP_MS else SCAN_GAP_BACKGROUND_MS)
        }
    }

    private fun onResult(result: ScanResult) {
        if (!scanning) return
        val address = result.device?.address ?: return
        results[address] = result
        ZLBleEvent.bleScanList.value = HashMap(results)
        matchTargets(result, address)
        // 首次扫描时所有目标都已扫到, 提前结束
        if (scanning && firstScanPending && allTargetsSeen()) {
            handler.removeCallbacks(windowEndTask)
            handler.post(windowEndTask)
        }
    }

    private fun matchTargets(result: ScanResult, address: String) {
        val name = deviceName(result)
        for (p in ZLBLE.listParam.values) {
            var mac = p.mac
            if (mac.isNullOrEmpty()) {
                // 没有MAC的目标按广播名里的终端号匹配
                if (name.isNullOrEmpty() || p.ter.isEmpty() || !name.contains(p.ter, ignoreCase = true)) continue
                mac = address
                p.mac = mac
                ZLBLE.log("扫描匹配到终端 ter:${p.ter} mac:$mac")
                ZLBleEvent.mFindMacByTer.value = p
            } else if (!mac.equals(address, ignoreCase = true)) {
                continue
            }
            // 首次扫描结束时统一连接
            if (!ZLBLE.hasFirstScanFinished) continue
            if (result.rssi < ZLBLE.MIN_AUTO_CONNECT_RSSI) continue
            if (ZLBLE.isConn(mac) || ZLBLE.connectingSet.containsKey(mac)) continue
            ZLBLE.connectDevice(mac, p.passkey, "scan_found rssi:${result.rssi}", false)
        }
    }

    private fun allTargetsSeen(): Boolean {
        val targets = ZLBLE.listParam.values
        return targets.isNotEmpty() && targets.all { p ->
            val mac = p.mac
            !mac.isNullOrEmpty() && results.keys.any { it.equals(mac, ignoreCase = true) }
        }
    }

    private fun deviceName(result: ScanResult): String? {
        return result.scanRecord?.deviceName ?: try {
            result.device.name
        } catch (e: SecurityException) {
            null
        }
    }

    private fun startInForeground() {
        try {
            val notification = buildNotification()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                startForeground(NOTIFY_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_CONNECTED_DEVICE)
            } else {
                startForeground(NOTIFY_ID, notification)
            }
        } catch (e: Exception) {
            ZLBleEvent.setLogUser("startScanService", "startForeground failed: " + e.message)
        }
    }

    private fun buildNotification(): Notification {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                CHANNEL_ID, getString(R.string.zl_ble_service_title), NotificationManager.IMPORTANCE_LOW
            )
            getSystemService(NotificationManager::class.java)?.createNotificationChannel(channel)
        }
        val connected = ZLBLE.isAnyConnected()
        val title = getString(if (connected) R.string.zl_ble_connected else R.string.zl_ble_connecting)
        val text = getString(if (connected) R.string.zl_ble_connected_hint else R.string.zl_ble_connecting_wait)
        val builder = NotificationCompat.Builder(this, CHANNEL_ID)
            .setSmallIcon(R.mipmap.ic_launcher)
            .setContentTitle(title)
            .setContentText(text)
            .setOngoing(true)
            .setOnlyAlertOnce(true)
            .setPriority(NotificationCompat.PRIORITY_LOW)
        packageManager.getLaunchIntentForPackage(packageName)?.let {
            val flags = PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            builder.setContentIntent(PendingIntent.getActivity(this, 0, it, flags))
        }
        return builder.build()
    }
}
