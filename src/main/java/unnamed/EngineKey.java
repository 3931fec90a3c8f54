/*
 * Identifies one image load in the memory cache: two keys are equal exactly when every part, from
 * model through options, is equal in the same position, and the hash comes from the same array, so
 * equal keys hash alike.
 */
package unnamed;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.Transformation;

import java.util.Arrays;
import java.util.Map;

/**
 * The memory cache key of one load, made of all its parts.
 */
public class EngineKey {
    private final Object[] parts;

    public EngineKey(Object model, Key signature, int width, int height,
            Map<Class<?>, Transformation<?>> transformations, Class<?> resourceClass,
            Class<?> transcodeClass, Options options) {
        // Order matters because Arrays.equals compares position by position; width and height are
        // boxed to Integer here.
        parts = new Object[]{model, signature, width, height, transformations, resourceClass, transcodeClass, options};
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof EngineKey)) {
            return false;
        }
        return Arrays.equals(parts, ((EngineKey) o).parts);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(parts);
    }

}
