/*
 * Downloads a URL to a file asynchronously with one shared OkHttpClient. download() enqueues the
 * call and returns at once. The listener later hears onDownloading with whole percents, then
 * onDownloadSuccess. On a network error, a non-2xx status or a broken stream it hears
 * onDownloadFailed instead.
 */
package com.renrerio.geekzone.utils;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 文件下载，回调在下载线程
 */
public class DownloadUtil {

    private static final DownloadUtil INSTANCE = new DownloadUtil();
    /**
     * One client for every download, so all calls share its connection pool and dispatcher
     * threads.
     */
    private final OkHttpClient okHttpClient = new OkHttpClient();

    public static DownloadUtil get() {
        return INSTANCE;
    }

    /**
     * 下载到应用的files目录
     */
    public void download(Context context, String url, String name, OnDownloadListener listener) {
        download(url, new File(context.getFilesDir(), name), listener);
    }

    public void download(String url, File file, OnDownloadListener listener) {
        Request request = new Request.Builder().url(url).build();
        // enqueue runs the callbacks below on OkHttp's dispatcher thread, so a listener must post
        // to the main thread before touching views.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onDownloadFailed();
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    // Turning a non-2xx status into an IOException sends it to the same catch as a
                    // broken stream, so the partial file is deleted and the listener hears a
                    // failure.
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    file.getParentFile().mkdirs();
                    long total = body.contentLength();
                    long sum = 0;
                    byte[] buf = new byte[8192];
                    try (InputStream is = body.byteStream(); OutputStream os = new FileOutputStream(file)) {
                        int len;
                        while ((len = is.read(buf)) != -1) {
                            os.write(buf, 0, len);
                            sum += len;
                            // contentLength() is -1 when no length is sent, and then no progress
                            // is reported. The product is taken as a long before dividing: 4096 of
                            // 8192 bytes gives 4096*100/8192 = 50.
                            if (total > 0) {
                                listener.onDownloading((int) (sum * 100 / total));
                            }
                        }
                    }
                    listener.onDownloadSuccess(file);
                } catch (IOException e) {
                    file.delete();
                    listener.onDownloadFailed();
                }
            }
        });
    }

    public interface OnDownloadListener {

        void onDownloadSuccess(File file);

        void onDownloading(int progress);

        void onDownloadFailed();
    }
}
