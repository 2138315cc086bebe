// Stand-in for MSA's OAID SDK, which no registry serves: the device's identifier service (see MdidSdkHelper).
package com.bun.miitmdid.interfaces;

public interface IdSupplier {

    String getOAID();
}
