/*
 * Manages Bluetooth LE connections to a set of target devices, and holds the verify-code math used
 * for device authentication. Shared maps keyed by MAC (managers, connecting and connected flags,
 * request tokens) or by `ter` (target params) record state. A per-MAC request token is issued at
 * each connect attempt, and callbacks carrying an older token are dropped as stale. System
 * broadcasts for adapter state and bonding pause or resume scanning and connecting, and after a
 * pause the code waits for a fresh first scan before connecting again. Delayed work runs on a
 * main-looper handler, and most of it is guarded by a token or pause-time check before it acts.
 */
package com.rennefen.zllib.ble

import android.Manifest
import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.bluetooth.le.ScanFilter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.ParcelUuid
import android.util.Log

import androidx.annotation.RequiresPermission

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.Utils

import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong

object ZLBLE {

    val UUID_SERVICE: UUID = UUID.fromString("6e400001-b5a3-f393-e0a9-e50e24dcca9e")
    val UUID_RANDOM: UUID = UUID.fromString("6e400004-b5a3-f393-e0a9-e50e24dcca9e")
    val UUID_NOTIFY: UUID = UUID.fromString("6e400003-b5a3-f393-e0a9-e50e24dcca9e")
    val UUID_WRITE: UUID = UUID.fromString("6e400002-b5a3-f393-e0a9-e50e24dcca9e")

    /**
     * Connection managers keyed by MAC address. An entry is created lazily in connectDevice and is
     * removed and released on disconnect, failure, services invalidation or bond loss.
     */
    val listManager = ConcurrentHashMap<String, ZLBleManager>()
    /**
     * Target parameters keyed by `ter`, not by MAC, so lookups by MAC scan the values. Two params
     * with the same `ter` overwrite each other.
     */
    val listParam = ConcurrentHashMap<String, ZLBLEParam>()

    /**
     * Minimum gap in milliseconds between two manual connectNow calls for the same `ter`.
     */
    private val throttleVal = 2 * 1000L
    /**
     * Main-looper handler, so every posted task here runs on the main thread. onDestory sets it to
     * null, after which every `handler?.` post becomes a no-op.
     */
    var handler: Handler? = Handler(Looper.getMainLooper())
    val mTimePowerOnScan = 1000L

    /**
     * Used as a set: a key is present while a connect attempt for that MAC is in flight.
     * releaseBleBusyIfIdle clears the busy flag only when this map is empty.
     */
    val connectingSet = ConcurrentHashMap<String, Boolean>()
    /**
     * Used as a set of MACs that reached onDeviceReady and have not since failed or disconnected.
     */
    val connectedSet = ConcurrentHashMap<String, Boolean>()
    /**
     * Holds the last connect time per key. connectDevice writes it under a MAC and connectNow
     * writes it under a `ter`, and 0 means the throttle is not active.
     */
    val lastConnectTime = ConcurrentHashMap<String, Long>()
    /**
     * First target with a non-empty MAC from the latest setTargetListAndBreakOther call.
     * connectPrimaryAfterZeroScan uses it as the device to force-connect.
     */
    @Volatile
    private var primaryTargetParam: ZLBLEParam? = null

    const val MIN_AUTO_CONNECT_RSSI = -90
    private const val ZERO_SCAN_PRIMARY_FALLBACK_INTERVAL_MS = 30_000L
    /**
     * Evaluates to 4500 ms, the wait after adapter STATE_ON before mTaskBleOn runs
     * connectTargetDevices.
     */
    private const val SYSTEM_BLE_ON_CONNECT_DELAY_MS = 2000L + 5000L - 2500L
    private const val PAIRING_RESUME_DELAY_MS = 2500L
    private const val PAIRING_SCAN_CONNECT_PAUSE_MS = 15_000L
    private const val PRIVATE_GATT_INVISIBLE_RECOVER_LIMIT = 3
    private const val GATT_PERMISSION_DENIED_RETRY_LIMIT = 2
    /**
     * Per-MAC retry counters. Each is bumped with merge (the first call yields 1, the next 2, and
     * so on) and all three are reset together in onDeviceReady.
     */
    private val serviceInvalidRetryCount = ConcurrentHashMap<String, Int>()
    private val privateGattInvisibleRecoverCount = ConcurrentHashMap<String, Int>()
    private val gattPermissionDeniedRetryCount = ConcurrentHashMap<String, Int>()
    /**
     * Global counter from which every connect request gets a unique, increasing token.
     */
    private val connectRequestSeq = AtomicLong(0L)
    /**
     * Current token per MAC. A callback whose token differs from the entry, or finds the entry
     * absent, belongs to an abandoned attempt and is ignored.
     */
    private val connectRequestToken = ConcurrentHashMap<String, Long>()
    /**
     * Trace records keyed by token rather than MAC, so a trace from an old attempt cannot be
     * overwritten by a new one.
     */
    private val connectTraceMap = ConcurrentHashMap<Long, ConnectTrace>()
    @Volatile
    private var appInForeground: Boolean = false
    /**
     * Epoch milliseconds until which scanning and connecting stay paused. 0 means no pause, and
     * the value also serves as a token in resumeScanAndConnectAfterPairing.
     */
    @Volatile
    private var pairingPauseUntilMs: Long = 0L
    /**
     * Token source for recoverConnectAfterBondNone, so only the latest bond-loss recovery per MAC
     * runs its delayed rescan.
     */
    private val bondRecoverSeq = AtomicLong(0L)
    private val bondRecoverToken = ConcurrentHashMap<String, Long>()
    /**
     * Null until assigned from outside. Each use here goes through `?.` or an explicit null check,
     * so scan requests are silently skipped while it is null.
     */
    var scanService: ZLBleScanService? = null

    @Volatile
    var isBleBusy: Boolean = false

    @Volatile
    var hasFirstScanFinished: Boolean = false

    //扫描过滤器
    @Suppress("SpellCheckingInspection")
    var scanFilters = ArrayList<ScanFilter>()

    /**
     * Sends each line both to the user log (with an empty tag) and as a ZLBleLog value on
     * ZLBleEvent.bleLog.
     */
    fun log(str: String) {
        ZLBleEvent.setLogUser("", str)
        ZLBleEvent.bleLog.value = (ZLBleLog("", str))
    }

