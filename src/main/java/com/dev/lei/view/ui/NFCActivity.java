/*
 * Lists the NFC card numbers stored on a Bluetooth device and lets the user delete cards or add
 * new ones over a BleConnector link. init reads the BluetoothBean from the intent, configures the
 * connector with its terminal number, MAC address and passkey, and connects; once the link is up,
 * the query command is written. Replies come in through onDataReceived into handleReceivedData,
 * which requests card pages, adds the returned numbers to the adapter, re-queries after a delete,
 * or hands anything else to the bind popup. A BindNfcEvent sets reloadOnStart so the list is
 * reloaded the next time the screen starts.
 */
package com.dev.lei.view.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dev.lei.R;
import com.dev.lei.app.delegate.BleConnector;
import com.dev.lei.mode.bean.BluetoothBean;
import com.dev.lei.mode.bean.NfcBean;
import com.dev.lei.mode.event.BindNfcEvent;
import com.dev.lei.operate.DialogManager;
import com.dev.lei.util.IntentUtils;
import com.dev.lei.view.adapter.NFCAdapter;
import com.dev.lei.view.widget.LoadingDialog;
import com.dev.lei.view.widget.NfcBindPopup;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NFCActivity extends BaseListActivity<NfcBean> implements BleConnector.BleListener {

    //查看卡号
    private final String queryCommand = "241408000000000000000024";

    //绑定卡号
    private final String bindCommand = "241308000000000000000024";

    private BleConnector nfcDelegate;

    private FloatingActionButton addButton;

    private boolean reloadOnStart;

    private BluetoothBean bluetoothBean;

    /**
     * Main-looper handler that paces the page requests and the final queryNfc; it is cleared and
     * nulled in onDestroy.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Stays true until the first onLoadData call, which then only clears the list and leaves the
     * first query to the connection callback.
     */
    private boolean firstLoad = true;

    /**
     * Bind popup: a bind request is refused with a hint unless the link is up, otherwise the bind
     * command is written; replies that handleReceivedData does not match reach this popup through
     * onNfcResult.
     */
    private NfcBindPopup nfcCardController = new NfcBindPopup() {

        @Override
        public void onBindRequested() {
            if (!checkConnected(true)) {
                return;
            }
            showLoading(true);
            NFCActivity.this.write(bindCommand);
            startCountdown();

        }
    };

    private LoadingDialog loadingDialog = null;

    /**
     * EventBus delivers this on the main thread; only the flag is set here, and the reload itself
     * waits for onStart.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBindNfc(BindNfcEvent event) {
        reloadOnStart = true;
    }

    private String macAddress = "";

    private String passkey = "";

    private String terminalNo = "";

    @Override
    protected void init() {

        loadingDialog = new LoadingDialog.Builder(this).create();

        // Without a BluetoothBean there is no device to talk to, so the screen closes before it
        // registers with EventBus or creates the connector.
        bluetoothBean = IntentUtils.getSerializable(getIntent(), "key_intent", BluetoothBean.class);

        if (bluetoothBean == null) {
            finish();
            return;
        }

        macAddress = bluetoothBean.getMacAddress();
        passkey = bluetoothBean.getPasskey();
        terminalNo = bluetoothBean.getTerminalNo();

        // The popup's callback is wired to resetAndQuery, which empties the list and sends the
        // query command again.
        nfcCardController.setCallback(this::resetAndQuery);

        EventBus.getDefault().register(this);

        addButton = getView(R.id.btn_add);

        TextView btn2 = getView(R.id.btn2);

        addButton.setVisibility(View.VISIBLE);

        setTitle(getString(R.string.base_nfc_set));

        addButton.setOnClickListener(this::onAddClick);

        mAdapter.setOnItemClickListener(this::onItemClicked);

        // This activity is the connector's listener, so connection changes and received data come
        // back through the two overrides below.
        nfcDelegate = new BleConnector(this, this);
        nfcDelegate.configure(terminalNo, macAddress, passkey);
        nfcDelegate.connect();
    }

    @Override
    public void onConnectionChanged(boolean connected) {
        onConnectStateChanged(connected);
    }

    @Override
    public void onDataReceived(String hexData) {
        handleReceivedData(hexData);
    }

    @Override
    protected BaseQuickAdapter<NfcBean, BaseViewHolder> initAdapter() {

        return new NFCAdapter();

    }

    @Override
    protected void initRefreshConfig() {
        needRefresh = false;
        needLoadMore = false;
    }

    public boolean checkConnected(boolean showHint) {
        boolean isConnected = nfcDelegate.isConnected();
        if (showHint && !isConnected) {
            DialogManager.getInstance().showHint(getString(R.string.base_not_connect_ble));
        }
        return isConnected;
    }

    private void write(String hex) {
        nfcDelegate.sendHex(hex);
    }

    /**
     * On connect it clears the error text and sends the query. On disconnect it shows the empty
     * page, with a not-connected notice appended to the no-data text, and hides the loading
     * dialog.
     */
    private void onConnectStateChanged(boolean connected) {
        if (connected) {
            error_page.setMessageHtml("");
            write(queryCommand);
        } else {
            showEmptyView(error_page);
            String str = getString(R.string.base_no_data) + "(蓝牙未连接，点我重连)";
            error_page.setMessageHtml(str);
            showLoading(false, "onConnectState false");
        }
    }

    /**
     * Matches prefixes in this order, so 241600 and 241601 are tested only after 2414 and 2415. In
     * a 2414 reply the third byte is the card count. A 2415 reply must be exactly 30 hex
     * characters and carries three 8-character card numbers at offsets 4, 12 and 20; its last two
     * characters are ignored.
     */
    private void handleReceivedData(String hexData) {
        if (hexData.startsWith("2414")) {
            requestCardSync(ConvertUtils.hexString2Bytes(hexData)[2]);
        } else if (hexData.startsWith("2415") && hexData.length() == 30) {
            String cardNumber1 = hexData.substring(4, 12);
            String cardNumber2 = hexData.substring(12, 20);
            String cardNumber3 = hexData.substring(20, 28);
            addCardNumber(cardNumber1);
            addCardNumber(cardNumber2);
            addCardNumber(cardNumber3);
        } else if (hexData.startsWith("241600")) {
            DialogManager.getInstance().showHint(getString(R.string.base_delete_fail));
        } else if (hexData.startsWith("241601")) {
            resetAndQuery();
        } else {
            nfcCardController.onNfcResult(hexData);
        }
    }

    private void resetAndQuery() {
        //重新查询
        mAdapter.setList(new ArrayList<>());
        send(queryCommand);
    }

    private void addCardNumber(String cardNumber) {
        // An all-zero slot is skipped. A number already in the list is skipped as well, but the
        // error page is still hidden because the list then holds at least one entry.
        if ("00000000".equals(cardNumber)) return;
        NfcBean nfcBean = new NfcBean();
        nfcBean.setCardNumber(cardNumber);
        for (NfcBean find : mAdapter.getData()) {
            if (find.getCardNumber().equals(cardNumber)) {
                error_page.hide();
                return;
            }
        }
        mAdapter.addData(nfcBean);
        error_page.hide();
    }

    /**
     * Posted after the last page request and only hides the loading dialog.
     */
    private void queryNfc() {

        showLoading(false, "queryNFC.");

    }

    private void showLoading(boolean visible, String src) {

        Log.d("showLoading NFC", visible + " src:" + src);

        if (loadingDialog != null) {
            if (visible) {
                loadingDialog.show();
            } else {
                loadingDialog.dismiss();
            }
        }
    }

    /**
     * Schedules one page request for every three cards, using the indexes 1, 4, 7 and so on in
     * two-digit hex, at growing delays. The delay starts at 1000 ms and each step adds index times
     * 300 ms, so a size of 5 sends 01 at 1300 ms and 04 at 2500 ms. queryNfc is then posted with
     * the final delay of 2500 ms, so it follows the last request. A size of zero or less publishes
     * an empty list with the no-data text instead.
     */
    private void requestCardSync(int size) {

        int millis = 1000;

        if (size > 0) {
            for (int i = 1; i <= size; i += 3) {
                millis += i * 300;
                String j = ConvertUtils.int2HexString(i);
                if (j.length() == 1) {
                    j = "0" + j;
                }
                String command = "2415" + "08" + j + "000000000000000024";
                handler.postDelayed(() -> sendRaw(command), millis);
            }

        } else {
            onRefreshOrMoreComplete(true, getString(R.string.base_no_data), new ArrayList<>());
        }

        handler.postDelayed(() -> queryNfc(), millis);

    }

    private void sendRaw(String command) {
        send(command);
    }

    private void onItemClicked(BaseQuickAdapter adapter, View view, int position) {
        final NfcBean nfcBean = mAdapter.getData().get(position);
        DialogManager.getInstance().showMessageDialog(getString(R.string.base_hint_delete_nfc),
                getString(R.string.base_confirm),
                (dialog, which) -> onDeleteConfirmed(nfcBean, dialog, which), (dialog, which) -> {

                });
    }

    private void onDeleteConfirmed(final NfcBean nfcBean, DialogInterface dialog, int which) {
        if (checkConnected(true)) {
            // With an 8-character card number this frame is 24 hex characters, the same length as
            // the query command; the 241600 or 241601 reply then decides between the failure hint
            // and a re-query.
            send("2416" + "08" + nfcBean.getCardNumber() + "0000000024");
        }
    }

    private void send(String command) {
        write(command);
    }

    private void onAddClick(View view) {
        nfcCardController.showPopup(view);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The flag is set by onBindNfc and cleared after one reload, so later starts do not query
        // again.
        if (reloadOnStart) {
            onLoadData();
            reloadOnStart = false;
        }
    }

    @Override
    protected void onLoadData() {

        mAdapter.setList(new ArrayList<>());

        // Later calls re-query only when the link is up, otherwise the not-connected hint is shown
        // and the list stays empty.
        if (firstLoad) {
            firstLoad = false;
        } else if (checkConnected(true)) {
            write(queryCommand);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }

        if (handler != null) {
            // Drops pending page requests and the final queryNfc so none of them run after
            // destroy, then nulls the field.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        EventBus.getDefault().unregister(this);
        nfcCardController.releaseHandler();
    }

    /**
     * Does nothing when no activity is on top; otherwise it passes the bean under the key that
     * init reads.
     */
    public static void start(BluetoothBean bluetoothBean) {
        Activity act = ActivityUtils.getTopActivity();
        if (act != null) {
            Intent intent = new Intent(act, NFCActivity.class);
            intent.putExtra("key_intent", bluetoothBean);
            ActivityUtils.startActivity(intent);
        }
    }
}
