// Stand-in for the Pangle ad SDK, which no registry serves: a plain ad network (see TTAdSdk).
package com.bytedance.sdk.openadsdk;

public class CSJAdError {

    private final int code;
    private final String msg;

    CSJAdError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
