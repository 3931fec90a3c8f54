/*
 * Drives audio sampling through the JS bridge with a fake microphone and a local HTTP server.
 * setUp points the server host at the mock server and feeds counting samples. JS then names the
 * order and segment index, a recording runs, and the one upload request is read back and checked.
 * tearDown turns sampling off before the server stops. The segment-size test restores the shared
 * config it changes.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import com.autonavi.minimap.ajx3.Ajx;
import com.autonavi.minimap.ajx3.context.AjxContext;
import com.autonavi.minimap.ajx3.core.JsCallback;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;

import java.util.concurrent.TimeUnit;

/** Microphone PCM cut into 15 s samples for the order that JS named, uploaded to the server. */
@RunWith(RobolectricTestRunner.class)
public class CroAudioSampleTest {
    private final MockWebServer server = new MockWebServer();
    private AjxContext ajx;

    @Before
    public void setUp() throws Exception {
        // Binding to loopback with port 0 lets the system pick a free port; only one response is
        // queued, so each test expects at most one upload.
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
        server.enqueue(new MockResponse().setBody("{}"));
        // The trailing slash is stripped so that the host joins a path starting with "/" without
        // doubling the slash.
        ServiceSettings2.INSTANCE.getAppContext().getConfig().set("serverHost", server.url("").toString().replaceAll("/$", ""));
        ajx = Ajx.getInstance().createAjxContext(RuntimeEnvironment.getApplication(), "path://cro", null, null);
        // A one-element array lets the anonymous source change the count, so each sample read
        // holds its running index and sample 1 has value 1.
        int[] counter = {0};
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
                for (int i = 0; i < size; i++) {
                    data[offset + i] = (short) counter[0]++;
                }
                // Returning size reports every requested sample as read.
                return size;
            }
        });
    }

    @After
    public void tearDown() throws Exception {
        ShadowAudioRecord.clearSource();
        ServiceLocator2.get(AudioRecordCroMusicWorker.class).onCroDisable("{}");
        server.shutdown();
    }

    /**
     * Starts a recording of the given seconds, then polls every 10 ms, up to 1000 times, for the
     * done callback; it returns without failing if the callback never comes.
     */
    private void record(String seconds) throws InterruptedException {
        JsCallback done = new JsCallback();
        ajx.invoke("ajx.record", "startRecord", seconds, done);
        for (int i = 0; i < 1000 && done.calls.isEmpty(); i++) {
            Thread.sleep(10);
        }
    }

    @Test
    public void fifteenSecondsOfRecordingBecomeOneSampleOfTheOrder() throws Exception {
        ajx.invoke("ajx.croSequence", "onAudioRecordSequenceInfo", "{\"orderId\":\"order-7\",\"index\":3}");
        assertEquals("order-7", SecurityManager.getInstance().audioRecordInfo.orderId);
        // 16 s gives one full 15 s segment; the remaining second forms no upload, which the final
        // null check confirms.
        record("16");

        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals(CoreContext.AUDIO_SAMPLE_PATH, request.getPath());
        JSONObject body = new JSONObject(request.getBody().readUtf8());
        assertEquals("order-7", body.getString("orderId"));
        assertTrue(body.getString("sampleId").startsWith("order-7_"));
        assertEquals(3, body.getInt("segmentIndex"));
        byte[] pcm = Base64.decode(body.getString("data"), Base64.DEFAULT);
        // 240000 bytes is 120000 16-bit samples, that is 15 s at 8000 samples per second.
        assertEquals(240000, pcm.length);
        // Bytes 2 and 3 are sample 1 (value 1) with the low byte first, so the PCM is
        // little-endian and the segment starts at the first sample read.
        assertEquals(1, pcm[2]);
        assertEquals(0, pcm[3]);
        assertNull(server.takeRequest(200, TimeUnit.MILLISECONDS));
    }

    @Test
    public void segmentsAreClampedToTenToSixtySecondsInWholeSegmentsAMinute() {
        CoreContext.AudioConfig config = CoreContext.getInstance().getAudioConfig();
        try {
            // Values below 10 are raised to 10 s: 10 × 8000 = 80000 samples.
            config.segmentSeconds = 5;
            assertEquals(80000, new PcmAudioConsumer().samplesPerSegment);
            // Only 2 whole 25 s segments fit in a minute, so the length becomes 30 s: 30 × 8000 =
            // 240000.
            config.segmentSeconds = 25;
            assertEquals(240000, new PcmAudioConsumer().samplesPerSegment);
            // 90 is cut to 60 s: 60 × 8000 = 480000 samples.
            config.segmentSeconds = 90;
            assertEquals(480000, new PcmAudioConsumer().samplesPerSegment);
        } finally {
            // Resetting in finally keeps a failed assertion from leaving the shared config changed
            // for other tests.
            config.segmentSeconds = 0;
        }
    }

    @Test
    public void disabledCroTakesNoSamples() throws Exception {
        // Here the sequence has no orderId and is then disabled, so recording must send nothing
        // within 300 ms.
        ajx.invoke("ajx.croSequence", "onAudioRecordSequenceInfo", "{\"index\":1}");
        ajx.invoke("ajx.croSequence", "audioRecordCRODisable", "{\"index\":1}");
        record("16");
        assertNull(server.takeRequest(300, TimeUnit.MILLISECONDS));
    }
}
