// Stand-in for DCloud's uni-MP engine, which no registry serves (see DCUniMPSDK).
package io.dcloud.feature.unimp.config;

public interface IUniMPReleaseCallBack {

    void onCallBack(int code, Object data);
}
