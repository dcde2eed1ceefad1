/*
 * Read-only pair of JSON text and an image map. Both are set once in the constructor, no setters
 * exist, and the map is kept by reference.
 */
package com.rensalia.sdtimenote.Bean;

import java.util.Map;

//备份文件内容：笔记JSON与图片（路径 -> Base64）
public class SaveProBean {
    private String json;
    private Map<String, String> bitmapMap;

    public SaveProBean(String json, Map<String, String> bitmapMap) {
        this.json = json;
        this.bitmapMap = bitmapMap;
    }

    public String getJson() {
        return json;
    }

    public Map<String, String> getBitmapMap() {
        return bitmapMap;
    }
}
