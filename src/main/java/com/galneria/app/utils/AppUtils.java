package com.galneria.app.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.galneria.app.MyApplication;
import com.galneria.app.data.model.DeviceInfo;

public class AppUtils {

    /**
     * This device and installation: platform "android", maker and model, Android release, app
     * version and the installation id.
     */
    public static DeviceInfo getPhoneInfo() {
        Context context = MyApplication.getInstance();
        return new DeviceInfo("android", Build.MANUFACTURER + " " + Build.MODEL, Build.VERSION.RELEASE,
                getAppVersion(context), Installation.id(context));
    }

    /**
     * The manifest's versionName, e.g. "1.0".
     */
    public static String getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