    fun setBleBusy(isBleBusy: Boolean,reason:String) {
        this.isBleBusy = isBleBusy
        log("设置 BLE Busy = $isBleBusy , reason = $reason")
    }
    @RequiresPermission(Manifest.permission.BLUETOOTH_CONNECT)
    fun isBound(mac: String):Boolean {
        val app = Utils.getApp()
        val manger = app.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
        val devices = manger.adapter.bondedDevices
        for (d in devices) {
            if (d.address == mac) {
                return true
            }
        }
        return false
    }
    /**
     * The 5000 ms pause stops the scan and cancels any pending mTaskBleOn.
     * recoverConnectAfterBondNone then resets the pause to 0 at once and schedules its own rescan.
     * Without a known manager, no unbond is attempted but recovery still runs.
     */
    fun cancelBound(mac: String) {
        log("cancelBound request $mac")
        pauseScanAndConnectForPairing("cancelBound $mac", 5000L)
        val bleManager = getManager(mac)
        val dev = bleManager?.bluetoothDevice
        if (dev != null) {
            try {
                val parame = dev::class.java
                removeBond(parame,dev)
            } catch (m: Exception) {
                log("cancelBound exception " + mac + " " + m.message)
            }
        }
        recoverConnectAfterBondNone(mac, "cancelBound request")
    }
    /**
     * Looks up a public no-argument method named removeBond on the device class by reflection and
     * returns its Boolean result. Lookup or invocation failures propagate to the catch in
     * cancelBound.
     */
    private fun removeBond(c: Class<*>, device: BluetoothDevice): Boolean {
        val m = c.getMethod("removeBond")
        return m.invoke(device) as Boolean
    }

    @RequiresPermission(Manifest.permission.BLUETOOTH_CONNECT)
    fun pair(mac: String) {
        val app = Utils.getApp()
        val manger = app.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
        val device = manger.adapter.getRemoteDevice(mac)
        device?.createBond()
    }

    fun setAppForeground(appInForeground: Boolean, reason: String) {
        // Repeated calls with an unchanged value return early, so nothing is logged twice.
        if (this.appInForeground == appInForeground) return
        this.appInForeground = appInForeground
        log("APP前台模式:$appInForeground reason:$reason")
    }

    fun isAppInForeground(): Boolean = appInForeground

    /**
     * The pause end is only ever extended. With 10 s left, a new call with 5000 ms keeps the later
     * end. Each call also cancels mTaskBleOn and stops the scan even when the end is not moved.
     */
    fun pauseScanAndConnectForPairing(
        reason: String,
        durationMs: Long = PAIRING_SCAN_CONNECT_PAUSE_MS
    ) {
        val pauseUntil = System.currentTimeMillis() + durationMs
        if (pairingPauseUntilMs < pauseUntil) {
            pairingPauseUntilMs = pauseUntil
        }
        log("系统正在配对，暂停扫描/连接:$reason duration:${durationMs}ms")
        handler?.removeCallbacks(mTaskBleOn)
        stopScanGlobal("pairing pause: $reason")
    }

    fun isScanConnectPausedForPairing(): Boolean = pairingPauseRemainingMs() > 0L

    /**
     * Clamped at 0, so an expired or never-set pause reads as no time left rather than a negative
     * value.
     */
    fun pairingPauseRemainingMs(): Long {
        return (pairingPauseUntilMs - System.currentTimeMillis()).coerceAtLeast(0L)
    }

    /**
     * Returns false only when no scan service is attached. Callers then fall back to connecting
     * directly.
     */
    private fun requestFirstScanIfPossible(reason: String): Boolean {
        val service = scanService
        if (service == null) {
            log("请求首次扫描失败，扫描服务为空 reason:$reason")
            return false
        }
        service.requestFirstScan(reason)
        return true
    }

    /**
     * First gives every target the system-GATT fast path, and needScan stays false only if each
     * target was handled there. Otherwise a first scan is requested. Only when no scan service
     * exists are MAC-bearing targets force-connected directly, skipping those already connected or
     * connecting.
     */
    private fun handleBeforeFirstScan(
        params: Collection<ZLBLEParam>,
        scanReason: String,
        src: String
    ) {
        var needScan = false
        for (p in params) {
            if (!connectIfSystemGattConnected(p, "system_gatt_connected")) {
                needScan = true
            }
        }
        if (!needScan || requestFirstScanIfPossible(scanReason)) {
            return
        }

        for (p in params) {
            val mac = p.mac
            val passKey = p.passkey
            if (mac.isNullOrEmpty()) {
                log("首次扫描前扫描服务不可用，等待扫描匹配 ter:${p.ter}")
                continue
            }
            if (!connectedSet.containsKey(mac) && !connectingSet.containsKey(mac)) {
                log("首次扫描前扫描服务不可用，降级直接连接 $mac src:$src")
                connectDevice(mac, passKey, src, true)
            }
        }
    }

    /**
     * Marks the first scan as unfinished so connect paths wait for it, then restarts the scan
     * service. Connecting is retried 4500 ms later through mTaskBleOn; any earlier copy is removed
     * first so only one runs.
     */
    private fun recoverConnectAfterSystemBleOn(context: Context) {
        log("系统蓝牙开启，开启首次扫描")
        hasFirstScanFinished = false
        clearPendingWarmupConnect("system ble on")
        handler?.removeCallbacks(mTaskBleOn)
        startScanService(context.applicationContext)
        handler?.postDelayed(mTaskBleOn, SYSTEM_BLE_ON_CONNECT_DELAY_MS)
    }

    /**
     * Drops all per-MAC connection state and the manager right away, and ends any pairing pause.
     * Only the delayed rescan is token-guarded. If two bond losses arrive within the delay, the
     * first one's task finds a newer token and skips, so one rescan runs.
     */
    @Synchronized
    private fun recoverConnectAfterBondNone(mac: String, reason: String, delayMs: Long = PAIRING_RESUME_DELAY_MS) {
        val token = bondRecoverSeq.incrementAndGet()
        bondRecoverToken[mac] = token
        pairingPauseUntilMs = 0L
        handler?.removeCallbacks(mTaskBleOn)
        connectRequestToken.remove(mac)
        connectingSet.remove(mac)
        connectedSet.remove(mac)
        lastConnectTime[mac] = 0L
        clearPendingWarmupConnect("bond none $mac")
        listManager.remove(mac)?.releaseManager()
        releaseBleBusyIfIdle(reason)
        scanService?.refreshConnectionNotification(true)
        ZLBleEvent.bleState.value = ZLBleState(mac, false)
        log("取消配对，恢复连接逻辑 $mac reason:$reason delay:${delayMs}ms")
        handler?.postDelayed({
            if (bondRecoverToken[mac] != token) {
                log("skip stale bond none recover $mac reason:$reason")
                return@postDelayed
            }
            bondRecoverToken.remove(mac)
            hasFirstScanFinished = false
            scanService?.requestFirstScan("bond none recover: $reason")
            log("取消配对后强制重新扫描，等待扫描结果驱动连接 $mac")
        }, delayMs)
    }

