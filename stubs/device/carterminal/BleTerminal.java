// Stand-in for the car's BLE terminal (a device): it advertises to Robolectric's Bluetooth scanner, accepts GATT
// connections, checks the app's verify frame against its passkey and answers the standard 12-byte frames from the
// car state it keeps (lock, engine, trunk), plus its SIM and version fields; TerminalParams keeps its settings.
package carterminal;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.UUID;

public class BleTerminal {
    private static final UUID SERVICE = UUID.fromString("6e400001-b5a3-f393-e0a9-e50e24dcca9e");
    private static final UUID WRITE = UUID.fromString("6e400002-b5a3-f393-e0a9-e50e24dcca9e");
    private static final UUID NOTIFY = UUID.fromString("6e400003-b5a3-f393-e0a9-e50e24dcca9e");
    private static final UUID RANDOM = UUID.fromString("6e400004-b5a3-f393-e0a9-e50e24dcca9e");
    private static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    private static final String ICCID = "89860000000000000001";
    private static final String IMSI = "460000000000001";
    /** model code of the version reply: 2 = ZL-BT02-8012HB */
    private static final int MODEL = 2;

    private final String mac;
    private final String name;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Random random = new Random();
    /** Every frame the app wrote, as upper-case hex, in order. */
    public final List<String> received = new ArrayList<>();
    /** IC card numbers (8 hex digits) the terminal lets in, in the order they were bound */
    public final List<String> cards = new ArrayList<>();
    /** transponder ids of the car keys learned through the terminal */
    private final List<String> keys = new ArrayList<>();
    private boolean awaitingCard;
    private boolean inRange;
    private boolean verified;
    private byte[] challenge;
    private int status;
    /** baud rate code of the serial side, 6 = 115200 */
    private int baud = 6;
    private BluetoothGatt gatt;
    private BluetoothGattCallback app;
    private BluetoothGattCharacteristic notify;
    private final TerminalParams params;
    private int reboots;
    /** GY status 24 2C: GY mode, break lock, ACC (0 = on), GB mode, -, hall switch, lock, hall set value, hall now. */
    private final byte[] gy = hex("242C01000000000000464100000024");
    /** The module's OTA service and the serial host behind it. */
    public final FirmwareLink firmware = new FirmwareLink(this::reply, () -> baud, this::send);

    /** mac and passkey as the backend hands them to the app; name is what it advertises. */
    public BleTerminal(String mac, String passkey, String name) {
        this.mac = mac;
        this.name = name;
        this.params = new TerminalParams(name, hex(passkey));
        BluetoothDevice device = adapter().getRemoteDevice(mac);
        shadowOf(device).setName(name);
        shadowOf(device).setGattConnectionInterceptor(this::onConnection);
    }

    /** Powers the terminal in range: it advertises every 300 ms and accepts connections. */
    public void comeInRange() {
        inRange = true;
        advertise();
    }

    /** Leaves range: advertising stops and a live link drops. */
    public void goOutOfRange() {
        inRange = false;
        if (gatt != null) {
            shadowOf(gatt).notifyDisconnection(mac);
            gatt = null;
        }
    }

    public boolean isLocked() {
        return (status & 0x01) != 0;
    }

    public boolean isVerified() {
        return verified;
    }

    public String apn() {
        return params.apn;
    }

    /** The terminal number (0x45), at first the advertised name. */
    public String terminalNo() {
        return params.terminalNo;
    }

    public int reboots() {
        return reboots;
    }

    private void advertise() {
        if (!inRange) return;
        BluetoothDevice device = adapter().getRemoteDevice(mac);
        ScanResult result = new ScanResult(device, null, -60, System.nanoTime());
        shadowOf(adapter().getBluetoothLeScanner()).addScanResult(result);
        // each running scan sees the advertisement; Robolectric's scanner only keeps it
        for (ScanCallback scan : new ArrayList<>(shadowOf(adapter().getBluetoothLeScanner()).getScanCallbacks())) {
            scan.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
        }
        main.postDelayed(this::advertise, 300);
    }

