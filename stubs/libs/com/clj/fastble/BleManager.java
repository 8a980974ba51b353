// Stand-in for FastBle's BleManager (library not served by Maven): LE scan, GATT connect, notify/read/write/MTU on android.bluetooth.
package com.clj.fastble;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.blankj.utilcode.util.Utils;
import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleMtuChangedCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleReadCallback;
import com.clj.fastble.callback.BleScanAndConnectCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.scan.BleScanRuleConfig;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * Every library callback runs on the main thread. The GATT requests of one device go out one at a
 * time in call order; one the stack does not answer within OPERATE_TIMEOUT fails with ERROR_CODE_TIMER.
 */
@SuppressLint("MissingPermission")
@SuppressWarnings("deprecation")
public class BleManager {

    private static final UUID CCC_DESCRIPTOR = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    private static final long OPERATE_TIMEOUT = 5000;
    private static final long CONNECT_TIMEOUT = 10000;
    private static final int READ = 0, WRITE = 1, NOTIFY = 2, MTU = 3;

    private static final BleManager INSTANCE = new BleManager();

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<String, Link> links = new HashMap<>();
    private BleScanRuleConfig scanRule = new BleScanRuleConfig.Builder().build();
    private int splitWriteNum = 20;
    private Scan scan;

    public static BleManager getInstance() {
        return INSTANCE;
    }

    public BluetoothAdapter getBluetoothAdapter() {
        BluetoothManager manager = (BluetoothManager) Utils.getApp().getSystemService(Context.BLUETOOTH_SERVICE);
        return manager != null ? manager.getAdapter() : null;
    }

    public boolean isBlueEnable() {
        BluetoothAdapter adapter = getBluetoothAdapter();
        return adapter != null && adapter.isEnabled();
    }

    public void initScanRule(BleScanRuleConfig config) {
        scanRule = config;
    }

    /** Writes longer than num bytes go out as packets of at most num bytes. */
    public void setSplitWriteNum(int num) {
        if (num > 0) {
            splitWriteNum = num;
        }
    }

    public boolean isConnected(BleDevice device) {
        Link link = link(device);
        return link != null && link.connected;
    }

    /** Scans for the device of the scan rule (the first one seen if it names none), then connects to it. */
    public void scanAndConnect(BleScanAndConnectCallback callback) {
        if (offMain(() -> scanAndConnect(callback))) {
            return;
        }
        BluetoothAdapter adapter = getBluetoothAdapter();
        BluetoothLeScanner scanner = adapter != null && adapter.isEnabled() ? adapter.getBluetoothLeScanner() : null;
        if (scanner == null || scan != null) {
            callback.onScanStarted(false);
            return;
        }
        String mac = scanRule.getDeviceMac() == null ? "" : scanRule.getDeviceMac().toUpperCase(Locale.ROOT);
        List<ScanFilter> filters = new ArrayList<>();
        if (BluetoothAdapter.checkBluetoothAddress(mac)) {
            filters.add(new ScanFilter.Builder().setDeviceAddress(mac).build());
        }
        ScanSettings settings = new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build();
        Scan newScan = new Scan(scanner, mac, callback);
        try {
            scanner.startScan(filters, settings, newScan);
        } catch (RuntimeException e) {
            callback.onScanStarted(false);
            return;
        }
        scan = newScan;
        callback.onScanStarted(true);
        if (scanRule.getScanTimeOut() > 0) {
            main.postDelayed(newScan, scanRule.getScanTimeOut());
        }
    }

    public void connect(String mac, BleGattCallback callback) {
        if (offMain(() -> connect(mac, callback))) {
            return;
        }
        BluetoothAdapter adapter = getBluetoothAdapter();
        String address = mac == null ? "" : mac.toUpperCase(Locale.ROOT);
        if (adapter == null || !adapter.isEnabled()) {
            callback.onConnectFail(null, other("Bluetooth not enable!"));
        } else if (!BluetoothAdapter.checkBluetoothAddress(address)) {
            callback.onConnectFail(null, other("invalid mac address: " + mac));
        } else {
            open(new BleDevice(adapter.getRemoteDevice(address), 0), callback);
        }
    }

    public void disconnectAllDevice() {
        if (offMain(this::disconnectAllDevice)) {
            return;
        }
        for (Link link : new ArrayList<>(links.values())) {
            link.disconnect();
        }
    }

