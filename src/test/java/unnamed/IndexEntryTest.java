/*
 * Checks that IndexEntry reads the four 32-bit words of entry n from a file laid out as
 * ContainerReader describes. Entry n starts at the start position plus n times the stride and is
 * read in the container's byte order.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.FileChannel;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;

import org.junit.Test;

public class IndexEntryTest {

    /**
     * Only the byte-order flag, the start position and the entry size are used here; the abstract
     * methods return null.
     */
    private static ContainerReader container(boolean bigEndian, long position, int stride) {
        ContainerReader reader = new ContainerReader() {
            @Override
            public SizedEntry getTrack(int trackId) {
                return null;
            }

            @Override
            public SampleData readSample(long sampleIndex, int trackId) {
                return null;
            }

            @Override
            public SeekResult seekTo(long positionUs) {
                return null;
            }
        };
        reader.bigEndian = bigEndian;
        reader.position = position;
        reader.entrySize = stride;
        return reader;
    }

    @Test
    public void readsTheFourWordsOfTheIndexedEntry() throws Exception {
        File file = File.createTempFile("index", ".bin");
        file.deleteOnExit();
        // The file has 8 header bytes, then 3 entries of 16 bytes. Each word is little-endian
        // entry × 100 + word, so entry 1 holds 100 to 103.
        ByteBuffer data = ByteBuffer.allocate(8 + 3 * 16).order(ByteOrder.LITTLE_ENDIAN);
        data.position(8);
        for (int entry = 0; entry < 3; entry++) {
            for (int word = 0; word < 4; word++) {
                data.putInt(entry * 100 + word);
            }
        }
        // Offset 8 + 2×16 + 12 = 52 is the last word of entry 2.
        data.putInt(8 + 2 * 16 + 12, 0xFFFFFFFE);
        Files.write(file.toPath(), data.array());
        try (FileChannel channel = FileChannel.open(file.toPath(), StandardOpenOption.READ)) {
            IndexEntry entry = new IndexEntry(new BinaryFileReader(channel), container(false, 8, 16), 1);
            assertEquals(100, entry.entryWord0);
            assertEquals(101, entry.entryWord1);
            assertEquals(102, entry.entryWord2);
            assertEquals(103, entry.entryWord3);
            IndexEntry last = new IndexEntry(new BinaryFileReader(channel), container(false, 8, 16), 2);
            // The value reads back as 4294967294, not -2, so the words are read as unsigned.
            assertEquals(0xFFFFFFFEL, last.entryWord3);
            IndexEntry swapped = new IndexEntry(new BinaryFileReader(channel), container(true, 8, 16), 0);
            // Entry 0's word 1 is stored as bytes 01 00 00 00; read big-endian it is 0x01000000 =
            // 1 << 24.
            assertEquals(1L << 24, swapped.entryWord1);
        }
    }
}
