// Stands in for the maker's YYPickSDK (yyfilepickerlibrary): folder and file choosers over real storage,
// shown as AlertDialogs (row 0 "上一级", then folders "name/", then matching files).
package com.youyi.yyfilepickerlibrary.SDK;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class YYPickSDK {
    private final Activity mActivity;

    private YYPickSDK(Activity activity) {
        mActivity = activity;
    }

    public static YYPickSDK getInstance(Activity activity) {
        return new YYPickSDK(activity);
    }

    public void choseFolder(OnFolderListener listener) {
        show(Environment.getExternalStorageDirectory(), null, listener, null);
    }

    //只列出以 .extension 结尾的文件，点中即返回
    public void choseFile(String extension, int maxCount, boolean showHide, OnPickListener listener) {
        show(Environment.getExternalStorageDirectory(), "." + extension, null, listener);
    }

    private void show(final File dir, final String ext, final OnFolderListener folderListener, final OnPickListener pickListener) {
        final List<File> entries = new ArrayList<>();
        File[] files = dir.listFiles();
        if (files != null) {
            Arrays.sort(files);
            for (File f : files) {
                if (f.isDirectory() && !f.getName().startsWith(".")) entries.add(f);
            }
            for (File f : files) {
                if (ext != null && f.isFile() && f.getName().endsWith(ext)) entries.add(f);
            }
        }
        String[] rows = new String[entries.size() + 1];
        rows[0] = "上一级";
        for (int i = 0; i < entries.size(); i++) {
            File f = entries.get(i);
            rows[i + 1] = f.isDirectory() ? f.getName() + "/" : f.getName();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity).setTitle(dir.getAbsolutePath())
                .setItems(rows, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        File next = which == 0 ? dir.getParentFile() : entries.get(which - 1);
                        if (next == null) {
                            next = dir;
                        }
                        if (next.isDirectory()) {
                            show(next, ext, folderListener, pickListener);
                        } else {
                            List<String> paths = new ArrayList<>();
                            paths.add(next.getAbsolutePath());
                            pickListener.result(true, "", paths);
                        }
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (pickListener != null) {
                            pickListener.result(false, "未选择文件", null);
                        } else {
                            folderListener.result(false, "未选择文件夹", null);
                        }
                    }
                });
        if (folderListener != null) {
            builder.setPositiveButton("选择此文件夹", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    folderListener.result(true, "", dir.getAbsolutePath());
                }
            });
        }
        builder.show();
    }

    public interface OnFolderListener {
        void result(boolean isSuccess, String errMsg, String folderPathStr);
    }

    public interface OnPickListener {
        void result(boolean isSuccess, String errMsg, List<String> pathList);
    }
}
