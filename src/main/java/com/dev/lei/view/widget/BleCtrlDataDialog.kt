/*
 * Runs a full-screen Bluetooth serial console in which a user binds a terminal, connects to it,
 * sets and queries its baud rate, sends commands and shares a log. A bound ZJInfoBean held in
 * device drives everything: it comes from AppStorage when the dialog is built, or from a server
 * lookup by terminal number, and bindDevice then connects through ZLBLE. Connection and data
 * events arrive through ZLBleEvent observers, which showDialog registers and dismissal removes.
 * Those events are filtered by the bound MAC and update the buttons and the log list, and delayed
 * work runs on a main-looper handler.
 */
package com.dev.lei.view.widget

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.FileProvider
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.view.OptionsPickerView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.TimeUtils
import com.dev.lei.R
import com.dev.lei.app.AppStorage
import com.dev.lei.app.BleLogger
import com.dev.lei.mode.bean.LogBean
import com.dev.lei.mode.bean.OptionData
import com.dev.lei.mode.bean.ZJInfoBean
import com.dev.lei.net.ApiClient
import com.dev.lei.net.ResultCallback
import com.dev.lei.operate.DialogManager
import com.dev.lei.util.HWScan
import com.dev.lei.utils.SessionManager
import com.dev.lei.view.adapter.LogAdapter
import com.rennefen.zllib.ble.ZLBLE
import com.rennefen.zllib.ble.ZLBLEParam
import com.rennefen.zllib.ble.ZLBleData
import com.rennefen.zllib.ble.ZLBleEvent
import com.rennefen.zllib.ble.ZLBleState

import ble.BleDevice

/**
 * Subclasses implement sendCommand, which receives "lock", "unlock" or "start" from the three
 * command buttons, while this class owns the connection, the baud-rate frames and the log.
 */
abstract class BleCtrlDataDialog(ctx: Context) {
    private val rootView: View = View.inflate(ctx, R.layout.dialog_ble_ctrl_data, null)
    private val dialog = Dialog(ctx, android.R.style.Theme_Translucent_NoTitleBar)

    /**
     * The non-null assertions make construction throw if the inflated layout lacks any of these
     * ids.
     */
    private val terminalInput: EditText = rootView.findViewById(R.id.etTer)!!
    private val scanIcon: ImageView = rootView.findViewById(R.id.ivScan)!!
    private val connectButton: Button = rootView.findViewById(R.id.btnConn)!!
    private val baudRateButton: Button = rootView.findViewById(R.id.btnBtl)!!
    private val unlockButton: Button = rootView.findViewById(R.id.btnUnLock)!!
    private val baudQueryButton: Button = rootView.findViewById(R.id.btnBtlQuery)!!
    private val lockButton: Button = rootView.findViewById(R.id.btnLock)!!
    private val startButton: Button = rootView.findViewById(R.id.btnStart)!!
    private val shareButton: Button = rootView.findViewById(R.id.btnShare)!!
    private val loadingView: View = rootView.findViewById(R.id.rlLoading)!!
    private val infoText: TextView = rootView.findViewById(R.id.tvInfo)!!
    private val logList: RecyclerView = rootView.findViewById(R.id.rvLog)!!

    /**
     * Null means nothing is bound, so isConnected returns false and sendHex and disconnectDevice
     * do nothing.
     */
    private var device: ZJInfoBean? = null
    /**
     * List order is the picker order, but the value field is the code sent to the device, so
     * replies are matched by value and not by index.
     */
    private val baudOptions = arrayListOf<OptionData>()

    /**
     * Held as fields so removeObserver gets the same instances that observeForever added.
     */
    private val stateObserver = Observer<ZLBleState> { onBleState(it) }
    private val dataObserver = Observer<ZLBleData> { onBleData(it) }

