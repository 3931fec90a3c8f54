package unnamed;

import java.io.EOFException;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

/**
 * Reads unsigned 32-bit words from a file at given offsets, in the byte order of the buffer.
 */
public class BinaryFileReader {
    private final FileChannel channel;

    public BinaryFileReader(FileChannel channel) {
        this.channel = channel;
    }

    public long readWord(ByteBuffer buffer, long offset) throws IOException {
        buffer.clear();
        while (buffer.hasRemaining()) {
            if (channel.read(buffer, offset + buffer.position()) < 0) {
                throw new EOFException("no word at " + offset);
            }
        }
        buffer.flip();
        return buffer.getInt() & 0xFFFFFFFFL;
    }
}
