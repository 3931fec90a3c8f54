package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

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

@RunWith(RobolectricTestRunner.class)
public class NetworkBridgeImplTest {
    /**
     * JUnit makes a new instance per test, so each test gets its own server.
     */
    private final MockWebServer server = new MockWebServer();
    private Context context;
    private NetworkBridgeImpl bridge;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port; server.url builds addresses with it.
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
        context = RuntimeEnvironment.getApplication();
        bridge = new NetworkBridgeImpl();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /** Records the download's outcome: "ok" with the response, or "fail:code:status". */
    private static class Recorder implements DownloadListener {
        /**
         * Counted down by whichever terminal callback fires, so await returns after success or
         * failure.
         */
        final CountDownLatch done = new CountDownLatch(1);
        final AtomicReference<String> outcome = new AtomicReference<>();
        /**
         * Read only after the latch wait, which makes writes from the callback thread visible.
         */
        long lastProgress;

        @Override
        public void onFailure(int errorCode, int netErrorCode) {
            outcome.set("fail:" + errorCode + ":" + netErrorCode);
            done.countDown();
        }

        @Override
        public void onSuccess(DownloadResponse response) {
            // For the body "lottie-json" the length is 11, giving "ok:11".
            outcome.set("ok:" + response.length);
            done.countDown();
        }

        @Override
        public void onProgress(long downloaded, long total) {
            lastProgress = downloaded;
        }

        @Override
        public void onHeadersReceived(long length, Map<String, List<String>> headers, int statusCode) {
        }
    }

    /**
     * The key is a JSON string with url, file_path, channel 1 and priority 50; the bridge receives
     * only this string.
     */
    private String downloadKey(String path, File dest) throws Exception {
        // The same JSON the Lottie and PAG services register.
        return new JSONObject().put("url", server.url(path).toString()).put("file_path", dest.getPath())
                .put("channel", 1).put("priority", 50).toString();
    }

    @Test
    public void registeredDownloadWritesTheFile() throws Exception {
        server.enqueue(new MockResponse().setBody("lottie-json"));
        // The "anim" subdirectory does not exist beforehand, yet the test expects the file to be
        // written there.
        File dest = new File(context.getCacheDir(), "anim/a.json");
        Recorder recorder = new Recorder();
        bridge.registerListener(downloadKey("/a.json", dest), recorder);
        assertTrue(recorder.done.await(10, TimeUnit.SECONDS));
        // "lottie-json" is 11 bytes, so both the success length and the last progress value are
        // 11.
        assertEquals("ok:11", recorder.outcome.get());
        assertEquals(11, recorder.lastProgress);
        assertEquals("lottie-json", new String(Files.readAllBytes(dest.toPath()), "UTF-8"));
    }

    @Test
    public void failedDownloadReportsTheStatusAndWritesNothing() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(404));
        File dest = new File(context.getCacheDir(), "missing.pag");
        Recorder recorder = new Recorder();
        bridge.registerListener(downloadKey("/missing.pag", dest), recorder);
        assertTrue(recorder.done.await(10, TimeUnit.SECONDS));
        // A 404 reply is reported as ERROR_HTTP with 404 as the second code, and no file remains
        // at the destination.
        assertEquals("fail:" + NetworkBridgeImpl.ERROR_HTTP + ":404", recorder.outcome.get());
        assertFalse(dest.exists());

        Recorder bad = new Recorder();
        bridge.registerListener("not json", bad);
        // Read without waiting on the latch, so a key that is not JSON must fail with ERROR_PARAMS
        // and 0 before registerListener returns.
        assertEquals("fail:" + NetworkBridgeImpl.ERROR_PARAMS + ":0", bad.outcome.get());
    }

    @Test
    public void connectivityChangeReachesObserversUntilRemoved() {
        AtomicReference<NetworkState> seen = new AtomicReference<>();
        // The observer simply stores the last state it was given.
        NetworkObserver observer = seen::set;
        bridge.addObserver(observer);
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the broadcast should be reported as NetworkState.NONE.
        shadowOf(cm).setActiveNetworkInfo(null);
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(NetworkState.NONE, seen.get());

        // Reset to null, so any delivery after removal would show up as a non-null value.
        seen.set(null);
        bridge.removeObserver(observer);
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, seen.get());
    }

    private static class UploadRecorder implements DataCallback<byte[]>, ProgressListener {
        final CountDownLatch done = new CountDownLatch(1);
        /**
         * Volatile because onSuccess runs on another thread; written and total are read only after
         * the latch and the looper idle.
         */
        volatile String answer;
        long written;
        long total;

        @Override
        public void onSuccess(byte[] data) {
            answer = new String(data);
            done.countDown();
        }

        @Override
        public void onFailure(int code, String message) {
            answer = "fail:" + code;
            done.countDown();
        }

        @Override
        public void onProgress(long bytesWritten, long contentLength) {
            written = bytesWritten;
            total = contentLength;
        }
    }

    @Test
    public void uploadSendsTheFileAndReportsProgress() throws Exception {
        server.enqueue(new MockResponse().setBody("stored"));
        File file = new File(context.getCacheDir(), "trace.bin");
        byte[] content = new byte[20000];
        // The cast wraps, so the bytes cycle 0..255, 0..255, and include values that are not valid
        // UTF-8.
        for (int i = 0; i < content.length; i++) content[i] = (byte) i;
        Files.write(file.toPath(), content);
        UploadRecorder recorder = new UploadRecorder();
        // The iv bytes {1, 2} are Base64 "AQI=", which the body must carry in a part named "iv".
        bridge.uploadFile(server.url("/upload").toString(), file.getPath(), new byte[] {1, 2}, recorder);
        assertTrue(recorder.done.await(10, TimeUnit.SECONDS));
        assertEquals("stored", recorder.answer);
        RecordedRequest request = server.takeRequest();
        byte[] body = request.getBody().readByteArray();
        // ISO-8859-1 maps every byte to one char, so the binary file can be searched for byte for
        // byte as text.
        String text = new String(body, "ISO-8859-1");
        assertTrue(text.contains("name=\"iv\"") && text.contains("AQI="));
        assertTrue(text.contains(new String(content, "ISO-8859-1")));
        // Progress values are checked only after queued main-looper tasks run, then must equal the
        // 20000-byte file size.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(content.length, recorder.written);
        assertEquals(content.length, recorder.total);
    }
}
