// Stands in for the maker's YYChoseSDK (yychosesdk): a picture chooser over real storage; the camera is a
// device, so camera() is a plain stand-in that "takes" a solid-colour placeholder photo.
package com.youyi.yychosesdk.SDK;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Environment;

import com.youyi.yychosesdk.models.album.entity.Photo;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class YYChoseSDK {
    private final Activity mActivity;

    private YYChoseSDK(Activity activity) {
        mActivity = activity;
    }

    public static YYChoseSDK getInstance(Activity activity) {
        return new YYChoseSDK(activity);
    }

    //列出外部存储中的图片，点中一张即返回
    public void chosePic(boolean showCamera, int count, final OnSelectListener listener) {
        final File root = Environment.getExternalStorageDirectory();
        final List<File> found = new ArrayList<>();
        scan(root, 0, found);
        String[] rows = new String[found.size()];
        for (int i = 0; i < rows.length; i++) {
            rows[i] = found.get(i).getAbsolutePath().substring(root.getAbsolutePath().length() + 1);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity).setTitle("选择图片")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onCancel();
                    }
                });
        if (rows.length == 0) {
            builder.setMessage("没有找到图片");
        } else {
            builder.setItems(rows, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ArrayList<Photo> photos = new ArrayList<>();
                    photos.add(new Photo(found.get(which).getAbsolutePath()));
                    listener.onResult(photos, false);
                }
            });
        }
        builder.show();
    }

    //有限深度的递归查找
    private static void scan(File dir, int depth, List<File> out) {
        File[] files = dir.listFiles();
        if (files == null || depth > 6) {
            return;
        }
        Arrays.sort(files);
        for (File f : files) {
            if (out.size() >= 500 || f.getName().startsWith(".")) {
                continue;
            }
            if (f.isDirectory()) {
                scan(f, depth + 1, out);
            } else if (f.getName().toLowerCase().matches(".*\\.(png|jpe?g|webp|gif)")) {
                out.add(f);
            }
        }
    }

    //相机替身：生成一张纯色照片存入缓存目录
    public void camera(OnSelectListener listener) {
        Bitmap bitmap = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF90CAF9);
        File file = new File(mActivity.getCacheDir(), "camera_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (Exception e) {
            listener.onCancel();
            return;
        }
        ArrayList<Photo> photos = new ArrayList<>();
        photos.add(new Photo(file.getAbsolutePath()));
        listener.onResult(photos, false);
    }

    public interface OnSelectListener {
        void onResult(ArrayList<Photo> photos, boolean original);

        void onCancel();
    }
}
