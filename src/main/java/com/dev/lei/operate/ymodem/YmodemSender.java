package com.dev.lei.operate.ymodem;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.StringUtils;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * YMODEM sender (CRC-16 mode) for a receiver behind a BLE link. Every block goes out through
 * YmodemListener.onDataReady and the receiver's control bytes come back through onReceiveData.
 * <p>
 * Order: receiver 'C' -> block 0 (name NUL size) -> ACK, 'C' -> 1024-byte STX data blocks (a tail
 * of at most 128 bytes goes in a SOH block), each ACKed -> EOT (resent on NAK) -> ACK, 'C' -> an
 * empty block 0 -> ACK. Blocks are resent on NAK or after 10 s without an answer, at most 10 times.
 */
public class YmodemSender {
    private static final byte SOH = 0x01;
    private static final byte STX = 0x02;
    private static final byte EOT = 0x04;
    private static final byte ACK = 0x06;
    private static final byte NAK = 0x15;
    private static final byte CAN = 0x18;
    private static final byte CRC_REQUEST = 0x43; // 'C'
    private static final byte PAD = 0x1A;
    private static final int MAX_RETRY = 10;
    private static final long TIMEOUT_MS = 10 * 1000;

    private enum Step {
        IDLE, WAIT_START, WAIT_HEADER_ACK, WAIT_DATA_START, WAIT_DATA_ACK, WAIT_EOT_ACK,
        WAIT_END_START, WAIT_END_ACK
    }

    private final Handler handler;
    private final String filePath;
    private final String fileName;
    private final String checksum;
    private final YmodemListener listener;
    private final Runnable timeoutTask = this::onTimeout;

    private Step step = Step.IDLE;
    private byte[] data;
    private int offset;     // first file byte of the block in flight
    private int blockLen;   // file bytes carried by the block in flight
    private int blockNo;
    private byte[] lastPacket;
    private int retries;

    private YmodemSender(YmodemBuilder builder) {
        Looper looper = builder.context != null ? builder.context.getMainLooper() : Looper.getMainLooper();
        handler = new Handler(looper);
        filePath = builder.filePath;
        fileName = builder.fileName != null || builder.filePath == null
                ? builder.fileName : new File(builder.filePath).getName();
        checksum = builder.checksum;
        listener = builder.listener;
    }

    /**
     * Reads the file (checked against the MD5 given as checksum, if any) and waits for the
     * receiver's 'C'.
     */
    public void start() {
        stop();
        data = StringUtils.isEmpty(filePath) ? null : FileIOUtils.readFile2BytesByStream(filePath);
        if (data == null) {
            fail("file not readable: " + filePath);
            return;
        }
        if (!StringUtils.isEmpty(checksum) && !checksum.equalsIgnoreCase(EncryptUtils.encryptMD5ToString(data))) {
            fail("checksum mismatch");
            return;
        }
        offset = 0;
        blockLen = 0;
        blockNo = 0;
        retries = 0;
        lastPacket = null;
        step = Step.WAIT_START;
        handler.postDelayed(timeoutTask, TIMEOUT_MS);
    }

    public void stop() {
        handler.removeCallbacks(timeoutTask);
        step = Step.IDLE;
    }

    /**
     * Bytes from the receiver; one notification may hold several control bytes (e.g. ACK + 'C').
     */
    public void onReceiveData(byte[] bytes) {
        if (bytes == null) return;
        for (byte b : bytes) {
            if (step == Step.IDLE) return;
            onByte(b);
        }
    }