    public void notify(BleDevice device, String uuidService, String uuidNotify, BleNotifyCallback callback) {
        if (offMain(() -> notify(device, uuidService, uuidNotify, callback))) {
            return;
        }
        Link link = link(device);
        BluetoothGattCharacteristic c = characteristic(link, uuidService, uuidNotify, callback);
        if (c != null) {
            // Registered now: the terminal may notify as soon as the descriptor is written.
            link.notifies.put(c.getUuid(), callback);
            link.enqueue(new Op(link, NOTIFY, c, callback));
        }
    }

    public void read(BleDevice device, String uuidService, String uuidRead, BleReadCallback callback) {
        if (offMain(() -> read(device, uuidService, uuidRead, callback))) {
            return;
        }
        Link link = link(device);
        BluetoothGattCharacteristic c = characteristic(link, uuidService, uuidRead, callback);
        if (c != null) {
            link.enqueue(new Op(link, READ, c, callback));
        }
    }

    public void write(BleDevice device, String uuidService, String uuidWrite, byte[] data, BleWriteCallback callback) {
        if (offMain(() -> write(device, uuidService, uuidWrite, data, callback))) {
            return;
        }
        if (data == null || data.length == 0) {
            callback.onWriteFailure(other("the data to be written is empty"));
            return;
        }
        Link link = link(device);
        BluetoothGattCharacteristic c = characteristic(link, uuidService, uuidWrite, callback);
        if (c != null) {
            Op op = new Op(link, WRITE, c, callback);
            for (int i = 0; i < data.length; i += splitWriteNum) {
                op.packets.add(Arrays.copyOfRange(data, i, Math.min(data.length, i + splitWriteNum)));
            }
            link.enqueue(op);
        }
    }

    public void setMtu(BleDevice device, int mtu, BleMtuChangedCallback callback) {
        if (offMain(() -> setMtu(device, mtu, callback))) {
            return;
        }
        Link link = link(device);
        if (link == null || !link.connected) {
            callback.onSetMTUFailure(other("This device is not connected!"));
            return;
        }
        Op op = new Op(link, MTU, null, callback);
        op.mtu = mtu;
        link.enqueue(op);
    }

