/*
 * Wraps one shared Gson instance to turn objects into JSON and back, including lists of a given
 * element class.
 */
package com.alterex.eye.aayanhushijigouban.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * Gson 转换工具
 */
public class GsonTools {

    private static final Gson gson = new Gson();

    private GsonTools() {
    }

    /**
     * 对象转成json字符串
     */
    public static String createGsonString(Object object) {
        return gson.toJson(object);
    }

    /**
     * json字符串转成对象
     */
    public static <T> T changeGsonToBean(String gsonString, Class<T> cls) {
        return gson.fromJson(gsonString, cls);
    }

    /**
     * json数组字符串转成对象列表
     */
    public static <T> ArrayList<T> changeGsonToList(String gsonString, Class<T> cls) {
        // getParameterized builds the runtime type ArrayList<cls>, which a plain Class cannot
        // express under erasure; without it Gson would fill the list with maps.
        return gson.fromJson(gsonString, TypeToken.getParameterized(ArrayList.class, cls).getType());
    }
}
