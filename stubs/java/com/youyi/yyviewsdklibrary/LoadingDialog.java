// Stands in for the maker's LoadingDialog (yyviewsdklibrary): one shared ProgressDialog.
package com.youyi.yyviewsdklibrary;

import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;

public class LoadingDialog {
    private static ProgressDialog sDialog;

    public enum DialogType {
        CENTER
    }

    public static void show(Context context, DialogType type, boolean cancelable, String msg) {
        hidden();
        sDialog = new ProgressDialog(context);
        sDialog.setCancelable(cancelable);
        sDialog.setMessage(TextUtils.isEmpty(msg) ? "加载中……" : msg);
        sDialog.show();
    }

    public static void hidden() {
        if (sDialog != null) {
            try {
                sDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            sDialog = null;
        }
    }
}
