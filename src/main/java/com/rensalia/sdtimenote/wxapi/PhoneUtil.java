/*
 * Static helpers that read app and device details: the installed version name from the package
 * manager, the ANDROID_ID secure setting, and the brand, model and OS release from Build.
 */
package com.rensalia.sdtimenote.wxapi;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.rensalia.sdtimenote.AD.MyApp;

/**
 * 手机信息
 */
public class PhoneUtil {

    //版本名称
    public static String getVersion() {
        try {
            Context context = MyApp.getContext();
            // Any failure, such as the package lookup throwing NameNotFoundException, is caught
            // and turns into an empty string.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    //设备ID
    public static String getIMEI(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }
}
