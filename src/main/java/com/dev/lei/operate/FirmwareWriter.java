package com.dev.lei.operate;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.FileIOUtils;
import com.dev.lei.operate.ymodem.YmodemSender;

import java.util.Arrays;

/**
 * XMODEM sender for writing a firmware file through a BLE link: 128-byte SOH blocks numbered from
 * 1, padded with 0x1A, with CRC-16 when the receiver starts with 'C' or the 8-bit sum when it
 * starts with NAK; then EOT. Blocks leave as hex through onCommand, the receiver's replies come in
 * through onReceive.
 */
public abstract class FirmwareWriter {
    private static final int SOH = 0x01;
    private static final int EOT = 0x04;
    private static final int ACK = 0x06;
    private static final int NAK = 0x15;
    private static final int CAN = 0x18;
    private static final int CRC_REQUEST = 0x43; // 'C'
    private static final int BLOCK = 128;
    private static final int MAX_RETRY = 10;

    private String path;
    private byte[] data;
    /**
     * The receiver has asked for the transfer ('C' or NAK) and waits for block 1.
     */
    private boolean ready;
    private boolean crcMode = true;
    private boolean sending;
    private boolean eotSent;
    private int offset;
    private String lastCmd;
    private int retries;

    /**
     * One block (or EOT) as a hex string, to be written to the device.
     */
    public abstract void onCommand(String cmd);

    public abstract void onFinish(String path);

    /**
     * percent like "42%"; status is true once the receiver has acknowledged the whole file.
     */
    public abstract void onProgress(String percent, boolean status);

    /**
     * Loads the file and sends block 1 at once if the receiver has already asked for it, otherwise
     * on its next 'C' or NAK.
     */
    public void startWrite(String path) {
        this.path = path;
        data = FileIOUtils.readFile2BytesByStream(path);
        offset = 0;
        retries = 0;
        sending = false;
        eotSent = false;
        if (data == null) {
            onProgress("文件读取失败", false);
            return;
        }
        if (ready) {
            sending = true;
            sendBlock();
        }
    }

    /**
     * false forgets an earlier start request and any transfer in progress (e.g. after reconnecting).
     */
    public void setReady(boolean ready) {
        this.ready = ready;
        if (!ready) {
            sending = false;
            data = null;
        }
    }

    public void onReceive(String hex) {
        byte[] bytes = ConvertUtils.hexString2Bytes(hex);
        if (bytes == null) return;
        for (byte b : bytes) {
            onByte(b & 0xFF);
        }
    }

    private void onByte(int b) {
        if (!sending) {
            if (b == CRC_REQUEST || b == NAK) {
                ready = true;
                crcMode = b == CRC_REQUEST;
                if (data != null) {
                    sending = true;
                    sendBlock();
                }
            }
            return;
        }
        if (b == ACK) {
            retries = 0;
            if (eotSent) {
                sending = false;
                ready = false;
                data = null;
                onProgress("100%", true);
                onFinish(path);
                return;
            }
            offset += BLOCK;
            onProgress(Math.min(100, offset * 100 / data.length) + "%", false);
            sendBlock();
        } else if (b == NAK) {
            if (++retries > MAX_RETRY) {
                abort("写入失败");
            } else {
                onCommand(lastCmd);
            }
        } else if (b == CAN) {
            abort("写入取消");
        }
    }

    private void sendBlock() {
        if (offset >= data.length) {
            eotSent = true;
            send(new byte[]{EOT});
            return;
        }
        int len = Math.min(BLOCK, data.length - offset);
        int no = (offset / BLOCK + 1) & 0xFF;
        byte[] p = new byte[3 + BLOCK + (crcMode ? 2 : 1)];
        p[0] = SOH;
        p[1] = (byte) no;
        p[2] = (byte) ~no;
        Arrays.fill(p, 3, 3 + BLOCK, (byte) 0x1A);
        System.arraycopy(data, offset, p, 3, len);
        if (crcMode) {
            int crc = YmodemSender.crc16(p, 3, BLOCK);
            p[3 + BLOCK] = (byte) (crc >> 8);
            p[4 + BLOCK] = (byte) crc;
        } else {
            int sum = 0;
            for (int i = 3; i < 3 + BLOCK; i++) sum += p[i] & 0xFF;
            p[3 + BLOCK] = (byte) sum;
        }
        send(p);
    }

    private void send(byte[] packet) {
        lastCmd = ConvertUtils.bytes2HexString(packet);
        onCommand(lastCmd);
    }

    private void abort(String reason) {
        sending = false;
        ready = false;
        data = null;
        onProgress(reason, false);
    }
}
