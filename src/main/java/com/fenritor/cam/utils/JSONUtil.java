/*
 * Wraps fastjson object parsing so that any parse exception is printed and the caller receives
 * null.
 */
package com.fenritor.cam.utils;

import com.alibaba.fastjson.JSON;

public class JSONUtil {

    public static <T> T fromJson(String str, Class<T> tClass) {
        T obj = null;
        try {
            obj = JSON.parseObject(str, tClass);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return obj;
    }
}
