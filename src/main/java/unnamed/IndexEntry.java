/*
 * Reads one fixed-size table entry: four 4-byte words from the entry's start offset, decoded with
 * the container's byte order, are stored into the word fields inherited from SeekResult. A single
 * 4-byte buffer is reused for all four reads.
 */
package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class IndexEntry extends SeekResult {

    public IndexEntry(BinaryFileReader reader, ContainerReader containerReader, long index) throws IOException {
        ByteBuffer buffer = ByteBuffer.allocate(4);
        buffer.order(containerReader.bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        // Entries are spaced entrySize bytes apart. With position 100, index 3 and entrySize 16,
        // the offset is 148.
        long offset = containerReader.position + (index * containerReader.entrySize);
        this.entryWord0 = reader.readWord(buffer, offset);
        this.entryWord1 = reader.readWord(buffer, offset + 4);
        this.entryWord2 = reader.readWord(buffer, offset + 8);
        this.entryWord3 = reader.readWord(buffer, offset + 12);
    }
}