    private void onConnection(BluetoothGatt gatt) {
        if (!inRange) return;
        this.gatt = gatt;
        ShadowBluetoothGatt link = shadowOf(gatt);
        app = link.getGattCallback();
        BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic write = new BluetoothGattCharacteristic(WRITE,
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE,
                BluetoothGattCharacteristic.PERMISSION_WRITE);
        notify = new BluetoothGattCharacteristic(NOTIFY, BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
        notify.addDescriptor(new BluetoothGattDescriptor(CCCD,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        BluetoothGattCharacteristic rnd = new BluetoothGattCharacteristic(RANDOM,
                BluetoothGattCharacteristic.PROPERTY_READ, BluetoothGattCharacteristic.PERMISSION_READ);
        challenge = new byte[6];
        random.nextBytes(challenge);
        rnd.setValue(challenge);
        service.addCharacteristic(write);
        service.addCharacteristic(notify);
        service.addCharacteristic(rnd);
        link.addDiscoverableService(service);
        link.allowCharacteristicNotification(notify);
        firmware.attach(link);
        verified = false;
        // Writes reach the app's callback through this one, which reads them first.
        link.setGattCallback(new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt g, int s, int state) {
                app.onConnectionStateChange(g, s, state);
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt g, int s) {
                app.onServicesDiscovered(g, s);
            }

            @Override
            public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic c, byte[] value, int s) {
                app.onCharacteristicRead(g, c, value, s);
            }

            @Override
            public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic c, int s) {
                app.onCharacteristicRead(g, c, s);
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int s) {
                byte[] frame = c.getValue();
                app.onCharacteristicWrite(g, c, s);
                if (WRITE.equals(c.getUuid())) main.post(() -> onFrame(frame));
                if (FirmwareLink.OTA_WRITE.equals(c.getUuid())) main.post(() -> firmware.onOta(frame));
            }

            @Override
            public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int s) {
                app.onDescriptorWrite(g, d, s);
            }

            @Override
            public void onMtuChanged(BluetoothGatt g, int mtu, int s) {
                app.onMtuChanged(g, mtu, s);
            }
        });
        main.post(() -> link.notifyConnection(mac));
    }

    /** One frame from the app; replies go out as notifications. */
    private void onFrame(byte[] frame) {
        String hex = hex(frame);
        received.add(hex);
        // a host in its bootloader takes YMODEM blocks, which start like the parameter writes
        if (verified && firmware.bootloader && firmware.onFrame(frame)) return;
        String answer = verified ? params.onFrame(hex, frame) : null;
        if (answer != null) {
            if (!answer.isEmpty()) reply(answer);
            return;
        }
        if (verified && firmware.onFrame(frame)) return;
        if (frame.length < 4 || frame[0] != 0x24 || frame[frame.length - 1] != 0x24) return;
        int cmd = frame[1] & 0xFF;
        if (cmd == 0x10 && !verified) {
            verified = frame.length == 12 && codeMatches(frame);
            reply(verified ? "24B6010124" : "24B6010224");
            return;
        }
        if (!verified) return;
        switch (cmd) {
            case 0x01 -> status |= 0x02;
            case 0x02 -> status &= ~0x02;
            case 0x03 -> status &= ~0x01;
            case 0x04 -> status |= 0x01;
            case 0x05 -> status ^= 0x04;
            case 0x06 -> { }
            case 0x08 -> {
                reboots++;
                goOutOfRange();
                main.postDelayed(this::comeInRange, 1000);
                return;
            }
            case 0x10 -> {
                reply(String.format("2410%02X%s000000000024", MODEL, mac.replace(":", "").substring(6)));
                return;
            }
            case 0x41 -> {
                if (frame.length == 5 && frame[2] == 0x01) baud = frame[3];
                reply(String.format("244101%02X24", baud));
                return;
            }
            case 0x13 -> {
                awaitingCard = true;
                return;
            }
            case 0x14 -> {
                reply(String.format("2414%02X000000000000000024", cards.size()));
                return;
            }
            case 0x15 -> {
                int from = (frame[3] & 0xFF) - 1;
                StringBuilder three = new StringBuilder("2415");
                for (int i = from; i < from + 3; i++) three.append(i >= 0 && i < cards.size() ? cards.get(i) : "00000000");
                reply(three.append("24").toString());
                return;
            }
            case 0x16 -> {
                reply(cards.remove(hex.substring(6, 14)) ? "241601000000000000000024" : "241600000000000000000024");
                return;
            }
            case 0x49, 0x3A, 0x3B, 0x3D, 0x63, 0xCD -> {
                // 3A/3B/3D carry the value in byte 2; 63 (24 63 01 v 24) and CD (24 CD 02 01|02 v 24) just before the end
                int at = switch (cmd) {
                    case 0x3A -> 2;
                    case 0x3B -> 3;
                    case 0x63 -> 4;
                    case 0x3D -> 5;
                    case 0xCD -> frame[3] == 1 ? 7 : 9;
                    default -> 0;
                };
                if (at > 0) gy[at] = frame[cmd == 0x63 || cmd == 0xCD ? frame.length - 2 : 2];
                gy[8] = (byte) (status & 0x01);
                reply(hex(gy));
                return;
            }
            case 0x3C -> {
                reply(hex(frame));
                return;
            }
            case 0x5B -> {
                reply(text(0x5B, "1"));
                return;
            }
            case 0x5C -> {
                reply(text(0x5C, ICCID));
                return;
            }
            case 0x5D -> {
                reply(text(0x5D, IMSI));
                return;
            }
            default -> {
                return;
            }
        }
        reply(String.format("24A008%02X0000000000000024", status));
    }

    /** An IC card held to the reader: bound while the app waits for one (2413 00), refused when already bound (01). */
    public void presentCard(String number) {
        if (!awaitingCard) return;
        awaitingCard = false;
        boolean known = cards.contains(number);
        if (!known) cards.add(number);
        reply(known ? "241301000000000000000024" : "241300000000000000000024");
    }

    /** A key learned on the car: the terminal reports it read the transponder, then the key count with it. */
    public void learnKey(String transponder) {
        keys.add(transponder);
        reply("24700801" + transponder + "00000024");
        reply(String.format("24700802%s%02X000024", transponder, keys.size()));
    }

    /** The verify frame 24 10 08 c1..c6 00 00 24 carries passkey ^ challenge ^ FF, byte by byte. */
    private boolean codeMatches(byte[] frame) {
        for (int i = 0; i < 6; i++) {
            if ((frame[3 + i] & 0xFF) != ((params.passkey[i] ^ challenge[i] ^ 0xFF) & 0xFF)) return false;
        }
        return true;
    }

    private static String text(int cmd, String value) {
        byte[] b = value.getBytes(StandardCharsets.US_ASCII);
        return String.format("24%02X%02X%s24", cmd, b.length, hex(b));
    }

    private void reply(String hex) {
        send(notify, hex(hex));
    }

    private void send(BluetoothGattCharacteristic c, byte[] value) {
        if (gatt == null) return;
        c.setValue(value);
        app.onCharacteristicChanged(gatt, c, value);
    }

    private static BluetoothAdapter adapter() {
        Context context = RuntimeEnvironment.getApplication();
        return ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
    }

    static String hex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format(Locale.ROOT, "%02X", x & 0xFF));
        return sb.toString();
    }

    static byte[] hex(String s) {
        byte[] out = new byte[s.length() / 2];
        for (int i = 0; i < out.length; i++) out[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
        return out;
    }
}
