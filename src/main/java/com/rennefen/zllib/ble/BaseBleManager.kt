/*
 * Drives a BLE connection to a device that exposes one private service with random, notify and
 * write characteristics, on top of the Nordic BleManager. After the required characteristics are
 * found, the caller runs readRandomAndVerify. It reads the random value, writes a verify packet
 * built from it and the passkey, and schedules notification setup. It then reports the device
 * ready and finally requests a larger MTU. The Runnables posted on ZLBLE.handler set the timing of
 * these steps, and clearTask cancels them whenever a step fails. Failures go to ZLBLE with a
 * policy, and the cache flags decide whether the GATT cache is cleared on disconnect.
 */
package com.rennefen.zllib.ble

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattService
import android.os.Handler
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.Utils
import com.rennefen.zllib.R
import no.nordicsemi.android.ble.BleManager
import no.nordicsemi.android.ble.data.Data

/**
 * Subclasses must implement onBleData for incoming notifications and openNotifyFail for a final
 * notification failure. The mac and passkey constructor values are copied into _mac and _passKey
 * by init.
 */
abstract class BaseBleManager(
    mac: String, passkey: String, val authType: BleAuthType = BleAuthType.NORMAL
) : BleManager(Utils.getApp()) {

    var _passKey: String = ""
    var _mac: String = ""

    var mGatt: BluetoothGatt? = null

    // 随机数特征值
    private var mRandomCharacteristic: BluetoothGattCharacteristic? = null

    // 通知特征值
    private var mNotifyCharacteristic: BluetoothGattCharacteristic? = null

    // 写入特征值
    private var mWriteCharacteristic: BluetoothGattCharacteristic? = null

    // MTU
    var _mtu: Int = 20
    /**
     * This flag is set in isRequiredServiceSupported and read by shouldClearCacheWhenDisconnected.
     */
    var privateGattInvisible: Boolean = false
    /**
     * This flag becomes true only in markClearCacheOnGattPermissionDenied, so that the next
     * disconnect clears the GATT cache.
     */
    private var clearGattCacheOnDisconnect: Boolean = false

    // 连接令牌
    var connectToken: Long = 0

    /**
     * These counters allow one retry on status 133 per step. They are reset on success and in
     * onServicesInvalidated.
     */
    private var randomRetryCount = 0
    private var notifyRetryCount = 0

    /**
     * 任务: 就绪通知
     */
    private val mTaskReportReady = Runnable {
        // This task runs 1 s after a successful verify write and does nothing if the link has
        // dropped. It schedules the MTU request 3 s after the ready report.
        if (this.isConnected) {
            bluetoothDevice?.address?.let {
                log("连接成功:$it")
                ZLBLE.onDeviceReady(it, connectToken)

                ZLBLE.handler?.postDelayed(mTaskMtu, 3000)
            }
        }
    }

    /**
     * 任务: 开启通知
     */
    private val mTaskOpenNotify = Runnable {
        if (!this@BaseBleManager.isConnected) return@Runnable
        // 开启通知
        openNotify()
    }

    /**
     * 任务: 重新读取随机数
     */
    private val mTaskReadRandom = Runnable {
        if (!this@BaseBleManager.isConnected) return@Runnable
        readRandomAndVerify()
    }

    /**
     * 任务: 配置MTU
     */
    private val mTaskMtu = Runnable {
        if (this.isConnected) {
            // The callback stores the value negotiated by the peer, which may be lower than 512.
            // Until then _mtu stays at 20.
            requestMtu(512).with { t, b ->
                log("配置MTU:$b")
                _mtu = b
            }.enqueue()
        }
    }

    init {
        _passKey = passkey
        _mac = mac
    }

    override fun log(priority: Int, message: String) {
        super.log(priority, message)

        // Only cache-refresh messages from the library are copied to the app log stream.
        // Everything else goes only to the base logger.
        if (message.contains("Cache refreshed") || message.contains("Refreshing failed")) {
            log("刷新缓存: $message")
        }
    }

    fun log(str: String) {
        // The event is set from a handler post. If ZLBLE.handler is null, the message is dropped.
        ZLBLE.handler?.post {
            ZLBleEvent.bleLog.setValue(ZLBleLog(_mac, str))
        }
    }

    /**
     * 拼接所有服务及其特征值的UUID
     */
    private fun dumpGattServices(gatt: BluetoothGatt): String {
        val services = gatt.services
        val serviceText = services.joinToString(separator = ";") { service ->
            val chars = service.characteristics.joinToString(separator = ",") { ch ->
                ch.uuid.toString()
            }
            "${service.uuid}[${chars}]"
        }
        // Two services with characteristics c1 and c2 under A and none under B give
        // "A[c1,c2];B[]".
        return if (serviceText.isEmpty()) "empty" else serviceText
    }

    private fun handleConnectionFailure(message: String, status: Int? = null) {
        // Pending tasks are cancelled first, so no scheduled step continues a connection that is
        // being failed.
        clearTask()
        val reason = if (status == null) {
            message
        } else {
            "$message:$status"
        }
        // For example, status 133 or a read/write-not-permitted status picks CACHE_REFRESH. A null
        // status or any other code picks CONNECT_SETUP.
        val failurePolicy = when {
            status != null && isGattPermissionDenied(status) -> BleFailurePolicy.CACHE_REFRESH
            status == 133 -> BleFailurePolicy.CACHE_REFRESH
            else -> BleFailurePolicy.CONNECT_SETUP
        }
        ZLBLE.handleFailure(_mac, connectToken, reason, failurePolicy)
    }

    private fun handleWriteException(prefix: String, e: RuntimeException) {
        // causeName is empty when there is no cause, and detail falls back to the exception class
        // name when there is no message.
        val causeName = e.cause?.javaClass?.simpleName ?: ""
        val detail = e.message ?: e.javaClass.simpleName
        log("$prefix write exception $causeName $detail")
        handleConnectionFailure("$prefix write exception")
    }

    private fun handleWriteUnavailable(reason: String) {
        // A missing characteristic or a dropped link is reported as a disconnect with state false,
        // not through handleFailure.
        clearTask()
        log(reason)
        ZLBLE.onManagerDisconnected(_mac, reason)
        ZLBleEvent.bleState.setValue(ZLBleState(_mac, false))
    }

    private fun isGattPermissionDenied(status: Int): Boolean {
        return status == BluetoothGatt.GATT_READ_NOT_PERMITTED ||
                status == BluetoothGatt.GATT_WRITE_NOT_PERMITTED
    }

    private fun isPrivateGattInvisible(gatt: BluetoothGatt): Boolean {
        // This is true only when other services were discovered but the private one was not. A
        // device with no services gives false.
        return gatt.getService(ZLBLE.UUID_SERVICE) == null && gatt.services.isNotEmpty()
    }

    private fun markClearCacheOnGattPermissionDenied(operation: String, status: Int) {
        // Any status other than the two not-permitted codes leaves the cache flag and ZLBLE
        // untouched.
        if (!isGattPermissionDenied(status)) return
        clearGattCacheOnDisconnect = true
        log("$operation not permitted, clear cache on disconnect status:$status")
        ZLBLE.onGattPermissionDenied(_mac, connectToken, "$operation status:$status")
    }

    private fun writeVerify(hex: String) {
        val characteristic = mWriteCharacteristic
        if (characteristic == null) {
            handleWriteUnavailable("write verify characteristic empty")
            return
        }

        if (!isConnected) {
            handleWriteUnavailable("write verify while disconnected")
            return
        }

        try {
            // A write type of 2 is BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT, a write with
            // response, so success means the peer accepted the verify packet.
            writeCharacteristic(characteristic, ConvertUtils.hexString2Bytes(hex), 2).with { _, _ ->
                log("写入校验成功，校验类型：$authType")

                // Removing the task before posting keeps at most one ready report pending.
                ZLBLE.handler?.removeCallbacks(mTaskReportReady)
                ZLBLE.handler?.postDelayed(mTaskReportReady, 1000)
            }.fail { _, i ->
                clearTask()
                ZLBleEvent.setReason(_mac, R.string.zl_ble_reason_3)
                showUserLog("写入校验失败:$i")
                handleConnectionFailure("write verify fail", i)
            }.enqueue()

        } catch (e: RuntimeException) {
            handleWriteException("write verify", e)
        }
    }

    /**
     * 清除任务
     */
    fun clearTask() {
        // Only the four handler tasks are cancelled. BLE requests already enqueued with the
        // library still complete.
        ZLBLE.handler?.removeCallbacks(mTaskReportReady)
        ZLBLE.handler?.removeCallbacks(mTaskOpenNotify)
        ZLBLE.handler?.removeCallbacks(mTaskMtu)
        ZLBLE.handler?.removeCallbacks(mTaskReadRandom)
    }

    fun closeAfterGattPermissionDenied(onDone: () -> Unit) {
        log("closeAfterGattPermissionDenied")
        try {
            // close is guarded so that onDone runs even if close throws.
            close()
            log("gatt permission denied close done")
        } catch (e: Exception) {
            log("gatt permission denied close exception:${e.message}")
        }
        onDone()
    }

    fun closeAfterPrivateGattInvisible(onDone: () -> Unit) {
        log("closeAfterPrivateGattInvisible")
        try {
            close()
            log("private gatt invisible close done")
        } catch (e: Exception) {
            log("private gatt invisible close exception:${e.message}")
        }
        onDone()
    }

    override fun initialize() {
        log("initialize")

        // 设置通知回调
        setNotificationCallback(mNotifyCharacteristic).with { device, data ->
            val rawData = data.value ?: ByteArray(0)
            val hexData = ConvertUtils.bytes2HexString(rawData)
            onBleData(device, rawData, hexData)
            log("rcv>: $hexData")
        }

    }

    override fun isRequiredServiceSupported(gatt: BluetoothGatt): Boolean {
        // The characteristic fields are assigned only when the private service is present.
        mGatt = gatt

        // 获取服务
        gatt.getService(ZLBLE.UUID_SERVICE)?.let { service ->
            // 获取特征值
            mRandomCharacteristic = service.getCharacteristic(ZLBLE.UUID_RANDOM)
            mNotifyCharacteristic = service.getCharacteristic(ZLBLE.UUID_NOTIFY)
            mWriteCharacteristic = service.getCharacteristic(ZLBLE.UUID_WRITE)
        }

        val support =
            mRandomCharacteristic != null && mNotifyCharacteristic != null && mWriteCharacteristic != null
        // This flag can be true only when support is false, so a supported device never triggers
        // the invisible-service cache clear.
        privateGattInvisible = !support && isPrivateGattInvisible(gatt)

        showUserLog("服务是否支持:$support")
        if (!support) {
            if (privateGattInvisible) {
                showUserLog("私有服务未发现")
            }
            showUserLog("所有服务:${dumpGattServices(gatt)}")
        }
        return support
    }

    abstract fun onBleData(device: BluetoothDevice, data: ByteArray, hex: String)

    override fun onServicesInvalidated() {
        log("服务失效了：onServicesInvalidated")

        // 重试计数
        randomRetryCount = 0
        notifyRetryCount = 0

        ZLBLE.handler?.post {
            ZLBLE.onManagerServicesInvalidated(_mac, connectToken)

            mRandomCharacteristic = null
            mNotifyCharacteristic = null
            mWriteCharacteristic = null

            ZLBleEvent.bleState.setValue(ZLBleState(_mac, false))
        }
    }

    /**
     * 开启通知
     */
    protected fun openNotify() {
        // 开启通知
        val nc = mNotifyCharacteristic
        if (nc != null) {
            log("开启通知")
            enableNotifications(nc).fail { device, i ->
                val retryCount = notifyRetryCount
                // A second 133 failure, or any other code, falls through to the final failure
                // path.
                val shouldRetry = i == 133 && retryCount < 1
                if (shouldRetry) {
                    notifyRetryCount = retryCount + 1
                    clearTask()
                    showUserLog("开启通知失败:$i，准备重试")
                    ZLBLE.handler?.postDelayed(mTaskOpenNotify, 1000)
                    return@fail
                }
                val msg = "开启通知失败:$i"
                // The cache flag is set before handleConnectionFailure, so
                // shouldClearCacheWhenDisconnected sees it on the coming disconnect.
                markClearCacheOnGattPermissionDenied("enable notification", i)
                clearTask()
                showUserLog(msg)
                handleConnectionFailure("enable notification fail", i)
                // The subclass hook runs after the failure has been reported to ZLBLE.
                openNotifyFail(device, i)
            }.done {
                notifyRetryCount = 0
                log("开启通知 成功")
            }.enqueue()

        } else {
            showUserLog("开启通知失败，characteristic为空")
            handleConnectionFailure("notify characteristic empty")
        }

    }

    abstract fun openNotifyFail(device: BluetoothDevice, status: Int)

    /**
     * 读取随机数并校验
     */
    fun readRandomAndVerify() {
        log("读取随机数")
        // Success leads to the verify write and to notification setup 2 s later, whatever the
        // write's outcome. Failure may retry once after 1.2 s on status 133.
        readCharacteristic(mRandomCharacteristic).with { _, data ->
            randomRetryCount = 0
            var hex = ConvertUtils.bytes2HexString(data.value)
            // The packet is "241008", then the code from ZLBLE.genVerifyCode over the hex random,
            // then "000024".
            writeVerify("241008" + ZLBLE.genVerifyCode(authType, _passKey, hex) + "000024")

            // 启动2s任务，开启通知
            ZLBLE.handler?.removeCallbacks(mTaskOpenNotify)
            ZLBLE.handler?.postDelayed(mTaskOpenNotify, 2000)
        }.fail { _, i ->
            markClearCacheOnGattPermissionDenied("read random", i)
            val retryCount = randomRetryCount
            val shouldRetry = i == 133 && retryCount < 1
            if (shouldRetry) {
                randomRetryCount = retryCount + 1
                clearTask()
                showUserLog("读取随机数失败:$i，准备重试")
                ZLBLE.handler?.postDelayed(mTaskReadRandom, 1200)
                return@fail
            }

            showUserLog("读取随机数失败:$i")
            ZLBleEvent.setReason(_mac, R.string.zl_ble_reason_4)
            handleConnectionFailure("read random fail", i)
        }.enqueue()
    }

    /**
     * 释放管理类
     */
    fun releaseManager() {
        log("releaseManager")
        clearTask()
        try {
            // Disconnect is only enqueued. close is posted 1 s later on the handler so the
            // disconnect can finish first.
            disconnect().enqueue()
        } catch (e: Exception) {
            log("releaseManager exception:${e.message}")
        }

        ZLBLE.handler?.postDelayed({
            try {
                close()
                log("releaseManager 成功")
            } catch (e: Exception) {
                log("releaseManager 失败:${e.message}")
            }
        }, 1000)
    }

    /**
     * 发送数据
     */
    fun sendData(hex: String, callback: ZLBleSendCallback? = null) {
        // Spaces are stripped before conversion, so "24 10 08" is sent as the bytes of "241008".
        val hexString = hex.replace(" ", "")
        val sendBytes = ConvertUtils.hexString2Bytes(hexString)
        val characteristic = mWriteCharacteristic
        if (characteristic == null) {
            handleWriteUnavailable("send characteristic empty $hexString")
            return
        }

        if (!isConnected) {
            handleWriteUnavailable("send while disconnected $hexString")
            return
        }

        try {
            // This is a write without response, so success means the write was queued, not
            // acknowledged. The first success is marked through markFirstBusinessSend.
            writeCharacteristic(
                characteristic,
                sendBytes,
                BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE
            ).with { device, data ->
                ZLBLE.markFirstBusinessSend(_mac, connectToken, hexString)
                log("send->:$data")
                callback?.onSend(device, true, data.value)
            }.fail { device, i ->
                log("Send Fail:$i $hex")
                callback?.onSend(device, false, sendBytes)
            }.enqueue()
        } catch (e: RuntimeException) {
            // After failure handling, the callback still gets false with the unsent bytes when a
            // device is known.
            handleWriteException("send $hexString", e)
            bluetoothDevice?.let { device ->
                callback?.onSend(device, false, sendBytes)
            }
        }
    }

    override fun shouldClearCacheWhenDisconnected(): Boolean {
        val shouldClear = privateGattInvisible || clearGattCacheOnDisconnect
        if (shouldClear) {
            // When both flags are set, the logged reason is "private gatt invisible".
            val reason = when {
                privateGattInvisible -> "private gatt invisible"
                clearGattCacheOnDisconnect -> "gatt permission denied"
                else -> "unknown"
            }
            log("清除缓存原因:$reason")
        }
        return shouldClear
    }

    /**
     * 显示用户日志
     */
    fun showUserLog(str: String) {
        // Both the log event and the user log are set on the handler thread, in that order.
        ZLBLE.handler?.post {
            log(str)
            ZLBleEvent.setLogUser(_mac, str)
        }
    }

}
