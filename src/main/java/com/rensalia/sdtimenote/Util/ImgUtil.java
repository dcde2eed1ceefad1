/*
 * Writes a bitmap as a PNG file, either to a given file or to the app's private files folder under
 * a chosen name.
 */
package com.rensalia.sdtimenote.Util;

import android.graphics.Bitmap;

import com.rensalia.sdtimenote.AD.MyApp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImgUtil {

    //保存图片到应用目录，返回路径
    public static String saveBitmpToAPPFile(Bitmap bitmap, String name) {
        // The name 123 becomes 123.png in internal files storage, replacing any older file of that
        // name.
        File file = new File(MyApp.getContext().getFilesDir(), name + ".png");
        saveBitmpToFile(bitmap, file);
        return file.getAbsolutePath();
    }

    //空图片不保存
    public static void saveBitmpToFile(Bitmap bitmap, File file) {
        if (bitmap == null) {
            return;
        }
        try {
            File parent = file.getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            FileOutputStream out = new FileOutputStream(file);
            // PNG is lossless, so Android ignores the quality value.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
