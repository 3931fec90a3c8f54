/*
 * Tests the Lottie service from the service locator. It checks view creation, loading a
 * composition from an inline JSON string, playback direction and progress, and loading-indicator
 * scaling. It also checks finding a JSON file in a directory tree and downloading through a local
 * HTTP server. Views come from onCreateView and are cast to LottieAnimationView. Loading finishes
 * asynchronously, so tests poll with FaceAreaApp.await until a composition is present. loaded() is
 * the shared setup and returns a view that already holds the parsed composition.
 */
package com.valdevia.lottie.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ImageView;

import com.airbnb.lottie.LottieAnimationView;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import unnamed.FaceAreaApp;
import unnamed.LottieDownloadCallback;
import unnamed.LottieService;
import unnamed.ServiceLocator2;

@RunWith(RobolectricTestRunner.class)
public class LottieServiceTest {
    /** 100x100, 30 frames at 30 fps, one image asset and a red solid layer. */
    static final String JSON = "{\"v\":\"5.7.4\",\"fr\":30,\"ip\":0,\"op\":30,\"w\":100,\"h\":100,\"nm\":\"t\",\"ddd\":0,"
            + "\"assets\":[{\"id\":\"image_0\",\"w\":10,\"h\":10,\"u\":\"images/\",\"p\":\"img_0.png\",\"e\":0}],"
            + "\"layers\":[{\"ddd\":0,\"ind\":1,\"ty\":1,\"nm\":\"red\",\"sr\":1,\"ks\":{\"o\":{\"a\":0,\"k\":100},\"r\":{\"a\":0,\"k\":0},"
            + "\"p\":{\"a\":0,\"k\":[50,50,0]},\"a\":{\"a\":0,\"k\":[50,50,0]},\"s\":{\"a\":0,\"k\":[100,100,100]}},\"ao\":0,"
            + "\"sw\":100,\"sh\":100,\"sc\":\"#ff0000\",\"ip\":0,\"op\":30,\"st\":0,\"bm\":0}]}";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Fetched again before every test; the tests only call methods on it and keep no state between
     * them.
     */
    private LottieService service;

    @Before
    public void setUp() {
        service = ServiceLocator2.get(LottieService.class);
    }

    private LottieAnimationView loaded() {
        View view = service.onCreateView();
        // A one-element array lets the lambda write the reported image count; it starts at -1, so
        // the assertion fails if the callback never runs.
        int[] images = {-1};
        service.loadJsonData(view, JSON, (v, imageCount) -> images[0] = imageCount);
        // Blocks until parsing has produced a composition, since loadJsonData returns before the
        // view is filled.
        FaceAreaApp.await(() -> ((LottieAnimationView) view).getComposition() != null);
        // The JSON declares exactly one image asset, so the callback must report 1.
        assertEquals(1, images[0]);
        return (LottieAnimationView) view;
    }

    @Test
    public void createsAndLoadsAViewFromJson() {
        LottieAnimationView view = loaded();
        assertNotNull(view.getComposition());
        assertEquals(999, view.getDuration());

        View other = service.onCreateView();
        // A null listener is accepted here; the second view must still receive its composition.
        service.loadJsonData(other, JSON, null);
        FaceAreaApp.await(() -> ((LottieAnimationView) other).getComposition() != null);
        assertNotNull(((LottieAnimationView) other).getComposition());
    }

    @Test
    public void aMissingAssetLeavesTheViewEmpty() {
        View view = service.onCreateView();
        // Both the assets path and the animation name point at files that do not exist, so the
        // service must report the failure instead of building a composition.
        service.setAssetsPath(view, "missing/data.json", null, 0.5f);
        service.setAnimation(view, "missing.json");
        // Waits until something is logged under the ErrorLogger tag, the sign that the failed load
        // has been handled.
        FaceAreaApp.await(() -> !ShadowLog.getLogsForTag("ErrorLogger").isEmpty());
        assertFalse(ShadowLog.getLogsForTag("ErrorLogger").isEmpty());
        assertNull(((LottieAnimationView) view).getComposition());
    }

