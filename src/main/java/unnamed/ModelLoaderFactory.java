package unnamed;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

/**
 * A factory class that produces a concrete {@link ModelLoader} for a particular model type/data
 * class combination.
 *
 * @param <T> The model type that will be loaded.
 * @param <Y> The data type that the produced {@link ModelLoader} will obtain resource
 *            data from.
 */
public interface ModelLoaderFactory<T, Y> {
    /**
     * Returns a concrete loader for the given model/data combination using the given
     * {@link MultiModelLoaderFactory} to generate any additional objects necessary.
     *
     * @param multiFactory A factory for {@link ModelLoader}s that have already been registered.
     */
    @NonNull
    ModelLoader<T, Y> build(@NonNull MultiModelLoaderFactory multiFactory);

}
