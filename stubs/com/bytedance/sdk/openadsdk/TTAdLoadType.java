// Stand-in for the Pangle ad SDK, which no registry serves: a plain ad network (see TTAdSdk).
package com.bytedance.sdk.openadsdk;

public enum TTAdLoadType {
    LOAD,
    PRELOAD
}
