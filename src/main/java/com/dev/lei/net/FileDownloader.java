/*
 * Downloads a URL into a directory through one lazily created singleton and its OkHttpClient.
 * downloadFile enqueues the request; its callback runs on OkHttp's background thread. The callback
 * creates the directory, then streams the body in 2048-byte chunks into a file named after the
 * URL's last path segment. It reports progress after each chunk and then calls onComplete; network
 * failures, non-2xx statuses and any exception during the copy go to onError.
 */
package com.dev.lei.net;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class FileDownloader {
    private static FileDownloader instance;
    private final OkHttpClient httpClient;

    private FileDownloader() {
        this.httpClient = new OkHttpClient();
    }

    public static FileDownloader getInstance() {
        if (instance == null) {
            instance = new FileDownloader();
        }
        return instance;
    }

    private String fileNameFromUrl(String url) {
        // Takes the text after the last "/", query included: ".../files/app.apk?v=2" gives
        // "app.apk?v=2"; a URL with no "/" is used whole.
        return url.substring(url.lastIndexOf("/") + 1);
    }

    /**
     * mkdirs returns false when the directory already exists; createNewFile then finds the path
     * taken and leaves it unchanged, and an exception from it reaches the caller.
     */
    private String ensureDirectory(String dir) throws IOException {
        File directoryFile = new File(dir);
        if (!directoryFile.mkdirs()) {
            directoryFile.createNewFile();
        }
        return directoryFile.getAbsolutePath();
    }

    public interface DownloadListener {
        void onProgress(int progress, long total);

        void onError(Exception e);

        void onComplete(File downloadedFile);
    }

    public void downloadFile(String url, String destinationDir, FileDownloader.DownloadListener listener) {
        Request request = new Request.Builder().url(url).build();
        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onError(e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final int bufferSize = 2048;
                byte[] dataBuffer = new byte[bufferSize];
                InputStream inStream = null;
                FileOutputStream outStream = null;
                try {
                    inStream = response.body().byteStream();
                    // Any status outside 200..299 becomes an exception, so it reaches onError like
                    // other failures.
                    if (!response.isSuccessful()) {
                        throw new IOException("Unexpected HTTP status " + response.code());
                    }
                    // Inside the try, so an IOException here reaches listener.onError.
                    String saveDirectory = ensureDirectory(destinationDir);
                    long contentLength = response.body().contentLength();
                    long totalBytesRead = 0;
                    File destinationFile = new File(saveDirectory, fileNameFromUrl(url));
                    outStream = new FileOutputStream(destinationFile);

                    int bytesRead = 0;
                    while ((bytesRead = inStream.read(dataBuffer)) != -1) {
                        outStream.write(dataBuffer, 0, bytesRead);
                        totalBytesRead += bytesRead;
                        // Percent of contentLength, e.g. 1024 of 4096 bytes gives 25; reported
                        // once per chunk read.
                        listener.onProgress((int) ((totalBytesRead * 1.0f / contentLength) * 100), contentLength);
                    }
                    outStream.flush();
                    listener.onComplete(destinationFile);
                } catch (Exception e) {
                    // Also catches exceptions thrown by the listener's own onProgress or
                    // onComplete, so onError can follow them.
                    listener.onError(e);
                } finally {
                    // 确保输入和输出流在任何情况下都能正确关闭
                    if (inStream != null) {
                        try {
                            inStream.close();
                        } catch (IOException ignored) {
                        }
                    }
                    if (outStream != null) {
                        try {
                            outStream.close();
                        } catch (IOException ignored) {
                        }
                    }
                }
            }
        });
    }
}
