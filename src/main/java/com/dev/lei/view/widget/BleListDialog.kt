/*
 * Shows a full-screen translucent dialog that lists nearby named BLE scan results, filtered by the
 * text in the filter field, with a line giving the session's target MAC and whether
 * `CarBleManager` reports a connection. `show()` builds the list at once, registers a
 * forever-observer on the BLE state LiveData and starts a one-second poll on the main looper. That
 * poll rebuilds the list once the scan map is non-empty. Dismissing cancels pending polls and
 * removes the observer, so observer registration follows the show/dismiss cycle.
 */
package com.dev.lei.view.widget

import android.app.Dialog
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dev.lei.R
import com.dev.lei.operate.CarBleManager
import com.dev.lei.utils.SessionManager
import com.dev.lei.view.adapter.BleAdapter
import com.rennefen.zllib.ble.ZLBleEvent
import com.rennefen.zllib.ble.ZLBleState
import ble.BleDevice

class BleListDialog(ctx: Context) {
    private val dialog = Dialog(ctx, android.R.style.Theme_Translucent_NoTitleBar)
    private val rootView = View.inflate(ctx, R.layout.dialog_ble_list, null)

    private val recyclerView: RecyclerView = rootView.findViewById(R.id.rvList)!!
    private val scanButton: TextView = rootView.findViewById(R.id.btnScan)!!
    private val targetText: TextView = rootView.findViewById(R.id.tvTarget)!!
    private val filterEdit: EditText = rootView.findViewById(R.id.etFilter)!!

    /**
     * Lets `startObserving` and `stopObserving` be called repeatedly, registering at most once and
     * removing only what was registered; an `observeForever` observer stays attached until
     * `removeObserver`, so the dismiss path must clear it.
     */
    private var observing = false

    private val stateObserver = Observer<ZLBleState> { onBleStateChanged(it) }

    /**
     * Message code shared by the poll posted in `show()`, the handler's self-rescheduling and the
     * removal on dismiss.
     */
    private val scanMessageWhat = 1

    // Polls every second until the scan list has entries, then refreshes the list once
    private val scanHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == this@BleListDialog.scanMessageWhat) {
                val serviceList = ZLBleEvent.bleScanList.value
                val listSize = serviceList?.size ?: 0
                // A null or empty scan map counts as size 0 and re-posts the poll 1000 ms later;
                // the first non-empty read rebuilds the list once and stops polling.
                if (listSize == 0) {
                    this.sendEmptyMessageDelayed(this@BleListDialog.scanMessageWhat, 1000)
                } else {
                    // Drops any other pending poll, for example one queued by a second `show()`
                    // call, so only one rebuild follows.
                    this.removeMessages(this@BleListDialog.scanMessageWhat)
                    this@BleListDialog.updateDeviceList()
                }
            }
        }
    }

    private val adapter = object : BleAdapter() {
        override fun selectDevice(device: BleDevice) {
        }
    }

    init {
        dialog.setContentView(rootView)
        dialog.setCancelable(true)
        // Runs on `dismiss()` and also on cancel by back or outside touch, since the dialog is
        // cancelable; without it the poll and observer would outlive the dialog.
        dialog.setOnDismissListener {
            scanHandler.removeMessages(scanMessageWhat)
            stopObserving()
        }

        recyclerView.layoutManager = LinearLayoutManager(ctx)
        recyclerView.adapter = adapter

        rootView.setOnClickListener {
        }
        scanButton.setOnClickListener {
        }
    }

    /**
     * Only a state whose `mac` equals the stored target MAC refreshes the status line; the device
     * list itself is not rebuilt here.
     */
    private fun onBleStateChanged(state: ZLBleState) {
        val targetMac = SessionManager.getInstance().getMacAddress()
        if (state.mac == targetMac) {
            updateTargetText()
        }
    }

    private fun startObserving() {
        if (observing) {
            return
        }
        ZLBleEvent.bleState.observeForever(stateObserver)
        observing = true
    }

    private fun stopObserving() {
        if (!observing) {
            return
        }
        ZLBleEvent.bleState.removeObserver(stateObserver)
        observing = false
    }

    private fun updateDeviceList() {
        // Trimmed, so a filter of spaces alone counts as empty and every named device is shown.
        val filter = filterEdit.text.toString().trim()
        val list = ArrayList<BleDevice>()
        val mapBleScan = ZLBleEvent.bleScanList.value
        if (mapBleScan != null) {
            for (entry in mapBleScan.entries) {
                val scanResult = entry.value
                val device = BleDevice(scanResult.device)
                device.setRssi(scanResult.rssi)
                device.setName(scanResult.device.name)
                device.setAddress(scanResult.device.address)
                val name = device.getName()
                // Devices with a null or empty name are skipped even with no filter; with filter
                // "car", a device named "MyCAR-01" is kept through the case-insensitive match.
                if (name.isNullOrEmpty()) {
                    continue
                }
                if (filter.isNotEmpty()) {
                    if (device.getName()!!.contains(filter, ignoreCase = true)) {
                        list.add(device)
                    }
                } else {
                    list.add(device)
                }
            }
        }
        // The status line is refreshed on every rebuild, so the connection label matches the
        // moment the list was built.
        updateTargetText()
        adapter.setList(list)
    }

    private fun updateTargetText() {
        val connectedLabel = if (CarBleManager.getInstance().isConnected) "已连接" else "未连接"
        targetText.text = "目标设备:" + SessionManager.getInstance().getMacAddress() + " " + connectedLabel
    }

    fun show() {
        dialog.show()
        val window = dialog.window
        if (window != null) {
            // -1 is `MATCH_PARENT`, so the window fills the screen in both directions.
            window.setLayout(-1, -1)
        }
        updateDeviceList()
        startObserving()

        // The first poll fires one second after showing, following the immediate rebuild above.
        scanHandler.sendEmptyMessageDelayed(scanMessageWhat, 1000)
    }

    fun dismiss() {
        dialog.dismiss()
    }
}
