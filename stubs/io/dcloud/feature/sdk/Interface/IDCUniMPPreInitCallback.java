// Stand-in for DCloud's uni-MP engine, which no registry serves (see DCUniMPSDK).
package io.dcloud.feature.sdk.Interface;

public interface IDCUniMPPreInitCallback {

    void onInitFinished(boolean result);
}
