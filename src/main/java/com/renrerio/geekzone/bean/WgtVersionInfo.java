/*
 * Holds one wgt record (id, wgtCode, wgtUrl, wgtName and wgtType) as private fields with plain
 * getters and setters and no checks, so any value, including null strings, is stored as given.
 */
package com.renrerio.geekzone.bean;

public class WgtVersionInfo {

    private int id;
    private int wgtCode;
    private String wgtUrl;
    private String wgtName;
    private int wgtType;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getWgtCode() {
        return wgtCode;
    }

    public void setWgtCode(int wgtCode) {
        this.wgtCode = wgtCode;
    }

    public String getWgtUrl() {
        return wgtUrl;
    }

    public void setWgtUrl(String wgtUrl) {
        this.wgtUrl = wgtUrl;
    }

    public String getWgtName() {
        return wgtName;
    }

    public void setWgtName(String wgtName) {
        this.wgtName = wgtName;
    }

    public int getWgtType() {
        return wgtType;
    }

    public void setWgtType(int wgtType) {
        this.wgtType = wgtType;
    }
}