    /**
     * Measures the warmup window from the last adapter STATE_ON time: 2000 ms if the system
     * already holds a GATT link to the MAC, otherwise 5000 ms. Example: switched on 3000 ms ago
     * with no system link gives true. With no recorded time the base is 0 and the result is false.
     */
    fun isSystemBleOpenNow(mac: String): Boolean {
        val openTime = ZLBleEvent.sysBleOpenTime.value ?: 0L
        val window = if (isSystemGattConnected(mac)) 2000 else 5000
        return System.currentTimeMillis() - openTime < window
    }

    private fun hasPermission(permission: String): Boolean {
        return Utils.getApp().checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Spaces are removed from the hex string. When no manager exists or it is not connected, the
     * call does nothing and the callback is never invoked.
     */
    fun sendHexData(mac: String, hex: String, callback: ZLBleSendCallback? = null) {
        val manager = listManager[mac]
        if (manager?.isConnected == true) {
            manager.sendData(hex.replace(" ", ""), callback)
        }
    }

    val BTL = intArrayOf(4800, 9600, 14400, 19200, 38400, 57600, 115200, 230400, 460800, 921600, 2400)

    /**
     * Encodes the position of the rate in BTL as two hex digits between the markers. Example:
     * 115200 sits at index 6, giving "6", padded to "06", so the result is "2441010624". A rate of
     * 0 or one missing from BTL yields an empty string.
     */
    fun getBTLCmd(btl0: Int): String {
        val s = StringBuilder()
        if (btl0 != 0) {
            for (i in BTL.indices) {
                if (BTL[i] == btl0) {
                    val index = ConvertUtils.int2HexString(i)
                    s.append("244101").append(if (index.length == 1) "0$index" else index).append("24")
                    break
                }
            }
        }
        return s.toString()
    }

    /** 连接设备 */
    @Synchronized
    fun connectDevice(mac: String, passKey: String, src: String, force: Boolean = false) {
        // Checks run in a fixed order: pairing pause, address syntax, permission, adapter on,
        // warmup window, existing connection, throttle. Each failed check returns without touching
        // connectingSet, so no attempt is left half-registered.
        if (mac.isEmpty()) return
        if (isScanConnectPausedForPairing()) {
            log("连接中/配对中,跳过连接 ${pairingPauseRemainingMs()}ms src:$src $mac")
            return
        }
        if (!BluetoothAdapter.checkBluetoothAddress(mac)) {
            log("MAC地址无效，跳过连接: $mac")
            return
        }
        if (!hasConnPermission()) {
            log("无连接权限:跳过连接")
            return
        }
        if (!isOpenSystemBle()) {
            log("系统蓝牙未开启:跳过连接")
            return
        }

        // During warmup the request is parked as a single pending retry and replayed by
        // warmupConnectTask once the window has passed.
        if (isSystemBleOpenNow(mac)) {
            scheduleWarmupConnectRetry(mac, passKey, src, force)
            log("系统蓝牙刚打开:延迟补连 $mac")
            return
        }
        clearPendingWarmupConnect("connect start $mac")

        var manager = listManager[mac]

        // A manager that reports connected but is not yet in connectedSet is treated as still
        // connecting, and its token is left in place.
        if (manager?.isConnected == true) {
            if (connectedSet.containsKey(mac)) {
                connectRequestToken.remove(mac)
                connectingSet.remove(mac)
                log("已连接 $mac")
            } else {
                log("连接中 $mac")
            }
            return
        }

        // A non-forced attempt within 3000 ms of the previous one for this MAC is dropped. Force
        // skips this throttle and resets the timestamp.
        val sysBleOpenTime = lastConnectTime[mac] ?: 0L
        if (!force && System.currentTimeMillis() - sysBleOpenTime < 3000) {
            log("connect time short $mac")
            return
        }

        // A forced call discards any in-flight attempt's flag and token, so that attempt's
        // callbacks become stale. A normal call claims the flag atomically with putIfAbsent and
        // backs off if another attempt holds it.
        if (force) {
            connectingSet.remove(mac)
            connectRequestToken.remove(mac)
            lastConnectTime[mac] = 0L
        } else {
            if (connectingSet.putIfAbsent(mac, true) != null) {
                log("连接中 $mac")
                return
            }
        }
        lastConnectTime[mac] = System.currentTimeMillis()
        connectingSet[mac] = true
        // The token is issued only after the claim, so every later callback of this attempt checks
        // against it.
        val token = nextConnectToken(mac)
        startConnectTrace(mac, token, src, force)
        
        log("发起连接:$src $mac")
        setBleBusy(true,"connect start")
        // Scanning is stopped before the GATT connect starts.
        stopScanGlobal("connect start")
        
        val dev: BluetoothDevice = try {
            val adapter = (Utils.getApp().getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter
            adapter.getRemoteDevice(mac)
        } catch (e: Exception) {
            log("获取设备失败: $mac ${e.message}")
            finishConnectTrace(token)
            clearConnecting(mac, token)
            connectedSet.remove(mac)
            releaseBleBusyIfIdle("invalid mac")
            return
        }

        // A manager is created only when none exists for the MAC. The auth type comes from the
        // first target param with this MAC, defaulting to NORMAL.
        val currentManager = manager ?: run {
            log("create manager $mac")
            val authType = listParam.values.find { it.mac == mac }?.authType ?: BleAuthType.NORMAL
            ZLBleManager(mac, passKey, authType).also { listManager[mac] = it }
        }
        currentManager.setConnectToken(token)
        
        log("Manager发起连接:${dev.address}")
        currentManager.connect(dev)
            .retry(2)
            .timeout(10_000)
            .useAutoConnect(false)
            .done {
                if (!isCurrentConnectToken(mac, token)) {
                    log("ignore stale connect success $mac")
                    return@done
                }
                log("GATT连接成功 $mac")
            }
            .fail { _, status ->
                if (!isCurrentConnectToken(mac, token)) {
                    log("ignore stale connect fail $mac $status")
                    return@fail
                }
                log("连接失败 $mac $status")
                // Status 133 takes the cache-refresh path, which closes the manager and rescans.
                // Every other status only removes and releases the manager.
                val policy = if (status == 133) {
                    BleFailurePolicy.CACHE_REFRESH
                } else {
                    BleFailurePolicy.CONNECT_SETUP
                }
                handleFailure(mac, token, "connect fail:$status", policy)
            }
            .enqueue()
    }

    /** 编码验证（普通模式） */
    fun genVerifyCodeNormal(key: String, random: String): String {
        val code = ByteArray(6)
        val keyByte = ConvertUtils.hexString2Bytes(key)
        val randomByte = ConvertUtils.hexString2Bytes(random)
        for (i in 0..5) {
            code[i] = (keyByte[i].toInt() xor randomByte[i].toInt() xor 0xFF).toByte()
        }
        return ConvertUtils.bytes2HexString(code)
    }

    /** DS模式新算法 */
    fun genVerifyCodeDs(passwordEncrypt: String, random: String): String {
        val passwordEncryptByte = ConvertUtils.hexString2Bytes(passwordEncrypt)
        val randomByte = ConvertUtils.hexString2Bytes(random)
        val tmp = ByteArray(6)
        for (i in 0..5) {
            val ok = passwordEncryptByte[i].toInt() and 0xFF
            val rok = randomByte[i].toInt() and 0xFF
            tmp[i] = (ok xor (rok + ok) xor 0xFF).toByte()
        }
        val passwordSource = ConvertUtils.bytes2HexString(tmp)
        Log.d("genVerifyCodeDs", "random:$random")
        return passwordSource
    }

    /** DS模式旧算法 */
    fun genVerifyCodeDsOld(key: String, random: String): String {
        val code = ByteArray(6)
        val keyByte = ConvertUtils.hexString2Bytes(key)
        val randomByte = ConvertUtils.hexString2Bytes(random)
        for (i in 0..5) {
            val keyReversed = keyByte[5 - i].toUByte()
            val randomByteU = randomByte[i].toUByte()
            code[i] = (keyReversed + randomByteU xor 0xFFu).toByte()
        }
        return ConvertUtils.bytes2HexString(code)
    }

    /** 统一编码入口 */
    fun genVerifyCode(type: BleAuthType, key: String, random: String): String {
        return when (type) {
            BleAuthType.NORMAL -> genVerifyCodeNormal(key, random)
            BleAuthType.DSMART -> genVerifyCodeDs(key, random)
            BleAuthType.DSMART_OLD -> genVerifyCodeDsOld(key, random)
        }
    }

    /**
     * Counts are taken before any teardown, so the log shows the state that was torn down. With
     * clearParam false the targets survive, so a later connectTargetDevices can reconnect them.
     */
    fun disconnectAll(reason: String, clearParam: Boolean = true) {
        val managerCount = listManager.size
        val connectingCount = connectingSet.size
        val connectedCount = connectedSet.size
        listManager.keys.forEach { disconnectDevice(it, clearParam) }

        connectRequestToken.clear()
        connectingSet.clear()
        connectedSet.clear()
        if (clearParam) {
            listParam.clear()
        }
        releaseBleBusyIfIdle(reason)
        scanService?.refreshConnectionNotification(true)
        log("disconnectAll: $reason managers:$managerCount connecting:$connectingCount connected:$connectedCount clearParam:$clearParam")
    }

    /**
     * No-op when nothing is pending, so it is safe to call on every connect start.
     */
    private fun clearPendingWarmupConnect(reason: String) {
        if (pendingWarmupConnect == null) return
        pendingWarmupConnect = null
        handler?.removeCallbacks(warmupConnectTask)
        log("清除warmup补连 reason:$reason")
    }

    private fun isCurrentConnectToken(mac: String, token: Long): Boolean {
        return connectRequestToken[mac] == token
    }

    private fun nextConnectToken(mac: String): Long {
        val token = connectRequestSeq.incrementAndGet()
        connectRequestToken[mac] = token
        return token
    }

    /**
     * Clears the in-flight flag only when the token is still current, so a late callback from an
     * old attempt cannot clear the flag of a newer one.
     */
    private fun clearConnecting(mac: String, token: Long) {
        if (isCurrentConnectToken(mac, token)) {
            connectingSet.remove(mac)
            connectRequestToken.remove(mac)
        }
    }

    /**
     * Starts a trace whose start and last-step times are both set to the attempt's start time.
     */
    private fun startConnectTrace(mac: String, token: Long, src: String, force: Boolean) {
        val now = System.currentTimeMillis()
        connectTraceMap[token] = ConnectTrace(mac, token, src, now, now)
        log("开始连接 mac:$mac token:$token src:$src force:$force total:0ms gap:0ms")
    }

    private fun finishConnectTrace(token: Long) {
        connectTraceMap.remove(token)
    }

    /**
     * Only the first business send per trace is marked. The trace is then dropped 30 s later.
     * Calls with an unknown token do nothing.
     */
    fun markFirstBusinessSend(mac: String, token: Long, hex: String) {
        val trace = connectTraceMap[token] ?: return
        if (trace.firstBusinessSent) return
        trace.firstBusinessSent = true
        handler?.postDelayed({ finishConnectTrace(token) }, 30_000L)
    }

    /**
     * Called when the device has authenticated. It promotes the MAC from connecting to connected
     * and resets all three retry counters, so a later fault starts its retry budget afresh. The
     * busy flag is released after a 5 s delay rather than at once.
     */
    fun onDeviceReady(mac: String, token: Long) {
        if (!isCurrentConnectToken(mac, token)) {
            log("ignore stale auth success $mac")
            return
        }
        if (pendingWarmupConnect?.mac == mac) {
            clearPendingWarmupConnect("device ready $mac")
        }
        clearConnecting(mac, token)
        serviceInvalidRetryCount.remove(mac)
        privateGattInvisibleRecoverCount.remove(mac)
        gattPermissionDeniedRetryCount.remove(mac)
        connectedSet[mac] = true
        scanService?.refreshConnectionNotification(true)
        handler?.post { ZLBleEvent.bleState.value = ZLBleState(mac, true) }
        handler?.postDelayed({ finishConnectTrace(token) }, 60_000L)
        handler?.postDelayed({ releaseBleBusyIfIdle("auth success delay release") }, 5000L)
    }

    /**
     * Ignored if a newer attempt owns the MAC. The manager is kept in listManager on this path.
     */
    fun onAuthFailed(mac: String, reason: String, token: Long) {
        if (!isCurrentConnectToken(mac, token)) {
            log("ignore stale auth fail $mac $reason")
            return
        }
        finishConnectTrace(token)
        clearConnecting(mac, token)
        connectedSet.remove(mac)
        releaseBleBusyIfIdle(reason)
        scanService?.refreshConnectionNotification(true)
        handler?.post { ZLBleEvent.bleState.value = ZLBleState(mac, false) }
    }

    /**
     * With no current token, there is no attempt in flight, so the event is handled like a plain
     * disconnect. A token that differs marks the event as stale. Only a matching token leads to
     * manager removal and a retry.
     */
    @Synchronized
    fun onManagerServicesInvalidated(mac: String, token: Long) {
        val currentToken = connectRequestToken[mac]
        if (currentToken != null && currentToken != token) {
            log("ignore stale services invalidated $mac")
            return
        }
        if (currentToken == null) {
            onManagerDisconnected(mac, "services invalidated")
            return
        }
        finishConnectTrace(token)
        connectRequestToken.remove(mac)
        connectingSet.remove(mac)
        connectedSet.remove(mac)
        releaseBleBusyIfIdle("services invalidated")
        scanService?.refreshConnectionNotification(true)
        val manager = listManager.remove(mac)
        if (manager == null) {
            log("services invalidated no manager $mac")
            return
        }
        // First invalidation yields 1, so up to two forced reconnects run 2500 ms apart; the third
        // and later stop. Managers flagged privateGattInvisible take their own recovery path and
        // skip this budget.
        val retry = serviceInvalidRetryCount.merge(mac, 1) { old, _ -> old + 1 } ?: 1
        log("services invalidated cleanup $mac retry:$retry")
        if (manager.privateGattInvisible) {
            retryAfterPrivateGattInvisible(mac, manager)
            return
        }

        manager.releaseManager()
        if (retry <= 2) {
            val param = listParam.values.firstOrNull { it.mac == mac }
            if (param != null) {
                handler?.postDelayed({
                    log("retry connect after services invalidated $mac")
                    connectDevice(mac, param.passkey, "services_invalidated_retry", true)
                }, 2500L)
            } else {
                log("skip retry, param not found $mac")
            }
        } else {
            log("services invalidated retry limit $mac")
        }
    }

    /**
     * Up to three attempts close the manager and request a fresh first scan 3 s after the close
     * completes. Past that, the manager is released and the user is told to toggle Bluetooth or
     * unpair.
     */
    private fun retryAfterPrivateGattInvisible(mac: String, manager: ZLBleManager) {
        val retry = privateGattInvisibleRecoverCount.merge(mac, 1) { old, _ -> old + 1 } ?: 1
        log("private gatt invisible retry $mac count:$retry")
        if (retry <= PRIVATE_GATT_INVISIBLE_RECOVER_LIMIT) {
            stopScanGlobal("private gatt invisible")
            manager.closeAfterPrivateGattInvisible {
                handler?.postDelayed({
                    log("rescan after private gatt invisible retry $mac")
                    resetFirstScan("private gatt invisible retry")
                }, 3000L)
            }
            return
        }

        log("private gatt invisible retry limit $mac limit:$PRIVATE_GATT_INVISIBLE_RECOVER_LIMIT")
        manager.releaseManager()
        ZLBleEvent.setLogUser(mac, "系统蓝牙连接状态异常，请关闭再打开手机蓝牙后重试；仍失败请取消系统配对")
    }

    /**
     * Clears the in-flight token along with the flags, so any callback still pending for that
     * attempt is treated as stale.
     */
    fun onManagerDisconnected(mac: String, reason: String) {
        val token = connectRequestToken.remove(mac)
        if (token != null) {
            finishConnectTrace(token)
        }
        connectingSet.remove(mac)
        connectedSet.remove(mac)
        releaseBleBusyIfIdle(reason)
        scanService?.refreshConnectionNotification(true)
    }

    /**
     * Busy stays set while any MAC is still connecting, so one device finishing does not unblock
     * work meant to wait for another.
     */
    private fun releaseBleBusyIfIdle(reason: String) {
        if (connectingSet.isEmpty()) {
            setBleBusy(false, reason)
        }
    }

    /**
     * The first two denials per MAC take the cache-refresh path; the third and later only remove
     * the manager. Example: counts 1 and 2 refresh and rescan, count 3 does not.
     */
    @Synchronized
    fun onGattPermissionDenied(mac: String, token: Long, detail: String) {
        val retry = gattPermissionDeniedRetryCount.merge(mac, 1) { old, _ -> old + 1 } ?: 1
        log("gatt permission denied retry $mac count:$retry detail:$detail")
        if (retry > GATT_PERMISSION_DENIED_RETRY_LIMIT) {
            log("gatt permission denied retry limit $mac limit:$GATT_PERMISSION_DENIED_RETRY_LIMIT")
            handleFailure(mac, token, "gatt permission denied retry limit", BleFailurePolicy.CONNECT_SETUP)
            return
        }
        handleFailure(mac, token, detail, BleFailurePolicy.CACHE_REFRESH)
    }

    @Synchronized
    fun handleFailure(mac: String, token: Long, reason: String, policy: BleFailurePolicy) {
        if (!isCurrentConnectToken(mac, token)) {
            log("ignore stale failure $mac policy:$policy reason:$reason")
            return
        }
        finishConnectTrace(token)
        clearConnecting(mac, token)
        connectedSet.remove(mac)
        releaseBleBusyIfIdle(reason)
        scanService?.refreshConnectionNotification(true)
        handler?.post { ZLBleEvent.bleState.value = ZLBleState(mac, false) }

        when (policy) {
            BleFailurePolicy.SOFT -> log("连接失败1,软清理 $mac reason:$reason")
            BleFailurePolicy.CONNECT_SETUP -> {
                log("连接失败2,移除manager $mac reason:$reason")
                listManager.remove(mac)?.releaseManager()
            }
            BleFailurePolicy.CACHE_REFRESH -> {
                log("连接失败3,清除缓存 $mac reason:$reason")
                // The manager is taken out of listManager at once, so a new connectDevice builds a
                // fresh one. The old one is closed 1200 ms later, and a first scan is requested 3
                // s after the close completes.
                val m = listManager.remove(mac)
                if (m == null) {
                    log("cache refresh failure no manager $mac")
                    return
                }
                handler?.postDelayed({
                    m.closeAfterGattPermissionDenied {
                        handler?.postDelayed({
                            log("rescan after cache refresh failure $mac")
                            resetFirstScan("cache refresh failure")
                        }, 3000)
                    }
                }, 1200)
            }
        }
    }

    fun addHIDScanFilter() {
        // Adds a filter on a single service UUID to the shared scanFilters list. Each call appends
        // another copy.
        val filter = ScanFilter.Builder().setServiceUuid(ParcelUuid(UUID.fromString("00001812-0000-1000-8000-00805F9B34FB"))).build()
        scanFilters.add(filter)
    }

    fun getManager(mac: String): ZLBleManager? = listManager[mac]

    /**
     * Listens for adapter on/off and bond-state changes through sysBleStateChangeReceiver.
     */
    fun registerBlewReceiver(ctx: Context) {
        val intentFilter = IntentFilter()
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED)
        intentFilter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED)
        ctx.registerReceiver(sysBleStateChangeReceiver, intentFilter)
    }

