package com.dev.lei.util;

import android.content.Context;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.CRC32;

/**
 * Firmware update of an FRK (Freqchip) BLE module over its OTA characteristic.
 * <p>
 * Request frame: opcode(1) + length(2, LE, of what follows) + body. Answer: result(1, 0 = ok) +
 * opcode(1) + length(2, LE) + body.
 * Steps: step1 asks the storage base address (01); each 4 KB page of the image is erased (03,
 * body = address); the image is written in chunks that fit the MTU (05, body = address(4) +
 * size(2) + data); finally 09 (body = image size(4) + CRC32(4)) reboots into the new firmware.
 * Every request waits for its answer; a non-zero result ends the update as failed.
 */
public class FRKOtaUtil {

    public interface OnSendDataListener {
        /** A frame to write to the OTA characteristic. */
        void onSendData(int size, byte[] data);

        void onProgress(int sendSize, int totalSize);

        void onOtaResult(boolean success);
    }

    private static final int OP_GET_BASE = 0x01;
    private static final int OP_PAGE_ERASE = 0x03;
    private static final int OP_WRITE_DATA = 0x05;
    private static final int OP_REBOOT = 0x09;
    private static final int PAGE_SIZE = 4096;
    /** ATT header 3 + opcode 1 + length 2 + address 4 + size 2. */
    private static final int WRITE_OVERHEAD = 12;

    private byte[] image = new byte[0];
    private int chunkSize = 20;
    private OnSendDataListener listener;
    private boolean running;
    private long baseAddress;
    private int erasedPages;
    private int sentBytes;
    private int pendingChunk;

    public byte[] readUriToBytes(Context context, Uri uri) throws IOException {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            if (in == null) {
                throw new FileNotFoundException(uri.toString());
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    /**
     * Prepares an update of file with writes sized for mtu; step1 starts it.
     */
    public void init(int mtu, byte[] file, OnSendDataListener listener) {
        this.image = file == null ? new byte[0] : file;
        this.chunkSize = Math.max(8, mtu - WRITE_OVERHEAD);
        this.listener = listener;
        this.running = false;
    }

    /** Starts the update by asking the module where the new image goes. */
    public void step1() {
        if (listener == null) {
            return;
        }
        if (image.length == 0) {
            listener.onOtaResult(false);
            return;
        }
        running = true;
        erasedPages = 0;
        sentBytes = 0;
        pendingChunk = 0;
        send(OP_GET_BASE, new byte[0]);
    }

    /** Handles one notification from the OTA characteristic. */
    public void handRevData(byte[] data) {
        if (!running || data == null || data.length < 2) {
            return;
        }
        int result = data[0] & 0xFF;
        int opcode = data[1] & 0xFF;
        if (result != 0) {
            finish(false);
            return;
        }
        switch (opcode) {
            case OP_GET_BASE:
                if (data.length < 8) {
                    finish(false);
                    return;
                }
                baseAddress = readUInt32(data, 4);
                eraseNextPage();
                break;
            case OP_PAGE_ERASE:
                erasedPages++;
                eraseNextPage();
                break;
            case OP_WRITE_DATA:
                sentBytes += pendingChunk;
                listener.onProgress(sentBytes, image.length);
                writeNextChunk();
                break;
            default:
                break;
        }
    }

    private void eraseNextPage() {
        int pages = (image.length + PAGE_SIZE - 1) / PAGE_SIZE;
        if (erasedPages < pages) {
            byte[] body = new byte[4];
            writeUInt32(body, 0, baseAddress + (long) erasedPages * PAGE_SIZE);
            send(OP_PAGE_ERASE, body);
        } else {
            writeNextChunk();
        }
    }

    private void writeNextChunk() {
        if (sentBytes >= image.length) {
            reboot();
            return;
        }
        pendingChunk = Math.min(chunkSize, image.length - sentBytes);
        byte[] body = new byte[6 + pendingChunk];
        writeUInt32(body, 0, baseAddress + sentBytes);
        body[4] = (byte) pendingChunk;
        body[5] = (byte) (pendingChunk >> 8);
        System.arraycopy(image, sentBytes, body, 6, pendingChunk);
        send(OP_WRITE_DATA, body);
    }

    private void reboot() {
        CRC32 crc = new CRC32();
        crc.update(image);
        byte[] body = new byte[8];
        writeUInt32(body, 0, image.length);
        writeUInt32(body, 4, crc.getValue());
        send(OP_REBOOT, body);
        // The module restarts without answering.
        finish(true);
    }

    private void finish(boolean success) {
        running = false;
        listener.onOtaResult(success);
    }

    private void send(int opcode, byte[] body) {
        byte[] frame = new byte[3 + body.length];
        frame[0] = (byte) opcode;
        frame[1] = (byte) body.length;
        frame[2] = (byte) (body.length >> 8);
        System.arraycopy(body, 0, frame, 3, body.length);
        listener.onSendData(frame.length, frame);
    }

    private static long readUInt32(byte[] data, int offset) {
        return (data[offset] & 0xFFL)
                | (data[offset + 1] & 0xFFL) << 8
                | (data[offset + 2] & 0xFFL) << 16
                | (data[offset + 3] & 0xFFL) << 24;
    }

    private static void writeUInt32(byte[] data, int offset, long value) {
        data[offset] = (byte) value;
        data[offset + 1] = (byte) (value >> 8);
        data[offset + 2] = (byte) (value >> 16);
        data[offset + 3] = (byte) (value >> 24);
    }
}
