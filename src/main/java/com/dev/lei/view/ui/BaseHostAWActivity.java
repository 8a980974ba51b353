/*
 * Base screen for a host control box, reached either through the server or directly over Bluetooth
 * depending on useBle. loadHostData fetches the first control-box record and passes a HostAWBean
 * built from it to the subclass's onHostDataLoaded. Every send method passes its command through
 * HexChecksum.addChecksum and then sendCommandAndReload. On the server path, that method waits 1.5
 * seconds after success and then loads the data again. Bluetooth data arrives as EventBus events
 * and is handed to onBleValue, which subclasses override.
 */
package com.dev.lei.view.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.blankj.utilcode.util.ToastUtils;
import com.dev.lei.mode.bean.BleReceiveData;
import com.dev.lei.mode.bean.HostAWBean;
import com.dev.lei.mode.bean.ZJBean;
import com.dev.lei.net.ResultCallback;
import com.dev.lei.net.ApiClient;
import com.dev.lei.operate.CarBleManager;
import com.dev.lei.operate.DialogManager;
import app.protocol.HexChecksum;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public abstract class BaseHostAWActivity extends BaseActivity {
    /**
     * Set by the subclass before loadHostData or any send; it is passed as-is to the server calls.
     */
    String carId;

    /**
     * Chooses the transport for every load and command. It defaults to false, so the server is
     * used unless a subclass changes it.
     */
    boolean useBle = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        //移除所有的任务，防止内存泄漏
        handler.removeCallbacksAndMessages(null);
    }


    /**
     * 加载主机AW信息
     */
    void loadHostData() {
        // In Bluetooth mode no server request is made. The screen relies on data delivered through
        // onBleData.
        if (useBle) {
            sendDefaultCommand();
        } else {
            showLoadingDialog(true);
            ApiClient.getInstance().getControlBoxOptions(carId, new ResultCallback<List<ZJBean>>() {
                @Override
                public void onSuccess(List<ZJBean> data, String message) {
                    showLoadingDialog(false);
                    // An empty list leaves the screen unchanged; only the first record is used.
                    if (data.size() > 0) {
                        ZJBean zjBean = data.get(0);
                        HostAWBean hostAWBean = new HostAWBean(zjBean.getBoxVersion4());
                        BaseHostAWActivity.this.onHostDataLoaded(hostAWBean);
                    }
                }

                @Override
                public void onError(int code, String message, Throwable throwable) {
                    showLoadingDialog(false);
                    DialogManager.getInstance().showHint(message);
                }
            });
        }
    }

    /**
     * 加载主机AW信息
     */
    abstract void onHostDataLoaded(HostAWBean data);

    @Subscribe
    public void onBleData(BleReceiveData bleReceiveData) {
        onBleValue(bleReceiveData.getValue());
    }

    public void onBleValue(String fullValue) {

    }

    /**
     * 发送状态查询命令
     */
    void sendStatusQuery() {
        String command = HexChecksum.addChecksum("");
        sendCommandAndReload(command);
    }




    /**
     * 发送锁车命令
     */
    void sendLockCommand() {
        String command = HexChecksum.addChecksum("");
        sendCommandAndReload(command);
    }

    /**
     * 发送开车命令
     */
    void sendUnlockCommand() {
        String command = HexChecksum.addChecksum("");
        sendCommandAndReload(command);
    }

    void sendResetCommand() {
        String command = HexChecksum.addChecksum("");
        sendCommandAndReload(command);
    }

    /**
     * 发送远程同步命令
     */
    void sendSyncCommand() {
        String command = HexChecksum.addChecksum("");
        sendCommandAndReload(command);
    }

    void sendDefaultCommand() {
        String command = HexChecksum.addChecksum("");
        sendCommandAndReload(command);
    }

    /**
     * 发送蓝牙命令
     */
    void sendBleCommand(String command) {
        // When no link is up the command is dropped and nothing is queued.
        if (CarBleManager.getInstance().isConnected()) {
            CarBleManager.getInstance().sendCommand(command, false);
            ToastUtils.showShort("");
        } else {
            ToastUtils.showShort("");
        }
    }


    /**
     * 发送命令并重新获取数据
     */
    void sendCommandAndReload(String command) {
        if (useBle) {
            sendBleCommand(command);
        } else {
            showLoadingDialog(true);
            ApiClient.getInstance().sendHostCommand(carId, command, new ResultCallback<Object>() {
                @Override
                public void onSuccess(Object data, String message) {
                    // The loading dialog stays up through the delay and is hidden when
                    // loadHostData's own request finishes. Posting on the handler lets onDestroy
                    // cancel a pending reload.
                    handler.postDelayed(() -> reload(), 1500);
                }

                @Override
                public void onError(int code, String message, Throwable throwable) {
                    showLoadingDialog(false);
                    DialogManager.getInstance().showHint(message);
                }

                private void reload() {
                    loadHostData();
                }
            });
        }
    }

    /**
     * Main-looper handler used only for the delayed reload, so the reload runs on the UI thread.
     */
    Handler handler = new Handler(Looper.getMainLooper());


    /**
     * 判断某一个bit是否被设置
     */
    boolean isBitSet(byte b, int i) {
        // Tests bit i, counting from the least significant bit. For example, b = 0x05 has bits 0
        // and 2 set, so i = 2 gives true and i = 1 gives false.
        return (b & (1 << i)) != 0;
    }
}