    private val msgWhat = 1
    /**
     * Delayed tasks run on the main looper, so they can touch views directly.
     */
    private val handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == msgWhat) {
            }
        }
    }

    private val mAdapter = object : LogAdapter() {
        fun bindLogItem(i: BleDevice) {

        }
    }

    init {
        baudOptions.add(OptionData("2400", 9))
        baudOptions.add(OptionData("4800", 0))
        baudOptions.add(OptionData("9600", 1))
        baudOptions.add(OptionData("14400", 2))
        baudOptions.add(OptionData("19200", 3))
        baudOptions.add(OptionData("38400", 4))
        baudOptions.add(OptionData("57600", 5))
        baudOptions.add(OptionData("115200", 6))
        baudOptions.add(OptionData("230400", 7))
        baudOptions.add(OptionData("460800", 8))

        dialog.setContentView(rootView)
        dialog.setCancelable(true)
        dialog.setOnDismissListener {
            // Only queued messages with msgWhat are removed here, and runnables queued by
            // postDelayed still run after dismissal.
            handler.removeMessages(msgWhat)
            unregisterBleObservers()
        }

        logList.layoutManager = LinearLayoutManager(ctx)
        logList.adapter = mAdapter

        rootView.findViewById<View>(R.id.tvClose)!!.setOnClickListener { close() }
        scanIcon.setOnClickListener { startScan() }
        baudQueryButton.setOnClickListener { scheduleBaudQuery() }
        shareButton.setOnClickListener {
            val activity = ActivityUtils.getTopActivity()
            activity?.let { shareLog(it) }
        }
        // When already connected, the button asks for confirmation before disconnecting. A
        // terminal equal to the bound one reconnects without a server call, one of 11 or more
        // characters is looked up remotely, and anything shorter gets a hint.
        connectButton.setOnClickListener {
            if (isConnected()) {
                DialogManager.getInstance().showHintWithAction(
                    "断开连接?", DisconnectListener(this)
                )
            } else {
                val terminal = terminalInput.text.toString().trim()
                if (terminal == device?.ter) {
                    device?.let { bindDevice(it) }
                } else if (terminal.length >= 11) {
                    ApiClient.getInstance()
                        .fetchZjInfo(terminal, TerminalQueryCallback(terminal, this))
                } else {
                    showToast("请输入有效终端号")
                }
            }
        }

        // This runs in the constructor, so connectNow can start before showDialog registers the
        // observers.
        loadSavedDevice()

        lockButton.setOnClickListener { sendCommand("lock") }
        unlockButton.setOnClickListener { sendCommand("unlock") }
        startButton.setOnClickListener { sendCommand("start") }

        rootView.findViewById<View>(R.id.btnClear)!!.setOnClickListener {
            mAdapter.setList(arrayListOf())
        }
        baudRateButton.setOnClickListener { showBaudPicker() }
    }

    private fun isConnected(): Boolean {
        val info = device ?: return false
        return ZLBLE.isConn(info.macAddress)
    }

    private fun disconnectDevice() {
        val info = device ?: return
        ZLBLE.disconnectDevice(info.macAddress, true)
    }

    private fun loadSavedDevice() {
        val saved = AppStorage.getBleData()
        if (saved != null) {
            device = saved
            bindDevice(saved)
        }
    }

    /**
     * The connection uses the terminal, MAC and passkey together, and the loading overlay hides
     * itself after 5 s whether or not a connection was made.
     */
    private fun bindDevice(data: ZJInfoBean) {
        if (!data.ter.isNullOrEmpty()) {
            terminalInput.setText(data.ter)
        }
        infoText.text = "Ter:${data.ter ?: ""} Mac:${data.macAddress ?: ""}"
        ZLBLE.connectNow(ZLBLEParam(data.ter, data.macAddress, data.passkey))
        showLoadingTimed(5000)
    }

    /**
     * Removing first means repeated showDialog calls leave exactly one registration of each
     * observer.
     */
    private fun registerBleObservers() {
        ZLBleEvent.bleState.removeObserver(stateObserver)
        ZLBleEvent.bleData.removeObserver(dataObserver)
        ZLBleEvent.bleState.observeForever(stateObserver)
        ZLBleEvent.bleData.observeForever(dataObserver)
    }

    private fun unregisterBleObservers() {
        ZLBleEvent.bleState.removeObserver(stateObserver)
        ZLBleEvent.bleData.removeObserver(dataObserver)
    }

    private fun onBleState(state: ZLBleState) {
        // Events for any other MAC are ignored, and after a connect the current baud rate is
        // requested 500 ms later.
        if (state.mac == device?.macAddress) {
            updateConnState()
            if (state.conn) {
                scheduleBaudQuery()
            }
        }
    }

    private fun onBleData(data: ZLBleData) {
        if (data.mac == device?.macAddress) {
            handleReceivedData(data)
        }
    }

    private fun handleReceivedData(data: ZLBleData) {
        // frames starting with 242C00 are neither shown nor logged
        if (data.hex.startsWith("242C00")) {
            return
        }
        // baud rate reply: byte 3 holds the rate code
        if (data.hex.startsWith("244101")) {
            // The mask turns the signed byte into 0..255 before matching, so byte 0x09 gives 9,
            // which selects "2400". The frame must have at least four bytes.
            val value = data.bytes[3].toInt() and 0xFF
            val match = baudOptions.firstOrNull { it.value == value }
            match?.let {
                val result = "波特率(${it.desc})"
                baudRateButton.text = result
                log("${device?.macAddress ?: ""} $result")
            }
        }
        // Every frame not dropped above, baud replies included, goes both to BleLogger and to the
        // on-screen list.
        val logItem = LogBean()
        logItem.comment = TimeUtils.getNowString() + " rcv-> ${data.hex}"
        log("rcv-> ${data.hex}")
        mAdapter.addData(logItem)
    }

    private fun updateConnState() {
        val state = if (isConnected()) "已连接" else "未连接"
        connectButton.text = state
    }

    private fun scheduleBaudQuery() {
        // The 500 ms delay is needed because the query can run right after a connect event or a
        // set-rate frame.
        handler.postDelayed({ sendBaudQuery() }, 500)
    }

    private fun sendBaudQuery() {
        sendHex("24410024")
    }

    private fun startScan() {
        val activity = ActivityUtils.getTopActivity() ?: return
        HWScan.startScan(activity)
    }

    private fun log(msg: String) {
        val time = TimeUtils.getNowString()
        BleLogger.log("$time $msg")
    }

    private fun showToast(message: String) {
        DialogManager.getInstance().showHint(message)
    }

    fun setTerminalCode(code: String) {
        if (code.isNotBlank()) {
            terminalInput.setText(code)
        }
    }

    private fun sendHex(hex: String) {
        // Sending requires a live connection to the bound MAC, and otherwise the user gets a hint
        // and nothing is sent.
        if (!isConnected()) {
            DialogManager.getInstance().showHint("蓝牙未连接，请等待连接")
            return
        }
        device?.macAddress?.let { ZLBLE.sendHexData(it, hex) }
    }

    private fun showBaudPicker() {
        val activity = ActivityUtils.getTopActivity() ?: return
        // The library picker is built fresh on each click. Its callback index options1 selects the
        // entry from baudOptions, the same list passed to setPicker.
        val picker: OptionsPickerView<OptionData>? = OptionsPickerBuilder(
            activity
        ) { options1, options2, options3, v ->
            val selected = baudOptions[options1]
            // The code is padded to two hex digits: choosing "2400" gives 9, which becomes "09"
            // and the frame "2441010924", while "460800" gives "08".
            var hex = ConvertUtils.int2HexString(selected.value)
            if (hex.length == 1) {
                hex = "0$hex"
            }
            // set baud rate frame: 244101 + rate code + 24
            sendHex("244101${hex}24")
            // A query is sent after each set-rate frame, so the button text shows the rate the
            // device reports rather than the one picked.
            scheduleBaudQuery()
        }
            .isDialog(true)
            .build()
        picker?.setPicker(baudOptions)
        picker?.show()
    }

    fun showLoading(show: Boolean, msg: String? = "请等待") {
        loadingView.visibility = if (show) View.VISIBLE else View.GONE
    }

    fun showLoadingTimed(delayMs: Long) {
        showLoading(true)
        // Each call queues its own hide, and an earlier hide is not cancelled, so it can end a
        // later overlay early.
        handler.postDelayed({ showLoading(false) }, delayMs)
    }

    fun close() {
        // Dismissing first fires the dismiss listener, which removes the observers. The disconnect
        // event then does not reach onBleState.
        dialog.dismiss()
        disconnectDevice()
    }

    fun isShowing(): Boolean {
        return dialog.isShowing
    }

    /**
     * Only the first result is used. Its ter is overwritten with the typed terminal, it is saved
     * in AppStorage so loadSavedDevice picks it up next time, and then it is connected. An empty
     * list changes nothing.
     */
    class TerminalQueryCallback(private val terminal: String, private val dialog: BleCtrlDataDialog) : ResultCallback<List<ZJInfoBean>> {
        override fun onSuccess(data: List<ZJInfoBean>, msg: String) {
            if (data.isNotEmpty()) {
                val info = data[0]
                info.ter = terminal
                dialog.device = info
                AppStorage.setBleData(info)
                dialog.bindDevice(info)
            }
        }

        override fun onError(code: Int, msg: String, e: Throwable) {
            // The hint shows the message with the numeric code appended directly after it.
            dialog.showToast(msg + code)
        }
    }

    class DisconnectListener(private val dialog: BleCtrlDataDialog) : DialogInterface.OnClickListener {
        /**
         * It disconnects on any click delivered to it, and which dialog button delivers one is
         * decided by DialogManager.
         */
        override fun onClick(di: DialogInterface?, which: Int) {
            dialog.disconnectDevice()
        }
    }

    abstract fun sendCommand(command: String)

    fun shareLog(context: Context) {
        val logFile = BleLogger.getLogFile()
        // Nothing happens if there is no log file. The authority packageName plus ".file" must
        // match a FileProvider declared by the app, or getUriForFile throws.
        if (logFile?.exists() == true) {
            val uri = FileProvider.getUriForFile(
                context,
                "${context.packageName}.file",
                logFile
            )
            val intent = Intent(Intent.ACTION_SEND).apply {
                type = "text/plain"
                putExtra(Intent.EXTRA_STREAM, uri)
                putExtra(Intent.EXTRA_SUBJECT, "蓝牙串口日志")
                putExtra(Intent.EXTRA_TEXT, "请将该日志发送给客服用于问题分析")
                // Receivers get read access to the content URI through this flag, so the file
                // itself does not need to be readable.
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
            context.startActivity(Intent.createChooser(intent, "分享日志"))
        }
    }

    fun showDialog() {
        dialog.show()
        // The window is resized after show, since the translucent theme does not fill the screen
        // by itself.
        dialog.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        // Observers are registered only while the dialog is showing, and dismissal undoes it, so
        // events that arrive before this call are missed.
        registerBleObservers()
        // The msgWhat message is queued for 1 s after showing, and dismissal removes it if it is
        // still pending.
        handler.sendEmptyMessageDelayed(msgWhat, 1000)
        BleLogger.appendNewLine()
        // When a current car exists, its plate number is logged at the start of this session's
        // entries.
        SessionManager.getInstance().getCurrentCar()?.let {
            log("当前车辆:${it.plateNo}")
        }
    }
}
