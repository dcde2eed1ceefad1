/*
 * greenDAO property converter that stores a list of rich-edit items as one JSON text column and
 * rebuilds the list from that text with Gson.
 */
package com.rensalia.sdtimenote.Bean.SQL;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvolin.richeditlibrary.RichEdit.EditDataBean;

import org.greenrobot.greendao.converter.PropertyConverter;

import java.util.List;

/**
 * 内容列表与 JSON 文本互转
 */
public class EditDataBeanList_Converter implements PropertyConverter<List<EditDataBean>, String> {

    @Override
    public List<EditDataBean> convertToEntityProperty(String databaseValue) {
        // The anonymous TypeToken keeps the element type, so Gson yields EditDataBean objects
        // instead of generic maps.
        return new Gson().fromJson(databaseValue, new TypeToken<List<EditDataBean>>() {
        }.getType());
    }

    @Override
    public String convertToDatabaseValue(List<EditDataBean> entityProperty) {
        return new Gson().toJson(entityProperty);
    }
}
