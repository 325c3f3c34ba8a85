package com.syvotor.liangqing.utils;

import com.google.gson.Gson;

/**
 * gson 一些方法的封装
 */
public class GsonUtils {
    private static Gson GsonUtilsGson;
    static {
        // Built once and shared by every call.
        GsonUtilsGson = new Gson();
    }

    /**
     * 把json 转换成 指定 model
     * @param josn
     * @param clas
     * @param <T>
     * @return
     */
    public static<T> T josnToModule(String josn, Class<T> clas){
        // A null json gives null; malformed json throws a Gson syntax exception.
        return GsonUtilsGson.fromJson(josn,clas);
    }

    public static<T> String ModuleTojosn(T t){
        return GsonUtilsGson.toJson(t);
    }
}
