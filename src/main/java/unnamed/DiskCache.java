package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.Key;

import java.io.File;

/**
 * An interface for an on disk cache.
 */
public interface DiskCache {

    /**
     * Used to construct the {@link DiskCache} when necessary.
     */
    interface Factory {

        /**
         * Returns a new disk cache, or {@code null} if no disk cache could be created.
         */
        @Nullable
        DiskCache build();
    }

    /**
     * An interface to actually write data to a key in the cache.
     */
    interface Writer {

        /**
         * Writes data to the given file and returns true if the write succeeded, and
         * false if it failed.
         *
         * @param file The File onto which to write the data.
         */
        boolean write(@NonNull File file);
    }

    /**
     * Returns a file for the given key if it is in the cache, or null if it is not in the cache.
     */
    @Nullable
    File get(Key key);

    /**
     * Adds the data written by the {@link DiskCache.Writer} to the cache for
     * the given key.
     */
    void put(Key key, Writer writer);
}
