// Stand-in for MSA's OAID SDK, which no registry serves: the device's identifier service (see MdidSdkHelper).
package com.bun.miitmdid.core;

import android.content.Context;
import android.provider.Settings;

import com.bun.miitmdid.interfaces.IIdentifierListener;

/**
 * Reports the device's id (Settings.Secure.ANDROID_ID) as its OAID; unsupported when the device has none.
 */
public class MdidSdkHelper {

    public static void InitSdk(Context context, boolean isLogOn, IIdentifierListener listener) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (id == null || id.isEmpty()) {
            listener.OnSupport(false, null);
        } else {
            listener.OnSupport(true, () -> id);
        }
    }
}
