// Stand-in for DCloud's uni-MP engine, which no registry serves (see DCUniMPSDK).
package io.dcloud.feature.sdk.Interface;

import io.dcloud.feature.unimp.DCUniMPJSCallback;

public interface IOnUniMPEventCallBack {

    void onUniMPEventReceive(String appid, String event, Object data, DCUniMPJSCallback callback);
}