    @Test
    public void playsForwardsAndBackwards() {
        LottieAnimationView view = loaded();
        // Start 0.8 and end 0.2 run backwards, so the speed is -1; 0.1 to 0.9 later switches it
        // back to +1.
        service.playAnimation(view, 0.8f, 0.2f);
        assertEquals(-1f, view.getSpeed(), 0f);
        service.playAnimation(view, 0.9f, 0.1f);
        assertEquals(-1f, view.getSpeed(), 0f);
        service.playAnimation(view, 0.1f, 0.9f);
        assertEquals(1f, view.getSpeed(), 0f);

        // Cancelling at a given fraction leaves the view resting there, within a 0.01 tolerance.
        service.cancelAnimation(view, 0.25f);
        assertEquals(0.25f, view.getProgress(), 0.01f);
    }

    @Test
    public void loadingIndicatorScalesTheSmallerSideTo80() {
        LottieAnimationView view = loaded();
        // The smaller side of 100x50 is 50, so the scale is 80/50 = 1.6; for 40x50 it is 40,
        // giving 80/40 = 2.
        service.setLoadingLottie(view, 100, 50, true);
        assertEquals(1.6f, view.getScaleX(), 0.001f);
        service.setLoadingLottie(view, 40, 50, false);
        assertEquals(2f, view.getScaleY(), 0.001f);

        // loadJsonProperty undoes the indicator setup: scale back to 1, CENTER_CROP, progress 0.
        service.loadJsonProperty(view);
        assertEquals(1f, view.getScaleX(), 0f);
        assertEquals(ImageView.ScaleType.CENTER_CROP, view.getScaleType());
        assertEquals(0f, view.getProgress(), 0f);
    }

    @Test
    public void findsTheFirstVisibleJsonInAnyCase() throws Exception {
        File root = folder.newFolder("anim");
        new File(root, "sub").mkdirs();
        // The hidden file has a .json name but must be skipped, and the nested a.JSON must be
        // found despite its upper-case extension.
        Files.write(new File(root, ".hidden.json").toPath(), JSON.getBytes());
        Files.write(new File(root, "sub/a.JSON").toPath(), JSON.getBytes());
        // A non-JSON file in the root must be ignored.
        Files.write(new File(root, "notes.txt").toPath(), new byte[0]);

        assertEquals(new File(root, "sub/a.JSON"), service.getLottieJson(root.getPath()));
        // A directory that does not exist yields null rather than an exception.
        assertNull(service.getLottieJson(new File(root, "missing").getPath()));
    }

    @Test
    public void downloadsThroughTheNetworkBridge() throws Exception {
        // Port 0 lets the system pick a free port; the real one is read back below.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/a.json", exchange -> {
            byte[] body = JSON.getBytes();
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        try {
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            File target = new File(folder.getRoot(), "dl/a.json");
            AtomicInteger finished = new AtomicInteger();
            AtomicInteger failed = new AtomicInteger();
            // Counts down once per callback, so both downloads must report before the wait ends.
            CountDownLatch done = new CountDownLatch(2);
            LottieDownloadCallback callback = new LottieDownloadCallback() {
                @Override
                public void onFinish() {
                    finished.incrementAndGet();
                    done.countDown();
                }

                @Override
                public void onError() {
                    failed.incrementAndGet();
                    done.countDown();
                }
            };
            service.startDownloadLottie(base + "/a.json", target.getPath(), callback);
            // No context is registered for this path, so the server answers with an error status
            // and the service must call onError.
            service.startDownloadLottie(base + "/missing.json", new File(folder.getRoot(), "dl/b.json").getPath(), callback);
            assertTrue(done.await(10, TimeUnit.SECONDS));
            assertEquals(1, finished.get());
            assertEquals(1, failed.get());
            // The saved file must hold exactly the bytes the server sent.
            assertEquals(JSON, new String(Files.readAllBytes(target.toPath())));
        } finally {
            server.stop(0);
        }
    }
}
