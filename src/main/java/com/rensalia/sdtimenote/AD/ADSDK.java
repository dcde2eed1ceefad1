// 广告SDK与服务器配置的替身：不接广告；HOST 指向本机，可用系统属性 sdtimenote.host 改。
package com.rensalia.sdtimenote.AD;

/**
 * Holds mutable static settings; none is final, so any code can reassign them while the app runs.
 */
public class ADSDK {
    public static boolean mIsGDT = false;
    //备份文件的扩展名
    public static String appFile = "sdnote";
    public static String HOST = System.getProperty("sdtimenote.host", "http://localhost");
}
