/*
 * Reads and writes three app settings in one private preferences file named DataUtil: the
 * first-open flag, the backup path and an edit draft. Getters fall back to true, empty and empty
 * when a key was never written. Setters save with apply, which updates memory at once and writes
 * the file in the background.
 */
package com.rensalia.sdtimenote.Util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地设置存储
 */
public class DataUtil {

    private static SharedPreferences getSP(Context context) {
        return context.getSharedPreferences("DataUtil", Context.MODE_PRIVATE);
    }

    //是否第一次打开
    public static boolean getFisrtData(Context context) {
        return getSP(context).getBoolean("fisrtData", true);
    }

    public static void setFisrtData(Context context, boolean fisrt) {
        getSP(context).edit().putBoolean("fisrtData", fisrt).apply();
    }

    //备份路径
    public static String getSavePath(Context context) {
        return getSP(context).getString("savePath", "");
    }

    public static void setSavePath(Context context, String savePath) {
        getSP(context).edit().putString("savePath", savePath).apply();
    }

    //编辑草稿
    public static String getTempData(Context context) {
        return getSP(context).getString("tempData", "");
    }

    public static void setTempData(Context context, String tempData) {
        getSP(context).edit().putString("tempData", tempData).apply();
    }
}
