/*
 * Lets Glide re-read a ByteBuffer from its start. The factory wraps each incoming buffer in a
 * rewinder, and rewindAndGet sets the position back to zero and returns that same buffer instance.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.data.DataRewinder;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class ByteBufferRewinder implements DataRewinder<ByteBuffer> {

    public final ByteBuffer buffer;

    public ByteBufferRewinder(ByteBuffer buffer) {
        this.buffer = buffer;
    }

    /**
     * Only the position is reset; the limit and the contents stay as they were. Casting to Buffer
     * calls the Buffer overload of position.
     */
    @NonNull
    @Override
    public ByteBuffer rewindAndGet() {
        ((Buffer) buffer).position(0);
        return buffer;
    }

    @Override
    public void cleanup() {
        // Nothing to do.
    }

    public static class Factory implements DataRewinder.Factory<ByteBuffer> {
        @NonNull
        @Override
        public DataRewinder<ByteBuffer> build(ByteBuffer data) {
            return new ByteBufferRewinder(data);
        }

        @NonNull
        @Override
        public Class<ByteBuffer> getDataClass() {
            return ByteBuffer.class;
        }
    }
}
