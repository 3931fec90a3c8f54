// Stand-in for the maker's common JSON helper (its own library can't be had): turns a list of
// plain objects into a JSON array text, one object per item, from the items' public getters, and fills an
// object's public fields from a JSON text.
package com.autonavi.common.json;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {
    /**
     * A new object of the class with each public field set from the JSON key of its name; keys that
     * are absent leave the field as constructed.
     */
    public static <T> T fromString(String json, Class<T> type) throws JSONException, ReflectiveOperationException {
        JSONObject object = new JSONObject(json);
        T result = type.getDeclaredConstructor().newInstance();
        for (Field field : type.getFields()) {
            if (Modifier.isStatic(field.getModifiers()) || !object.has(field.getName())) {
                continue;
            }
            Class<?> fieldType = field.getType();
            String key = field.getName();
            if (fieldType == int.class) {
                field.setInt(result, object.getInt(key));
            } else if (fieldType == long.class) {
                field.setLong(result, object.getLong(key));
            } else if (fieldType == float.class) {
                field.setFloat(result, (float) object.getDouble(key));
            } else if (fieldType == double.class) {
                field.setDouble(result, object.getDouble(key));
            } else if (fieldType == boolean.class) {
                field.setBoolean(result, object.getBoolean(key));
            } else if (fieldType == String.class) {
                field.set(result, object.getString(key));
            }
        }
        return result;
    }

    public static String toJson(List<?> list) {
        JSONArray array = new JSONArray();
        if (list != null) {
            for (Object item : list) {
                array.put(toObject(item));
            }
        }
        return array.toString();
    }

    private static Object toObject(Object item) {
        if (item == null || item instanceof Number || item instanceof String || item instanceof Boolean) {
            return item == null ? JSONObject.NULL : item;
        }
        JSONObject object = new JSONObject();
        for (Method method : item.getClass().getMethods()) {
            String name = method.getName();
            if (method.getParameterCount() != 0 || Modifier.isStatic(method.getModifiers())
                    || method.getDeclaringClass() == Object.class) {
                continue;
            }
            String key = name.startsWith("get") && name.length() > 3 ? name.substring(3)
                    : name.startsWith("is") && name.length() > 2 ? name.substring(2) : null;
            if (key == null) {
                continue;
            }
            try {
                object.put(Character.toLowerCase(key.charAt(0)) + key.substring(1), method.invoke(item));
            } catch (Exception ignored) {
                // a getter that fails is left out
            }
        }
        return object;
    }
}
