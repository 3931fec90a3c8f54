/*
 * Supplies zero-capacity ByteBuffers; each call allocates a new one.
 */
package unnamed;

import java.nio.ByteBuffer;

public class EmptyBuffers {

    public static ByteBuffer createEmptyBuffer() {
        return ByteBuffer.allocate(0);
    }

}
