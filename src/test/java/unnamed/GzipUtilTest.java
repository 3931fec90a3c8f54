/*
 * Checks that GzipUtil returns 13000 bytes of repeated text unchanged after compressing and
 * decompressing, and that decompressing bytes that are not gzip throws IOException.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import org.junit.Test;

public class GzipUtilTest {

    @Test
    public void compressedDataComesBackWhole() throws IOException {
        byte[] text = "route upload ".repeat(1000).getBytes(StandardCharsets.UTF_8);
        assertArrayEquals(text, GzipUtil.decompress(GzipUtil.compress(text)));
    }

    @Test(expected = IOException.class)
    public void dataThatIsNotGzipIsRefused() throws IOException {
        GzipUtil.decompress("plain".getBytes(StandardCharsets.UTF_8));
    }
}