    private void onByte(byte b) {
        if (b == CAN) {
            fail("cancelled by receiver");
            return;
        }
        switch (step) {
            case WAIT_START:
                if (b == CRC_REQUEST) {
                    next(Step.WAIT_HEADER_ACK, headerPacket(fileName, data.length));
                }
                break;
            case WAIT_HEADER_ACK:
                if (b == ACK) {
                    next(Step.WAIT_DATA_START, null);
                } else if (b == NAK) {
                    resend();
                }
                break;
            case WAIT_DATA_START:
                if (b == CRC_REQUEST) {
                    sendBlock();
                }
                break;
            case WAIT_DATA_ACK:
                if (b == ACK) {
                    offset += blockLen;
                    listener.onProgress(offset, Math.max(data.length, 1));
                    sendBlock();
                } else if (b == NAK) {
                    resend();
                }
                break;
            case WAIT_EOT_ACK:
                // Many receivers NAK the first EOT and ACK the repeat.
                if (b == ACK) {
                    next(Step.WAIT_END_START, null);
                } else if (b == NAK) {
                    resend();
                }
                break;
            case WAIT_END_START:
                if (b == CRC_REQUEST) {
                    next(Step.WAIT_END_ACK, headerPacket(null, 0));
                }
                break;
            case WAIT_END_ACK:
                if (b == ACK) {
                    finish();
                } else if (b == NAK) {
                    resend();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sends the block at offset, or EOT once the whole file is acknowledged.
     */
    private void sendBlock() {
        if (offset >= data.length) {
            next(Step.WAIT_EOT_ACK, new byte[]{EOT});
            return;
        }
        int remain = data.length - offset;
        int size = remain > 128 ? 1024 : 128;
        blockLen = Math.min(remain, size);
        blockNo = (blockNo + 1) & 0xFF;
        next(Step.WAIT_DATA_ACK, packet(blockNo, data, offset, blockLen, size, PAD));
    }

    /**
     * Block 0: "name\0size\0" padded with zeros; a null name gives the empty block that ends the
     * batch.
     */
    private static byte[] headerPacket(String name, int size) {
        byte[] info = name == null ? new byte[0]
                : (name + '\0' + size + '\0').getBytes(StandardCharsets.UTF_8);
        int blockSize = info.length > 128 ? 1024 : 128;
        return packet(0, info, 0, Math.min(info.length, blockSize), blockSize, (byte) 0);
    }

    private static byte[] packet(int no, byte[] src, int from, int len, int size, byte pad) {
        byte[] p = new byte[size + 5];
        p[0] = size == 1024 ? STX : SOH;
        p[1] = (byte) no;
        p[2] = (byte) ~no;
        Arrays.fill(p, 3, 3 + size, pad);
        System.arraycopy(src, from, p, 3, len);
        int crc = crc16(p, 3, size);
        p[3 + size] = (byte) (crc >> 8);
        p[4 + size] = (byte) crc;
        return p;
    }

    /**
     * CRC-16/CCITT as XMODEM uses it: polynomial 0x1021, initial value 0, sent high byte first.
     */
    public static int crc16(byte[] buf, int from, int len) {
        int crc = 0;
        for (int i = from; i < from + len; i++) {
            crc ^= (buf[i] & 0xFF) << 8;
            for (int k = 0; k < 8; k++) {
                crc = (crc & 0x8000) != 0 ? ((crc << 1) ^ 0x1021) & 0xFFFF : (crc << 1) & 0xFFFF;
            }
        }
        return crc;
    }

    private void next(Step nextStep, byte[] packet) {
        step = nextStep;
        retries = 0;
        lastPacket = packet;
        if (packet != null) {
            listener.onDataReady(packet);
        }
        armTimeout();
    }

    private void resend() {
        if (++retries > MAX_RETRY) {
            fail("no answer after " + MAX_RETRY + " retries");
            return;
        }
        if (lastPacket != null) {
            listener.onDataReady(lastPacket);
        }
        armTimeout();
    }

    private void onTimeout() {
        if (step == Step.WAIT_END_START) {
            // The file is through and acknowledged; this receiver does not ask for the closing block.
            finish();
        } else if (step != Step.IDLE) {
            resend();
        }
    }

    private void armTimeout() {
        handler.removeCallbacks(timeoutTask);
        handler.postDelayed(timeoutTask, TIMEOUT_MS);
    }

    private void finish() {
        stop();
        listener.onSuccess();
        listener.onFinished();
    }

    private void fail(String message) {
        stop();
        listener.onFailed(message);
    }

    public static class YmodemBuilder {
        private Context context;
        private String filePath;
        private String fileName;
        private String checksum;
        private YmodemListener listener;

        public YmodemBuilder with(Context context) {
            this.context = context;
            return this;
        }

        public YmodemBuilder filePath(String filePath) {
            this.filePath = filePath;
            return this;
        }

        public YmodemBuilder fileName(String fileName) {
            this.fileName = fileName;
            return this;
        }

        /**
         * MD5 (hex) the file must have; empty skips the check.
         */
        public YmodemBuilder checksum(String checksum) {
            this.checksum = checksum;
            return this;
        }

        public YmodemBuilder callback(YmodemListener listener) {
            this.listener = listener;
            return this;
        }

        public YmodemSender build() {
            return new YmodemSender(this);
        }
    }
}
