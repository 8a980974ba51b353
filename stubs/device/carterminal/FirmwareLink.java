// Stand-in for the firmware side of the BLE terminal: the OTA service of its BLE module (an FRK chip: base address,
// page erase, write, reboot checked by size and CRC32), and the serial host behind the module: an XXWZ host whose
// memory AA55 frames write, or an AW host whose bootloader takes an image by YMODEM.
package carterminal;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.shadows.ShadowBluetoothGatt;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Locale;
import java.util.UUID;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.IntSupplier;
import java.util.zip.CRC32;

public class FirmwareLink {
    static final UUID OTA_SERVICE = UUID.fromString("02f00000-0000-0000-0000-00000000fe00");
    static final UUID OTA_WRITE = UUID.fromString("02f00000-0000-0000-0000-00000000ff01");
    private static final UUID OTA_NOTIFY = UUID.fromString("02f00000-0000-0000-0000-00000000ff02");
    private static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    private static final int OTA_BASE = 0x30000;
    private static final int PAGE = 4096;
    private static final int BAUD_38400 = 4;
    private static final int BAUD_115200 = 6;

    private final Handler main = new Handler(Looper.getMainLooper());
    /** a notification on the terminal's own channel, as hex */
    private final Consumer<String> reply;
    /** the baud rate code of the serial side */
    private final IntSupplier baud;
    private final BiConsumer<BluetoothGattCharacteristic, byte[]> notifier;
    private BluetoothGattCharacteristic otaNotify;

    private final byte[] otaFlash = new byte[16 * PAGE];
    private final boolean[] erased = new boolean[16];
    private int damageOtaReply;
    /** The image the BLE module rebooted into after an OTA whose size and CRC32 matched, or null. */
    public byte[] otaImage;

    /** The XXWZ host's memory: firmware from 0x4200. */
    private final byte[] memory = new byte[0x10000];

    boolean bootloader;
    private final ByteArrayOutputStream packet = new ByteArrayOutputStream();
    private final ByteArrayOutputStream boot = new ByteArrayOutputStream();
    private int bootSize = -1;
    private int nextBlock;
    private boolean eotOnce;
    private boolean damageBlock;
    /** YMODEM blocks the bootloader refused (bad CRC) and asked again. */
    public int refusedBlocks;
    /** The image the AW host's bootloader took, once the YMODEM batch closed, or null. */
    public byte[] bootImage;

    FirmwareLink(Consumer<String> reply, IntSupplier baud, BiConsumer<BluetoothGattCharacteristic, byte[]> notifier) {
        this.reply = reply;
        this.baud = baud;
        this.notifier = notifier;
    }

    /** The nth OTA answer from now goes out damaged (every byte inverted), as a corrupt notification would. */
    public void damageOtaReply(int nth) {
        damageOtaReply = nth;
    }

    /** The next YMODEM data block is damaged on its way in (one byte flipped). */
    public void damageNextBlock() {
        damageBlock = true;
    }

    /** len bytes of the XXWZ host's memory at addr. */
    public byte[] memory(int addr, int len) {
        return Arrays.copyOfRange(memory, addr, addr + len);
    }

