// Stands in for the maker's YYScanSDK: the scanning camera is a device, so cameraScan() returns one plain
// placeholder page; filterImage() filters the given file for real (grayscale + contrast stretch).
package org.opencv.scan.SDK;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.util.ArrayList;
import java.util.List;

public class YYScanSDK {
    private static final YYScanSDK sInstance = new YYScanSDK();

    public static YYScanSDK getInstance() {
        return sInstance;
    }

    //扫描相机替身：返回一页纯色纸张
    public void cameraScan(Activity activity, OnBitmapListResultListener listener) {
        Bitmap page = Bitmap.createBitmap(600, 800, Bitmap.Config.ARGB_8888);
        page.eraseColor(0xFFEFE8D8);
        List<Bitmap> list = new ArrayList<>();
        list.add(page);
        listener.result(true, list);
    }

    //文档滤镜：灰度化并拉伸对比度
    public void filterImage(Context context, String path, OnBitmapListResultListener listener) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / sample > 2048) {
            sample *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap src = path == null ? null : BitmapFactory.decodeFile(path, options);
        if (src == null) {
            listener.result(false, new ArrayList<Bitmap>());
            return;
        }
        int w = src.getWidth();
        int h = src.getHeight();
        int[] pixels = new int[w * h];
        src.getPixels(pixels, 0, w, 0, 0, w, h);
        int min = 255;
        int max = 0;
        for (int i = 0; i < pixels.length; i++) {
            int c = pixels[i];
            int gray = (((c >> 16) & 0xFF) * 299 + ((c >> 8) & 0xFF) * 587 + (c & 0xFF) * 114) / 1000;
            pixels[i] = gray;
            min = Math.min(min, gray);
            max = Math.max(max, gray);
        }
        int range = max - min;
        for (int i = 0; i < pixels.length; i++) {
            int v = range > 0 ? (pixels[i] - min) * 255 / range : pixels[i];
            pixels[i] = 0xFF000000 | (v << 16) | (v << 8) | v;
        }
        List<Bitmap> list = new ArrayList<>();
        list.add(Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888));
        listener.result(true, list);
    }

    public interface OnBitmapListResultListener {
        void result(boolean ok, List<Bitmap> bitmaps);
    }
}
