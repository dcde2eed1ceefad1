// 登录与支付SDK的替身：不接真实登录和支付，默认未登录、未开通会员。
// 会话信息读自偏好 "YYPaySDK"，只有测试自己会写入。
package com.rensalia.sdtimenote.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.rensalia.sdtimenote.AD.MyApp;
import com.rensalia.sdtimenote.Util.ActivityUtil;
import com.rensalia.sdtimenote.Util.LayoutDialogUtil;

public class YYPaySDK {
    /**
     * One instance is created eagerly. The static getters need none, but checkLogin, loginOut and
     * showSureDialog are reached through getInstance.
     */
    private static final YYPaySDK ourInstance = new YYPaySDK();

    public static YYPaySDK getInstance() {
        return ourInstance;
    }

    private static SharedPreferences getSP(Context context) {
        // Every getter reads this one private file, so an empty or cleared file yields "" for the
        // strings and false for the flags, which means logged out and not a member.
        return context.getSharedPreferences("YYPaySDK", Context.MODE_PRIVATE);
    }

    public static String getSessionID(Context context) {
        return getSP(context).getString("sessionID", "");
    }

    public static boolean getLoginByWx(Context context) {
        return getSP(context).getBoolean("loginByWx", false);
    }

    public static String getWxNickName(Context context) {
        return getSP(context).getString("wxNickName", "");
    }

    public static String getWxImg(Context context) {
        return getSP(context).getString("wxImg", "");
    }

    public static boolean getVip(Context context) {
        return getSP(context).getBoolean("vip", false);
    }

    //到期时间，以 "21" 开头为永久会员
    public static String getOffTime(Context context) {
        return getSP(context).getString("offTime", "");
    }

    //未登录时打开登录界面并返回 true
    public boolean checkLogin(Activity activity) {
        // TextUtils.isEmpty treats null and "" alike. True tells the caller that the login screen
        // has been opened and it should stop.
        if (TextUtils.isEmpty(getSessionID(activity))) {
            ActivityUtil.skipActivity(activity, LoginActivity.class);
            return true;
        }
        return false;
    }

    //退出登录
    public void loginOut() {
        // clear removes all keys, so afterwards every getter returns its default. apply updates
        // the in-memory values at once and writes to disk in the background.
        getSP(MyApp.getContext()).edit().clear().apply();
    }

    //提示开通会员
    public static void checkVIP(final Context context, String msg) {
        LayoutDialogUtil.showSureDialog(context, "温馨提示", msg, true, true, "取消", "开通会员", new LayoutDialogUtil.OnResultClickListener() {
            @Override
            public void result(boolean isClickSure) {
                // Cancelling does nothing. Only the sure button opens the membership screen.
                if (isClickSure) {
                    ActivityUtil.skipActivity(context, PayVIPActivity.class);
                }
            }
        });
    }

    //第二个参数在替身中不用
    public void showSureDialog(Activity activity, boolean isSystem, String title, String msg, boolean cancelable, boolean showCancel,
                               String cancelText, String sureText, final OnResultClickListener listener) {
        LayoutDialogUtil.showSureDialog(activity, title, msg, cancelable, showCancel, cancelText, sureText, new LayoutDialogUtil.OnResultClickListener() {
            @Override
            public void result(boolean isClickSure) {
                // The caller's listener gets the same flag for both buttons, so it must not be
                // null.
                listener.result(isClickSure);
            }
        });
    }

    public interface OnResultClickListener {
        void result(boolean ischose);
    }
}
