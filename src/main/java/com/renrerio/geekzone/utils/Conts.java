/*
 * Process-wide mutable statics: the open mini program, the video type it last sent, the APK save
 * folder and the two server base URLs. SplashActivityTest overwrites the URLs and the folder
 * before each test.
 */
package com.renrerio.geekzone.utils;

import com.blankj.utilcode.util.PathUtils;

import io.dcloud.feature.sdk.Interface.IUniMP;

public class Conts {

    public static final String UMENGID = "YOUR_UMENG_APP_KEY";

    // 当前打开的小程序
    public static IUniMP uniMP;

    // 小程序传来的视频类型
    public static String type;

    // 新版本apk保存目录，与file_paths.xml中的files-path一致
    public static String apkSavePath = PathUtils.getInternalAppFilesPath() + "/apk";

    // 后台接口与小程序资源的服务器地址
    public static String apiHost = "https://api.app-backend.example";
    public static String wgtHost = "https://www.app-backend.example";
}
