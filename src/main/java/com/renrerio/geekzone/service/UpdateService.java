/*
 * Downloads a release APK through DownloadUtil into Conts.apkSavePath under the given name. It
 * forwards the three listener events to an UpdateCallback and drops the File on success. The
 * callbacks run on OkHttp's background thread, not the main thread.
 */
package com.renrerio.geekzone.service;

import com.renrerio.geekzone.utils.Conts;
import com.renrerio.geekzone.utils.DownloadUtil;

import java.io.File;

/**
 * 新版本apk下载到Conts.apkSavePath
 */
public class UpdateService {

    public static void download(String url, String name, UpdateCallback callback) {
        DownloadUtil.get().download(url, new File(Conts.apkSavePath, name), new DownloadUtil.OnDownloadListener() {
            @Override
            public void onDownloadSuccess(File file) {
                callback.onSuccess();
            }

            @Override
            public void onDownloading(int progress) {
                callback.onProgress(progress);
            }

            @Override
            public void onDownloadFailed() {
                callback.onFailure();
            }
        });
    }

    public interface UpdateCallback {

        void onSuccess();

        /**
         * Whole percent from 0 to 100, sent only when the server gives a content length.
         */
        void onProgress(int progress);

        void onFailure();
    }
}
