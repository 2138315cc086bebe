// Stand-in for DCloud's uni-MP engine, which no registry serves (see DCUniMPSDK).
package io.dcloud.feature.sdk;

import java.util.ArrayList;
import java.util.List;

import io.dcloud.feature.sdk.Interface.IUniMP;
import io.dcloud.feature.unimp.DCUniMPJSCallback;

/**
 * An open mini program. A run plays its side: {@link #emit} sends an event to the app, {@link #close} closes it.
 */
public class UniMP implements IUniMP {

    private final String appid;
    /** The events the app sent it, each {event, data}. */
    public final List<Object[]> received = new ArrayList<>();

    UniMP(String appid) {
        this.appid = appid;
    }

    @Override
    public boolean sendUniMPEvent(String event, Object data) {
        received.add(new Object[]{event, data});
        return true;
    }

    public DCUniMPJSCallback emit(String event, Object data) {
        DCUniMPJSCallback callback = new DCUniMPJSCallback();
        DCUniMPSDK.getInstance().eventCallBack.onUniMPEventReceive(appid, event, data, callback);
        return callback;
    }

    public void close() {
        DCUniMPSDK.getInstance().closeCallBack.onClose(appid);
    }
}
