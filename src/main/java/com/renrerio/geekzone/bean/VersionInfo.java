/*
 * Getter-only holder for one release: version name and description, the integer forceUpdate value,
 * and the APK file name and download URL; SplashActivityTest builds one with GsonUtils.fromJson.
 */
package com.renrerio.geekzone.bean;

public class VersionInfo {

    private String versionName;
    private String versionDes;
    private int forceUpdate;
    private String apkName;
    private String apkUrl;

    public String getVersionName() {
        return versionName;
    }

    public String getVersionDes() {
        return versionDes;
    }

    public int getForceUpdate() {
        return forceUpdate;
    }

    public String getApkName() {
        return apkName;
    }

    public String getApkUrl() {
        return apkUrl;
    }
}
