// Stands in for the maker's YYPerUtils (yypermissionlibrary): real runtime permission checks and requests,
// made through a headless support Fragment.
package com.youyi.yypermissionlibrary.SDK;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class YYPerUtils {
    private static final String[] SD = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    public static void sdThree(Context context, String purpose, OnPerListener listener) {
        request(context, SD, listener);
    }

    public static void sdMIThree(Context context, String purpose, OnPerListener listener) {
        request(context, SD, listener);
    }

    public static void cameraThree(Context context, String purpose, OnPerListener listener) {
        request(context, new String[]{Manifest.permission.CAMERA}, listener);
    }

    //外部存储是否可用
    public static boolean hasSD() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    private static void request(Context context, String[] permissions, OnPerListener listener) {
        List<String> need = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                need.add(permission);
            }
        }
        if (need.isEmpty()) {
            listener.result(true, "");
            return;
        }
        if (!(context instanceof FragmentActivity)) {
            listener.result(false, "没有权限");
            return;
        }
        PerFragment fragment = new PerFragment();
        fragment.mListener = listener;
        ((FragmentActivity) context).getSupportFragmentManager().beginTransaction()
                .add(fragment, "yy_permission").commitNowAllowingStateLoss();
        fragment.requestPermissions(need.toArray(new String[need.size()]), 1);
    }

    //无界面Fragment，接收申请结果
    public static class PerFragment extends Fragment {
        OnPerListener mListener;

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            boolean ok = grantResults.length > 0;
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    ok = false;
                }
            }
            if (getFragmentManager() != null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
            if (mListener != null) {
                mListener.result(ok, ok ? "" : "权限被拒绝");
            }
        }
    }
}
