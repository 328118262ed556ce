/*
 * Immutable record describing the running device and app: platform type, phone type, system
 * version, app version and device id. Values are fixed at construction and read through getters.
 * toString renders every field, which makes it suitable for logging.
 */
package com.galneria.app.data.model;

public class DeviceInfo {

    private final String platformType;
    private final String phoneType;
    private final String systemVersion;
    private final String appVersion;
    private final String deviceId;

    public DeviceInfo(String platformType, String phoneType, String systemVersion, String appVersion, String deviceId) {
        this.platformType = platformType;
        this.phoneType = phoneType;
        this.systemVersion = systemVersion;
        this.appVersion = appVersion;
        this.deviceId = deviceId;
    }

    public String getPlatformType() {
        return platformType;
    }

    public String getPhoneType() {
        return phoneType;
    }

    public String getSystemVersion() {
        return systemVersion;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getDeviceId() {
        return deviceId;
    }

    @Override
    public String toString() {
        // Wraps each field in single quotes, so a null field prints as 'null' and stays
        // distinguishable from the literal text of other values.
        return "DeviceInfo{" +
                "platformType='" + platformType + '\'' +
                ", phoneType='" + phoneType + '\'' +
                ", systemVersion='" + systemVersion + '\'' +
                ", appVersion='" + appVersion + '\'' +
                ", deviceId='" + deviceId + '\'' +
                '}';
    }
}
