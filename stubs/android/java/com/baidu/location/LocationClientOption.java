// Stand-in for the closed Baidu location SDK: replaces com.baidu.location.LocationClientOption.
package com.baidu.location;

/**
 * The stand-in has a single fixed position source, so every option is accepted and ignored.
 */
public class LocationClientOption {

    public enum LocationMode {
        Hight_Accuracy
    }

    public void setOpenGps(boolean openGps) {
    }

    public void setIgnoreKillProcess(boolean ignoreKillProcess) {
    }

    public void setProdName(String prodName) {
    }

    public void setAddrType(String addrType) {
    }

    public void setCoorType(String coorType) {
    }

    public void setLocationMode(LocationMode mode) {
    }
}
