/*
 * Supplies Glide with an AssetFileDescriptor for a content Uri. The inherited LocalUriFetcher flow
 * calls loadResource to open the Uri read-only through the ContentResolver and uses getDataClass
 * to report the data type. Once the load is finished, the descriptor is handed back to close.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.data.LocalUriFetcher;

import java.io.FileNotFoundException;
import java.io.IOException;

public final class AssetDescriptorLoader extends LocalUriFetcher<AssetFileDescriptor> {

    public AssetDescriptorLoader(ContentResolver contentResolver, Uri uri) {
        super(contentResolver, uri);
    }

    @Override
    public AssetFileDescriptor loadResource(Uri uri, ContentResolver cr)
            throws FileNotFoundException
    {
        AssetFileDescriptor afd = cr.openAssetFileDescriptor(uri, "r");
        // openAssetFileDescriptor can return null, so a null result is turned into the
        // FileNotFoundException the method declares rather than passed on to Glide.
        if (afd == null) throw new FileNotFoundException("FileDescriptor is null for: " + uri);
        return afd;
    }

    @Override
    public @NonNull Class<AssetFileDescriptor> getDataClass() {
        return AssetFileDescriptor.class;
    }

    /**
     * Closing releases the underlying file descriptor held open since loadResource.
     */
    @Override public void close(AssetFileDescriptor descriptor) throws IOException {
        descriptor.close();
    }
}
