/*
 * Builds an EngineKey from the model, key, width, height, transformations, resource and transcode
 * classes and options, passing each argument through unchanged and in the same order.
 */
package unnamed;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.Transformation;

import java.util.Map;

public class EngineKeyFactory {
    public EngineKey newEngineKey(
            Object model,
            Key key,
            int width,
            int height,
            Map<Class<?>, Transformation<?>> transformations,
            Class<?> resourceClass,
            Class<?> transcodeClass,
            Options options) {
        return new EngineKey(model, key, width, height, transformations, resourceClass, transcodeClass, options);
    }
}
