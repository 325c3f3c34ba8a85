/*
 * Prepares request parameter maps for ApiService: addCommonParams adds the login fields to a
 * caller's map and removes null values, and getObjectToMap turns a bean's own fields into such a
 * map.
 */
package com.syvotor.liangqing.utils;

import com.syvotor.liangqing.manager.UserManager;
import com.syvotor.liangqing.model.UserInfo;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 请求参数
 */
public class HttpParamsUtils {

    /**
     * Adds the logged-in user's token and uid (a uid the caller put is kept) and drops null values,
     * which a form body cannot carry.
     */
    public static LinkedHashMap<String, Object> addCommonParams(LinkedHashMap<String, Object> params) {
        // Without a logged-in user, nothing is added, and only the null-removal step runs.
        UserInfo userInfo = UserManager.getInstance().getUserInfo();
        if (userInfo != null) {
            if (userInfo.token != null) {
                params.put("token", userInfo.token);
            }
            // If the caller put "uid" with a null value, containsKey is true so nothing is filled
            // in, and the loop below then removes the key, so the request carries no uid at all.
            if (userInfo.id != null && !params.containsKey("uid")) {
                params.put("uid", userInfo.id);
            }
        }
        // The iterator's remove() is used because removing through params during the loop would
        // throw ConcurrentModificationException; the map is changed in place and the same object
        // is returned.
        Iterator<Map.Entry<String, Object>> it = params.entrySet().iterator();
        while (it.hasNext()) {
            if (it.next().getValue() == null) {
                it.remove();
            }
        }
        return params;
    }

    /**
     * The bean's own instance fields, by name.
     */
    public static LinkedHashMap<String, Object> getObjectToMap(Object bean) {
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        // getDeclaredFields returns only the class's own fields, so fields inherited from
        // superclasses are not included.
        for (Field field : bean.getClass().getDeclaredFields()) {
            // Static fields are skipped, and so are compiler-added fields such as an inner class's
            // reference to its outer instance.
            if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()) {
                continue;
            }
            // Needed so private fields can be read through reflection.
            field.setAccessible(true);
            try {
                map.put(field.getName(), field.get(bean));
            } catch (IllegalAccessException e) {
                // Wrapped as unchecked so callers need not declare IllegalAccessException.
                throw new IllegalStateException(e);
            }
        }
        return map;
    }
}
