/*
 * Stand-in for the maker's JSON-array helper (not served by any registry), over Gson.
 */
package com.limot.mylibrary;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class ArrayGson {
    public <T> ArrayList<T> fromJsonList(String json, Class<T> clazz) {
        return new Gson().fromJson(json, TypeToken.getParameterized(ArrayList.class, clazz).getType());
    }
}
