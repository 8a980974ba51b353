package com.dev.lei.operate.ymodem;

/**
 * Events of a YmodemSender transfer. All of them run on the main thread.
 */
public interface YmodemListener {

    /**
     * One whole block (or a single EOT byte) to be written to the receiver.
     */
    void onDataReady(byte[] data);

    /**
     * Bytes of the file acknowledged so far, out of total (total is at least 1).
     */
    void onProgress(int written, int total);

    void onSuccess();

    void onFailed(String message);

    /**
     * Called after onSuccess, once the receiver has closed the batch.
     */
    void onFinished();
}
