// Stand-in for DCloud's uni-MP engine, which no registry serves (see DCUniMPSDK).
package io.dcloud.feature.sdk;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import io.dcloud.feature.sdk.Interface.IDCUniMPPreInitCallback;
import io.dcloud.feature.sdk.Interface.IOnUniMPEventCallBack;
import io.dcloud.feature.sdk.Interface.IUniMP;
import io.dcloud.feature.sdk.Interface.IUniMPOnCloseCallBack;
import io.dcloud.feature.unimp.config.IUniMPReleaseCallBack;
import io.dcloud.feature.unimp.config.UniMPReleaseConfiguration;

/**
 * The engine: wgt packages are released (unzipped) into the app's run folder for their appid,
 * and a released mini program opens as a {@link UniMP}.
 */
public class DCUniMPSDK {

    private static final DCUniMPSDK INSTANCE = new DCUniMPSDK();

    private Context context;
    IOnUniMPEventCallBack eventCallBack;
    IUniMPOnCloseCallBack closeCallBack;

    public static DCUniMPSDK getInstance() {
        return INSTANCE;
    }

    /**
     * The config is ignored, and success is reported at once on the calling thread, unlike
     * DCloud's SDK, which starts its engine before calling back.
     */
    public void initialize(Context context, DCSDKInitConfig config, IDCUniMPPreInitCallback callback) {
        this.context = context.getApplicationContext();
        callback.onInitFinished(true);
    }

    public void releaseWgtToRunPath(String appid, UniMPReleaseConfiguration configuration, IUniMPReleaseCallBack callBack) {
        if (context == null) {
            callBack.onCallBack(-1, "not initialised");
            return;
        }
        File runPath = runPath(appid);
        int files = 0;
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(configuration.wgtPath))) {
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                File file = new File(runPath, entry.getName());
                if (!entry.isDirectory()) {
                    file.getParentFile().mkdirs();
                    Files.copy(zip, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
                    files++;
                }
            }
        } catch (IOException e) {
            callBack.onCallBack(-1, e.toString());
            return;
        }
        if (files == 0) {
            callBack.onCallBack(-2, "not a wgt: " + configuration.wgtPath);
        } else {
            callBack.onCallBack(1, runPath.getPath());
        }
    }

    /**
     * Only checks that a released manifest.json exists and returns a handle. The context argument
     * is unused and no window opens, unlike DCloud's SDK, which starts the mini program's own
     * activity.
     */
    public IUniMP openUniMP(Context context, String appid) throws Exception {
        if (this.context == null) {
            throw new IllegalStateException("DCUniMPSDK is not initialised");
        }
        if (!new File(runPath(appid), "manifest.json").isFile()) {
            throw new FileNotFoundException(appid + " is not released");
        }
        return new UniMP(appid);
    }

    public void setOnUniMPEventCallBack(IOnUniMPEventCallBack callBack) {
        eventCallBack = callBack;
    }

    public void setUniMPOnCloseCallBack(IUniMPOnCloseCallBack callBack) {
        closeCallBack = callBack;
    }

    private File runPath(String appid) {
        return new File(context.getFilesDir(), "unimp/" + appid);
    }
}
