/*
 * Converts a list of strings to and from a JSON text column for greenDAO. Gson does the conversion
 * both ways, and empty values are mapped on each side.
 */
package com.lorlezo.lib_model.dbconverter.tiki;

import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

public class StringListConverter implements PropertyConverter<List<String>, String> {
    @Override
    public List<String> convertToEntityProperty(String databaseValue) {
        // A null or empty column gives a new empty ArrayList, so an entity never receives a null
        // list from this path.
        if(StringUtils.isEmpty(databaseValue)) {
            return new ArrayList<String>();
        } else {
            TypeToken<List<String>> token = new TypeToken<List<String>>() {};
            return new Gson().fromJson(databaseValue, token.getType());
        }
    }

    @Override
    public String convertToDatabaseValue(List<String> arrays) {
        // A null list and an empty list both store "", so null is read back as an empty list. For
        // example, ["a","b"] is stored as ["a","b"] JSON.
        if(null == arrays || arrays.size() == 0) {
            return "";
        } else {
            return new Gson().toJson(arrays);
        }
    }
}