    /** Connection state lives on the main thread: a call from elsewhere is re-posted there. */
    private boolean offMain(Runnable call) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            return false;
        }
        main.post(call);
        return true;
    }

    private Link link(BleDevice device) {
        return device == null || device.getDevice() == null ? null : links.get(device.getDevice().getAddress());
    }

    private BluetoothGattCharacteristic characteristic(Link link, String service, String characteristic, Object callback) {
        if (link == null || !link.connected) {
            fail(callback, other("This device is not connected!"));
            return null;
        }
        BluetoothGattCharacteristic c = null;
        try {
            BluetoothGattService s = link.gatt.getService(UUID.fromString(service));
            c = s != null ? s.getCharacteristic(UUID.fromString(characteristic)) : null;
        } catch (IllegalArgumentException ignored) {
            // malformed uuid: reported as not found
        }
        if (c == null) {
            fail(callback, other("characteristic " + characteristic + " not found in service " + service));
        }
        return c;
    }

    private void open(BleDevice device, BleGattCallback callback) {
        Link old = links.get(device.getDevice().getAddress());
        if (old != null) {
            old.disconnect();
        }
        Link link = new Link(device, callback);
        links.put(device.getDevice().getAddress(), link);
        callback.onStartConnect();
        try {
            link.gatt = device.getDevice().connectGatt(Utils.getApp(), false, link, BluetoothDevice.TRANSPORT_LE);
        } catch (SecurityException e) {
            link.gatt = null;
        }
        if (link.gatt == null) {
            link.end(0, other("GATT connect exception occurred!"));
        } else {
            main.postDelayed(link.connectTimeout, CONNECT_TIMEOUT);
        }
    }

    private static BleException other(String description) {
        return new BleException(BleException.ERROR_CODE_OTHER, description);
    }

    private static BleException gattError(int status) {
        return new BleException(BleException.ERROR_CODE_GATT, "Gatt Exception Occurred! status: " + status);
    }

    private static void fail(Object callback, BleException e) {
        if (callback instanceof BleNotifyCallback) {
            ((BleNotifyCallback) callback).onNotifyFailure(e);
        } else if (callback instanceof BleReadCallback) {
            ((BleReadCallback) callback).onReadFailure(e);
        } else if (callback instanceof BleWriteCallback) {
            ((BleWriteCallback) callback).onWriteFailure(e);
        } else if (callback instanceof BleMtuChangedCallback) {
            ((BleMtuChangedCallback) callback).onSetMTUFailure(e);
        }
    }

    /** One LE scan for scanAndConnect; as a Runnable it is the scan timeout. */
    private final class Scan extends ScanCallback implements Runnable {
        private final BluetoothLeScanner scanner;
        private final String mac;
        private final BleScanAndConnectCallback callback;
        private boolean done;

        Scan(BluetoothLeScanner scanner, String mac, BleScanAndConnectCallback callback) {
            this.scanner = scanner;
            this.mac = mac;
            this.callback = callback;
        }

        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            main.post(() -> found(result.getDevice(), result.getRssi()));
        }

        @Override
        public void onBatchScanResults(List<ScanResult> results) {
            for (ScanResult result : results) {
                onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
            }
        }

        @Override
        public void onScanFailed(int errorCode) {
            main.post(() -> finish(null));
        }

        @Override
        public void run() {
            finish(null);
        }

        private void found(BluetoothDevice device, int rssi) {
            if (done || (!mac.isEmpty() && !mac.equalsIgnoreCase(device.getAddress()))) {
                return;
            }
            BleDevice bleDevice = new BleDevice(device, rssi);
            callback.onScanning(bleDevice);
            finish(bleDevice);
        }

        private void finish(BleDevice found) {
            if (done) {
                return;
            }
            done = true;
            scan = null;
            main.removeCallbacks(this);
            try {
                scanner.stopScan(this);
            } catch (RuntimeException ignored) {
                // adapter switched off meanwhile
            }
            callback.onScanFinished(found);
            if (found != null) {
                open(found, callback);
            }
        }
    }

    /** One queued GATT request; as a Runnable it is the request's timeout. */
    private final class Op implements Runnable {
        final Link link;
        final int kind;
        final BluetoothGattCharacteristic c;
        final Object callback;
        final List<byte[]> packets = new ArrayList<>();
        int index;
        int mtu;

        Op(Link link, int kind, BluetoothGattCharacteristic c, Object callback) {
            this.link = link;
            this.kind = kind;
            this.c = c;
            this.callback = callback;
        }

        boolean issue() {
            BluetoothGatt gatt = link.gatt;
            switch (kind) {
                case READ:
                    return gatt.readCharacteristic(c);
                case WRITE:
                    c.setValue(packets.get(index));
                    return gatt.writeCharacteristic(c);
                case NOTIFY:
                    BluetoothGattDescriptor d = c.getDescriptor(CCC_DESCRIPTOR);
                    if (d == null || !gatt.setCharacteristicNotification(c, true)) {
                        return false;
                    }
                    int props = c.getProperties();
                    boolean indicate = (props & BluetoothGattCharacteristic.PROPERTY_NOTIFY) == 0
                            && (props & BluetoothGattCharacteristic.PROPERTY_INDICATE) != 0;
                    d.setValue(indicate ? BluetoothGattDescriptor.ENABLE_INDICATION_VALUE
                            : BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                    return gatt.writeDescriptor(d);
                default:
                    return gatt.requestMtu(mtu);
            }
        }

        @Override
        public void run() {
            if (link.current != this) {
                return;
            }
            link.current = null;
            if (kind == NOTIFY) {
                link.notifies.remove(c.getUuid());
            }
            fail(callback, new BleException(BleException.ERROR_CODE_TIMER, "Timeout Exception Occurred!"));
            link.next();
        }
    }

    /** One GATT connection; the stack's callbacks are moved to the main thread. */
    private final class Link extends BluetoothGattCallback {
        final BleDevice device;
        final BleGattCallback callback;
        final ArrayDeque<Op> queue = new ArrayDeque<>();
        final Map<UUID, BleNotifyCallback> notifies = new HashMap<>();
        final Runnable connectTimeout = () -> end(0, new BleException(BleException.ERROR_CODE_TIMER, "Timeout Exception Occurred!"));
        BluetoothGatt gatt;
        Op current;
        boolean connected;
        boolean active;
        boolean ended;

        Link(BleDevice device, BleGattCallback callback) {
            this.device = device;
            this.callback = callback;
        }

        void enqueue(Op op) {
            queue.add(op);
            next();
        }

        void next() {
            while (!ended && current == null && !queue.isEmpty()) {
                Op op = queue.poll();
                if (op.issue()) {
                    current = op;
                    main.postDelayed(op, OPERATE_TIMEOUT);
                } else {
                    if (op.kind == NOTIFY) {
                        notifies.remove(op.c.getUuid());
                    }
                    fail(op.callback, other("the GATT request was refused"));
                }
            }
        }

        /** The request in flight if it is the one this answer belongs to. */
        Op complete(int kind, UUID uuid) {
            Op op = current;
            if (ended || op == null || op.kind != kind || (uuid != null && !uuid.equals(op.c.getUuid()))) {
                return null;
            }
            main.removeCallbacks(op);
            current = null;
            return op;
        }

        void disconnect() {
            active = true;
            String mac = device.getDevice().getAddress();
            if (links.get(mac) == this) {
                links.remove(mac);
            }
            if (gatt != null) {
                gatt.disconnect();
            }
            main.post(() -> end(0, other("connection cancelled")));
        }

        /** Closes the connection; reports a disconnect if it was up, else a failed connect. */
        void end(int status, BleException failure) {
            if (ended) {
                return;
            }
            ended = true;
            boolean wasConnected = connected;
            connected = false;
            main.removeCallbacks(connectTimeout);
            if (current != null) {
                main.removeCallbacks(current);
                current = null;
            }
            queue.clear();
            String mac = device.getDevice().getAddress();
            if (links.get(mac) == this) {
                links.remove(mac);
            }
            if (gatt != null) {
                gatt.disconnect();
                gatt.close();
            }
            if (wasConnected) {
                callback.onDisConnected(active, device, gatt, status);
            } else {
                callback.onConnectFail(device, failure);
            }
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            main.post(() -> {
                if (ended) {
                    return;
                }
                if (newState == BluetoothProfile.STATE_CONNECTED) {
                    if (!g.discoverServices()) {
                        end(status, other("service discovery could not start"));
                    }
                } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                    end(status, gattError(status));
                }
            });
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            main.post(() -> {
                if (ended || connected) {
                    return;
                }
                if (status != BluetoothGatt.GATT_SUCCESS) {
                    end(status, gattError(status));
                    return;
                }
                connected = true;
                main.removeCallbacks(connectTimeout);
                callback.onConnectSuccess(device, g, status);
            });
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic c) {
            changed(c.getUuid(), c.getValue());
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic c, byte[] value) {
            changed(c.getUuid(), value);
        }

        private void changed(UUID uuid, byte[] value) {
            byte[] data = value == null ? new byte[0] : value.clone();
            main.post(() -> {
                BleNotifyCallback cb = notifies.get(uuid);
                if (!ended && cb != null) {
                    cb.onCharacteristicChanged(data);
                }
            });
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            read(c.getUuid(), c.getValue(), status);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic c, byte[] value, int status) {
            read(c.getUuid(), value, status);
        }

        private void read(UUID uuid, byte[] value, int status) {
            byte[] data = value == null ? new byte[0] : value.clone();
            main.post(() -> {
                Op op = complete(READ, uuid);
                if (op == null) {
                    return;
                }
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    ((BleReadCallback) op.callback).onReadSuccess(data);
                } else {
                    fail(op.callback, gattError(status));
                }
                next();
            });
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            UUID uuid = c.getUuid();
            main.post(() -> {
                Op op = complete(WRITE, uuid);
                if (op == null) {
                    return;
                }
                if (status != BluetoothGatt.GATT_SUCCESS) {
                    fail(op.callback, gattError(status));
                } else {
                    byte[] packet = op.packets.get(op.index++);
                    if (op.index < op.packets.size()) {
                        queue.addFirst(op); // the rest of a split write goes before later requests
                    }
                    ((BleWriteCallback) op.callback).onWriteSuccess(op.index, op.packets.size(), packet);
                }
                next();
            });
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
            UUID uuid = d.getCharacteristic().getUuid();
            main.post(() -> {
                Op op = complete(NOTIFY, uuid);
                if (op == null) {
                    return;
                }
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    ((BleNotifyCallback) op.callback).onNotifySuccess();
                } else {
                    notifies.remove(uuid);
                    fail(op.callback, gattError(status));
                }
                next();
            });
        }

        @Override
        public void onMtuChanged(BluetoothGatt g, int mtu, int status) {
            main.post(() -> {
                Op op = complete(MTU, null);
                if (op == null) {
                    return;
                }
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    ((BleMtuChangedCallback) op.callback).onMtuChanged(mtu);
                } else {
                    fail(op.callback, gattError(status));
                }
                next();
            });
        }
    }
}
