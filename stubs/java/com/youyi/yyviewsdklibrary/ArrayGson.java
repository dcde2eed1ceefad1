// Stands in for the maker's ArrayGson (yyviewsdklibrary): Gson to JSON and back to a typed list.
package com.youyi.yyviewsdklibrary;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.util.ArrayList;

public class ArrayGson {
    private final Gson mGson = new Gson();

    public String toJson(Object obj) {
        return mGson.toJson(obj);
    }

    //JSON数组转列表，格式不对返回null
    public <T> ArrayList<T> fromJsonList(String json, Class<T> clazz) {
        try {
            JsonArray array = mGson.fromJson(json, JsonArray.class);
            ArrayList<T> list = new ArrayList<>();
            for (JsonElement element : array) {
                list.add(mGson.fromJson(element, clazz));
            }
            return list;
        } catch (Exception e) {
            return null;
        }
    }
}