    /** Adds the OTA service (write ff01, notify ff02) to a new link. */
    void attach(ShadowBluetoothGatt link) {
        BluetoothGattService service = new BluetoothGattService(OTA_SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        service.addCharacteristic(new BluetoothGattCharacteristic(OTA_WRITE,
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE,
                BluetoothGattCharacteristic.PERMISSION_WRITE));
        otaNotify = new BluetoothGattCharacteristic(OTA_NOTIFY, BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
        otaNotify.addDescriptor(new BluetoothGattDescriptor(CCCD,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(otaNotify);
        link.addDiscoverableService(service);
        link.allowCharacteristicNotification(otaNotify);
    }

    /** One OTA request: opcode, body length (2, LE), body; answered with result, opcode, length, body. */
    void onOta(byte[] f) {
        if (f.length < 3) return;
        ByteBuffer body = ByteBuffer.wrap(f, 3, f.length - 3).order(ByteOrder.LITTLE_ENDIAN);
        int op = f[0];
        switch (op) {
            case 0x01 -> otaReply(0, op, ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(OTA_BASE).array());
            case 0x03 -> {
                int at = body.getInt() - OTA_BASE;
                boolean ok = at >= 0 && at % PAGE == 0 && at < otaFlash.length;
                if (ok) {
                    erased[at / PAGE] = true;
                    Arrays.fill(otaFlash, at, at + PAGE, (byte) 0xFF);
                }
                otaReply(ok ? 0 : 1, op, new byte[0]);
            }
            case 0x05 -> {
                int at = body.getInt() - OTA_BASE;
                int size = body.getShort() & 0xFFFF;
                boolean ok = at >= 0 && size == body.remaining() && at + size <= otaFlash.length
                        && erased[at / PAGE] && erased[(at + size - 1) / PAGE];
                if (ok) body.get(otaFlash, at, size);
                otaReply(ok ? 0 : 1, op, new byte[0]);
            }
            case 0x09 -> {
                int size = body.getInt();
                CRC32 crc = new CRC32();
                crc.update(otaFlash, 0, Math.min(size, otaFlash.length));
                // it restarts without answering
                if (size <= otaFlash.length && (int) crc.getValue() == body.getInt()) otaImage = Arrays.copyOf(otaFlash, size);
            }
            default -> {
            }
        }
    }

    private void otaReply(int result, int op, byte[] body) {
        byte[] out = ByteBuffer.allocate(4 + body.length).order(ByteOrder.LITTLE_ENDIAN)
                .put((byte) result).put((byte) op).putShort((short) body.length).put(body).array();
        if (damageOtaReply > 0 && --damageOtaReply == 0) {
            for (int i = 0; i < out.length; i++) out[i] ^= (byte) 0xFF;
        }
        notifier.accept(otaNotify, out);
    }

    /** A frame for the serial host: raw, or wrapped by the module as 24 1B len payload 24. false: not the host's. */
    boolean onFrame(byte[] f) {
        if (f.length == 0) return false;
        if (f[0] != 0x24) {
            toHost(f);
            return true;
        }
        if (f.length > 4 && f[1] == 0x1B && (f[2] & 0xFF) == f.length - 4 && f[f.length - 1] == 0x24) {
            toHost(Arrays.copyOfRange(f, 3, f.length - 1));
            return true;
        }
        return false;
    }

    private void toHost(byte[] p) {
        if (bootloader) {
            if (baud.getAsInt() == BAUD_115200) ymodem(p);
            return;
        }
        // the AW host's application listens at 38400 and hands over to its bootloader
        if (hex(p).equals("8502AA5579") && baud.getAsInt() == BAUD_38400) {
            bootloader = true;
            bootSize = -1;
            askForFile();
            return;
        }
        // XXWZ: AA 55 len FE op addr(2) [16 bytes] sum, len counting from itself, sum of the bytes from len on
        if (p.length < 8 || (p[0] & 0xFF) != 0xAA || p[1] != 0x55 || (p[2] & 0xFF) != p.length - 2
                || (p[3] & 0xFF) != 0xFE || p[p.length - 1] != sum(p)) return;
        int addr = (p[5] & 0xFF) << 8 | p[6] & 0xFF;
        if (p[4] == 0x57 && p.length == 24) {
            System.arraycopy(p, 7, memory, addr, 16);
            reply.accept(hex(p));
        }
    }

    private static byte sum(byte[] p) {
        int sum = 0;
        for (int i = 2; i < p.length - 1; i++) sum += p[i];
        return (byte) sum;
    }

    /** The bootloader asks for a file with 'C' every second until block 0 comes. */
    private void askForFile() {
        if (!bootloader || bootSize >= 0) return;
        reply.accept("43");
        main.postDelayed(this::askForFile, 1000);
    }

    private void ymodem(byte[] bytes) {
        packet.write(bytes, 0, bytes.length);
        byte[] p = packet.toByteArray();
        if (p[0] == 0x04) {
            // the first EOT is refused, the repeat closes the file; 'C' asks for the next (empty) block 0
            packet.reset();
            eotOnce = !eotOnce;
            reply.accept(eotOnce ? "15" : "0643");
            return;
        }
        int size = p[0] == 0x02 ? 1024 : p[0] == 0x01 ? 128 : 0;
        if (size == 0) {
            packet.reset();
            return;
        }
        if (p.length < size + 5) return;
        packet.reset();
        int no = p[1] & 0xFF;
        if (damageBlock && no != 0) {
            damageBlock = false;
            p[3] ^= 0x01;
        }
        if ((p[2] & 0xFF) != (~no & 0xFF) || crc16(p, 3, size) != ((p[3 + size] & 0xFF) << 8 | p[4 + size] & 0xFF)) {
            refusedBlocks++;
            reply.accept("15");
        } else if (no == 0 && p[3] == 0) {
            if (bootSize >= 0 && boot.size() >= bootSize) bootImage = Arrays.copyOf(boot.toByteArray(), bootSize);
            bootloader = false;
            reply.accept("06");
        } else if (no == 0) {
            bootSize = Integer.parseInt(new String(p, 3, size, StandardCharsets.US_ASCII).split("\0")[1].trim());
            boot.reset();
            nextBlock = 1;
            reply.accept("0643");
        } else {
            // a repeat of the last block (its ACK was lost) is acknowledged again, not written twice
            if (no == (nextBlock & 0xFF)) {
                boot.write(p, 3, size);
                nextBlock++;
            }
            reply.accept(no == (nextBlock - 1 & 0xFF) ? "06" : "15");
        }
    }

    /** CRC-16/XMODEM: polynomial 0x1021, initial 0. */
    private static int crc16(byte[] b, int from, int len) {
        int crc = 0;
        for (int i = from; i < from + len; i++) {
            crc ^= (b[i] & 0xFF) << 8;
            for (int k = 0; k < 8; k++) crc = (crc & 0x8000) != 0 ? (crc << 1 ^ 0x1021) & 0xFFFF : crc << 1 & 0xFFFF;
        }
        return crc;
    }

    private static String hex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format(Locale.ROOT, "%02X", x & 0xFF));
        return sb.toString();
    }
}