    var sysBleStateChangeReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            when (action) {
                BluetoothAdapter.ACTION_STATE_CHANGED -> {
                    // Int.MIN_VALUE as the default makes a missing extra match no branch. States
                    // other than ON and TURNING_OFF are ignored.
                    val btState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, Int.MIN_VALUE)
                    when (btState) {
                        BluetoothAdapter.STATE_ON -> {
                            // The open time is recorded before recovery, because the warmup checks
                            // in connectDevice measure from it.
                            ZLBleEvent.sysBleOpenTime.value = (System.currentTimeMillis())
                            ZLBleEvent.sysBleOpen.value = true
                            recoverConnectAfterSystemBleOn(context)
                        }
                        BluetoothAdapter.STATE_TURNING_OFF -> {
                            ZLBleEvent.sysBleOpen.value = false
                            log("系统蓝牙正在关闭")
                            // Passing false keeps the target params, so the targets can be
                            // reconnected once the adapter is back on.
                            disconnectAll("系统蓝牙正在关闭", false)
                            handler?.removeCallbacks(mTaskBleOn)
                            ZLBleEvent.scaned.value = false
                        }
                    }
                }
                BluetoothDevice.ACTION_BOND_STATE_CHANGED -> {//系统 蓝牙的绑定状态发生改变
                    val bondMac = intent.getParcelableExtra<BluetoothDevice>(BluetoothDevice.EXTRA_DEVICE)
                    val state = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, -1)
                    if (bondMac == null || bondMac.address == null) return
                    val mac = bondMac.address
                    when (state) {
                        BluetoothDevice.BOND_NONE -> {
                            log("取消配对 " + mac)
                            // Uses a 1000 ms delay instead of the default 2500 ms before
                            // rescanning.
                            recoverConnectAfterBondNone(mac, "bond none broadcast", 1000L)
                        }
                        BluetoothDevice.BOND_BONDING -> {
                            log("正在配对 $mac")
                            pauseScanAndConnectForPairing("bonding $mac")
                        }
                        BluetoothDevice.BOND_BONDED -> {
                            log("配对成功 $mac")
                            resumeScanAndConnectAfterPairing("bonded $mac")
                        }
                    }
                }
            }
        }
    }
    fun unregisterBlewReceiver(ctx: Context) {
        ctx.unregisterReceiver(sysBleStateChangeReceiver)
    }

    /**
     * Clears every pending callback, including warmup, bond-recovery and retry tasks, before
     * dropping the handler. Later calls then post nothing.
     */
    fun onDestory() {
        handler?.let {
            it.removeCallbacksAndMessages(null)
            handler = null
        }
        unregisterBlewReceiver(Utils.getApp())

    }

    /**
     * Posted after adapter start and after pairing resume; it runs connectTargetDevices on the
     * main thread.
     */
    val mTaskBleOn = Runnable {
        connectTargetDevices()
    }
    /**
     * Remembers the pause end at call time. If another pairing extends the pause before the delay
     * expires, this resume does nothing and leaves the newer pause in force.
     */
    fun resumeScanAndConnectAfterPairing(reason: String, delayMs: Long = PAIRING_RESUME_DELAY_MS) {
        val pauseToken = pairingPauseUntilMs
        handler?.postDelayed({
            if (pairingPauseUntilMs > pauseToken) {
                log("配对结束，不操作:$reason")
                return@postDelayed
            }
            pairingPauseUntilMs = 0L
            log("配对结束，开启扫描和连接:$reason")
            scanService?.requestFirstScan("pairing resume: $reason")
            handler?.postDelayed(mTaskBleOn, 1000L)
        }, delayMs)
    }

    @Volatile
    private var pendingWarmupConnect: PendingWarmupConnect? = null
    /**
     * Clears the pending request before calling connectDevice, so connectDevice can park a new
     * retry if warmup is still running.
     */
    private val warmupConnectTask = Runnable {
        val pending = pendingWarmupConnect ?: return@Runnable
        pendingWarmupConnect = null
        log("warmup结束，执行补连 ${pending.mac} src:${pending.src}")
        connectDevice(pending.mac, pending.passKey, pending.src + "_warmup_retry", pending.force)
    }

    /**
     * Falls back to 20 when no manager exists for the MAC or the manager returns null.
     */
    fun getMtu(mac: String): Int = getManager(mac)?.get_mtu() ?: 20

    /**
     * Compares counts only: connectedSet is keyed by MAC and listParam by `ter`. An empty target
     * list always reports false.
     */
    fun isAllConnected(): Boolean = listParam.isNotEmpty() && connectedSet.size >= listParam.size
    fun isAnyConnected(): Boolean = connectedSet.isNotEmpty()
    fun isConn(mac: String): Boolean = connectedSet.containsKey(mac)

    /**
     * Targets without a MAC are left for a scan match. Those the system-GATT fast path handles are
     * skipped; the rest get a non-forced connect, so the 3 s throttle applies.
     */
    fun connectTargetDevices() {
        if (isScanConnectPausedForPairing()) {
            log("配对中暂停连接: ${pairingPauseRemainingMs()}ms")
            return
        }
        if (!hasFirstScanFinished) {
            log("connectTargetDevices before first scan, try system gatt fast path")
            handleBeforeFirstScan(listParam.values, "connect target before first scan", "connectTargetDevices_before_first_scan")
            return
        }
        for (p in listParam.values) {
            val mac = p.mac
            val passKey = p.passkey
            if (mac.isNullOrEmpty()) {
                log("no mac, wait scan match ter:${p.ter}")
                continue
            }
            if (connectIfSystemGattConnected(p, "system_gatt_connected")) {
                continue
            }
            connectDevice(mac, passKey, "connectTargetDevices", false)
        }
    }

    /**
     * Replaces the target list. Managers for MACs not in the new list are disconnected before
     * listParam is rebuilt, so their params are cleared too. An empty list disconnects everything
     * and clears the primary target.
     */
    @Synchronized
    fun setTargetListAndBreakOther(list: List<ZLBLEParam>) {
        if (list.isEmpty()) {
            primaryTargetParam = null
            log("connectList empty -> disconnect all")
            disconnectAll("target list empty")
            return
        }
        val primary = list.firstOrNull { !it.mac.isNullOrEmpty() }
        // When the primary MAC changes, the fallback interval is reset, so the new primary can be
        // force-connected immediately after a zero-result scan.
        if (primaryTargetParam?.mac != primary?.mac) {
            lastZeroScanPrimaryFallbackMs = 0L
        }
        primaryTargetParam = primary

        val bestMac = list.mapNotNull { it.mac?.takeIf(String::isNotEmpty) }.toSet()
        val keys = listManager.keys.toList()
        for (mac in keys) {
            if (!bestMac.contains(mac)) {
                if (connectingSet.containsKey(mac)) {
                    log("取消连接：不在连接目标里面 $mac")
                } else {
                    log("断开连接:不在连接目录里面 " + mac)
                }
                disconnectDevice(mac)
            }
        }

        listParam.clear()
        for (p in list) listParam[p.ter] = p

        if (isScanConnectPausedForPairing()) {
            log("跳过连接:等待配对 ${pairingPauseRemainingMs()}ms")
            return
        }

        if (!hasFirstScanFinished) {
            log("跳过连接：等待首次扫描")
            handleBeforeFirstScan(list, "target list updated", "connectList_before_first_scan")
            return
        }
        for (p in list) {
            val m = p.mac
            val passKey = p.passkey
            if (m.isNullOrEmpty()) continue
            if (connectedSet.containsKey(m)) continue
            if (connectingSet.containsKey(m)) continue
            if (connectIfSystemGattConnected(p, "system_gatt_connected")) continue
            log("发起连接: " + m)
            connectDevice(m, passKey, "connectListAndBreakOther", false)
        }
    }

    /** 手动连接入口 */
    fun connectNow(param: ZLBLEParam) {
        log("connectNow ter:${param.ter} mac:${param.mac}")
        if (isScanConnectPausedForPairing()) {
            log("skip connectNow, pairing pause ${pairingPauseRemainingMs()}ms")
            return
        }
        listParam[param.ter] = param
        val lastTime = System.currentTimeMillis()
        val time = lastConnectTime[param.ter] ?: 0L
        val isShort = lastTime - time < throttleVal
        if (isShort) {
            log("manual click too fast ${param.ter}")
            return
        }
        lastConnectTime[param.ter] = lastTime
        val m = param.mac
        val passKey = param.passkey

        if (m.isNullOrEmpty()) {
            log("no mac, trigger scan match")
            handler?.post { connectTargetDevices() }
            return
        }
        if (connectIfSystemGattConnected(param, "manual_system_gatt_connected")) return
        connectDevice(m, passKey, "manual_click", true)
    }

    /**
     * Returning true means no further connect is needed. That covers a pairing pause, an app-side
     * connection or attempt in flight, and a forced connect for a device the system already holds
     * over GATT. False means no MAC or no system link.
     */
    private fun connectIfSystemGattConnected(param: ZLBLEParam, src: String): Boolean {
        val mac = param.mac?.takeIf(String::isNotEmpty) ?: return false
        if (isScanConnectPausedForPairing()) {
            log("skip system gatt fast connect, pairing pause ${pairingPauseRemainingMs()}ms $mac src:$src")
            return true
        }
        if (connectedSet.containsKey(mac) || listManager[mac]?.isConnected == true) {
            log("APP已连接:跳过连接 " + mac)
            return true
        }
        if (connectingSet.containsKey(mac)) {
            log("APP在连接中：跳过连接 " + mac)
            return true
        }
        if (!isSystemGattConnected(mac)) return false
        connectDevice(mac, param.passkey, src, true)
        return true
    }

    /**
     * Computes the remaining warmup time with a 200 ms floor. Example: 1200 ms after switch-on
     * with no system link, 5000-1200 = 3800 ms. An identical request already pending is not
     * reposted, while a different one replaces it.
     */
    private fun scheduleWarmupConnectRetry(mac: String, passKey: String, src: String, force: Boolean) {
        val openTime = ZLBleEvent.sysBleOpenTime.value ?: 0L
        val minInterval = if (isSystemGattConnected(mac)) 2000L else 5000L
        val remainMs = (minInterval - (System.currentTimeMillis() - openTime)).coerceAtLeast(200L)
        val next = PendingWarmupConnect(mac, passKey, src, force)
        if (pendingWarmupConnect == next) return
        pendingWarmupConnect = next
        handler?.removeCallbacks(warmupConnectTask)
        handler?.postDelayed(warmupConnectTask, remainMs)
        log("系统蓝牙warmup中，安排补连 $mac remain:${remainMs}ms src:$src")
    }

    @Synchronized
    fun disconnectDevice(mac: String, clearParam: Boolean = true) {
        connectRequestToken.remove(mac)
        if (pendingWarmupConnect?.mac == mac) {
            clearPendingWarmupConnect("disconnect $mac")
        }
        listManager[mac]?.let {
            it.releaseManager()
            listManager.remove(mac)
            if (clearParam) {
                listParam.entries.removeIf { e -> e.value.mac == mac }
            }
        }
        connectingSet.remove(mac)
        connectedSet.remove(mac)
        releaseBleBusyIfIdle("disconnect")
        ZLBleEvent.bleState.value = ZLBleState(mac, false)
        scanService?.refreshConnectionNotification(true)
        log("断开连接:" + mac + " clearParam:" + clearParam + " targets:" + formatTargetParamsForLog())
    }

    private fun formatTargetParamsForLog(): String {
        return listParam.values.joinToString(prefix = "[", postfix = "]") { p ->
            "ter:${p.ter},mac:${p.mac ?: ""},type:${p.authType}"
        }
    }

    /**
     * A reason containing "app foreground" is ignored while any device is connected or connecting,
     * so coming to the foreground does not restart scanning over live links.
     */
    fun resetFirstScan(reason: String) {
        if (reason.contains("app foreground") && (connectedSet.isNotEmpty() || connectingSet.isNotEmpty())) {
            log("跳过重置首次扫描 reason:$reason")
            return
        }
        val service = scanService
        if (service == null) {
            log("跳过重置首次扫描，扫描服务为空 reason:$reason")
            return
        }
        hasFirstScanFinished = false
        log("重置扫描: $reason")
        service.requestFirstScan(reason)
    }

    @Suppress("SpellCheckingInspection")
    @SuppressLint("MissingPermission")
    fun isOpenSystemBle(): Boolean {
        val manger = Utils.getApp().getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
        return manger.adapter.isEnabled
    }

    /**
     * Launches the system enable-Bluetooth request. It does not wait for or return the result; the
     * STATE_ON broadcast drives recovery instead.
     */
    fun openSystemBle() {
        ActivityUtils.startActivity(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE))
    }

    /**
     * Needs fine location always, the connected-device foreground-service permission on API 34 and
     * later, and scan and connect permissions on API 31 and later. The first-scan request reaches
     * only a service instance that is already attached.
     */
    fun startScanService(ctx: Context):Boolean {
        val hasLocation = hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)
        val hasService = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            hasPermission(Manifest.permission.FOREGROUND_SERVICE_CONNECTED_DEVICE)
        } else true
        val hasScan = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            hasPermission(Manifest.permission.BLUETOOTH_SCAN)
        } else true
        val hasConn = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            hasPermission(Manifest.permission.BLUETOOTH_CONNECT)
        } else true
        if (hasService && hasLocation && hasScan && hasConn) {
            val intent = Intent(ctx, ZLBleScanService::class.java)
            try {
                ctx.startForegroundService(intent)
            } catch (e: SecurityException) {
                ZLBleEvent.setLogUser("startScanService", "start service failed: " + e.message)
                return false
            }
            scanService?.requestFirstScan("start scan service")
            return true
        } else {
            ZLBleEvent.setLogUser("startScanService", "no permission service:$hasService Loc:$hasLocation Scan:$hasScan Conn:$hasConn")
            return false
        }
    }

    fun hasConnPermission(): Boolean = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) hasPermission(Manifest.permission.BLUETOOTH_CONNECT) else true

    /**
     * Returns false, not an exception, for an invalid MAC, a missing permission, an adapter that
     * is off, or a failed query. The address is compared case-insensitively.
     */
    fun isSystemGattConnected(mac: String): Boolean {
        if (mac.isEmpty() || !BluetoothAdapter.checkBluetoothAddress(mac)) return false
        if (!hasConnPermission()) {
            log("无蓝牙连接权限")
            return false
        }
        if (!isOpenSystemBle()) {
            log("系统蓝牙关闭")
            return false
        }
        return try {
            val manager = Utils.getApp().getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
            val connected = manager.getConnectedDevices(BluetoothProfile.GATT).any { it.address.equals(mac, ignoreCase = true) }
            log("系统蓝牙: ${if (connected) "已连接" else "未连接"} $mac")
            connected
        } catch (e: SecurityException) {
            log("system gatt check permission fail $mac ${e.message}")
            false
        } catch (e: Exception) {
            log("system gatt check fail $mac ${e.message}")
            false
        }
    }

    fun stopScanGlobal(reason: String) {
        log("停止全局扫描: $reason")
        scanService?.stopScanSafe(reason)
    }

    @Volatile
    private var lastZeroScanPrimaryFallbackMs: Long = 0L

    @Synchronized
    fun connectPrimaryAfterZeroScan(src: String): Boolean {
        if (appInForeground) {
            log("skip zero scan primary fallback, app foreground src:$src")
            return false
        }
        if (isScanConnectPausedForPairing()) {
            log("skip zero scan primary fallback, pairing pause ${pairingPauseRemainingMs()}ms src:$src")
            return false
        }
        if (isBleBusy) {
            log("skip zero scan primary fallback, ble busy src:$src")
            return false
        }
        val target = primaryTargetParam
        if (target == null) {
            log("skip zero scan primary fallback, no primary target src:$src")
            return false
        }
        val mac = target.mac?.takeIf { it.isNotEmpty() }
        if (mac == null) {
            log("skip zero scan primary fallback, no primary mac src:$src")
            return false
        }
        if (!BluetoothAdapter.checkBluetoothAddress(mac)) {
            log("skip zero scan primary fallback, invalid mac:$mac src:$src")
            return false
        }
        if (connectedSet.containsKey(mac) || listManager[mac]?.isConnected == true) {
            log("skip zero scan primary fallback, already connected $mac src:$src")
            return false
        }
        if (connectingSet.containsKey(mac)) {
            log("skip zero scan primary fallback, already connecting $mac src:$src")
            return false
        }

        val now = System.currentTimeMillis()
        val interval = now - lastZeroScanPrimaryFallbackMs
        if (interval < ZERO_SCAN_PRIMARY_FALLBACK_INTERVAL_MS) {
            log("skip zero scan primary fallback, interval short ${interval}ms $mac src:$src")
            return false
        }

        lastZeroScanPrimaryFallbackMs = now
        ZLBleEvent.setLogUser(mac, "后台扫描0设备，强制连接主蓝牙")
        log("zero scan primary fallback connect $mac src:$src")
        connectDevice(mac, target.passkey, src, true)
        return true
    }

    /**
     * True if either the GPS or the network provider is enabled. Any exception reads as disabled.
     */
    fun isLocationEnabled(): Boolean {
        return try {
            val lm = Utils.getApp().getSystemService(Context.LOCATION_SERVICE) as LocationManager
            lm.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
                    lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
        } catch (_: Exception) {
            false
        }
    }

    /**
     * Per-attempt record in connectTraceMap, used so the first business send is marked once per
     * attempt.
     */
    private data class ConnectTrace(
        val mac: String,
        val token: Long,
        val src: String,
        val startMs: Long,
        @Volatile var lastMs: Long,
        @Volatile var firstBusinessSent: Boolean = false
    )

    /**
     * Data-class equality lets scheduleWarmupConnectRetry detect that an identical retry is
     * already pending.
     */
    private data class PendingWarmupConnect(
        val mac: String,
        val passKey: String,
        val src: String,
        val force: Boolean
    )

}
