package com.dev.lei.net;

import java.io.File;

/**
 * Old download entry kept for its callers; the work is done by FileDownloader.
 * Callbacks arrive on OkHttp's background thread.
 */
public class Downloader {
    private static Downloader instance;

    private Downloader() {
    }

    public static synchronized Downloader getInstance() {
        if (instance == null) {
            instance = new Downloader();
        }
        return instance;
    }

    public interface DownloadCallback {
        /**
         * progress is a percent; total is the content length.
         */
        void onProgress(int progress, long total);

        void onSuccess(File file);

        void onFailure(Exception e);
    }

    /**
     * Saves url into dir under the last path segment of the url.
     */
    public void download(String url, String dir, DownloadCallback callback) {
        FileDownloader.getInstance().downloadFile(url, dir, new FileDownloader.DownloadListener() {
            @Override
            public void onProgress(int progress, long total) {
                callback.onProgress(progress, total);
            }

            @Override
            public void onError(Exception e) {
                callback.onFailure(e);
            }

            @Override
            public void onComplete(File downloadedFile) {
                callback.onSuccess(downloadedFile);
            }
        });
    }
}
