package unnamed;

import java.lang.reflect.Type;

/**
 * Builds an object of the given type from its JSON form, and says which types it handles.
 */
public interface Deserializer {
    Object deserializeArray(Object json, Type type);

    boolean supportsType(Class<?> cls);
}
