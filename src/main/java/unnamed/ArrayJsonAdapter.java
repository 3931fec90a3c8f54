/*
 * Converts Java object arrays to a list of JSON values and JSON arrays back to typed Java arrays.
 * Serialization casts the input to Object[] and maps each element through JsonBridge.toJsonValue.
 * Deserialization reads the length and the elements from an a_2 array and converts each element
 * through JsonConverter.convert to the array's component type. supportsType accepts any array
 * class.
 */
package unnamed;

import java.lang.reflect.Array;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.alipay.a_2;

public final class ArrayJsonAdapter implements Serializer, Deserializer {

    @Override
    public final Object serializeArray(Object array) {
        Object[] objArray = (Object[]) array;
        List list = new ArrayList();
        for (Object obj : objArray) {
            list.add(JsonBridge.toJsonValue(obj));
        }
        return list;
    }

    @Override
    public final Object deserializeArray(Object json, Type type) {
        // The class must match exactly, so a subclass of a_2 or any other input returns null
        // instead of throwing.
        if (!json.getClass().equals(a_2.class)) {
            return null;
        }
        a_2 jsonArray = (a_2) json;
        if (type instanceof GenericArrayType) {
            throw new IllegalArgumentException("Does not support generic array!");
        }
        // The type must be a plain array Class here. For example, with String[].class and a()
        // returning 2, a String[2] is created and each slot is filled by index.
        Class<?> componentType = ((Class<?>) type).getComponentType();
        int length = jsonArray.a();
        Object resultArray = Array.newInstance(componentType, length);
        for (int i = 0; i < length; i++) {
            Array.set(resultArray, i, JsonConverter.convert(jsonArray.a(i), componentType));
        }
        return resultArray;
    }

    @Override
    public final boolean supportsType(Class<?> cls) {
        return cls.isArray();
    }
}
