/*
 * Reads a whole file as UTF-8 text and writes a string to a file as UTF-8. Reading reports failure
 * as null; writing throws it.
 */
package com.rensalia.sdtimenote.Util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {

    //读取文件文本，失败返回 null
    public static String readFileToString(File file) {
        try {
            InputStream in = new FileInputStream(file);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int len;
            // Copies 8 KB chunks until read returns -1; decoding happens once at the end, so
            // characters split across chunks stay intact.
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            in.close();
            return out.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void saveStringToFile(String text, File file) throws IOException {
        // Not in append mode, so an existing file is truncated and overwritten.
        OutputStream out = new FileOutputStream(file);
        try {
            out.write(text.getBytes("UTF-8"));
        } finally {
            out.close();
        }
    }
}
