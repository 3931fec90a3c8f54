/*
 * Tests the PAG service from the service locator without creating PAG views. It covers finding a
 * .pag file in a directory tree and the default answers given for an ordinary View. It also covers
 * downloading through a local HTTP server, with download() running one request at a time so
 * results arrive in request order.
 */
package com.valdevia.pag.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.DownloadCallback2;
import unnamed.PagAnimationView;
import unnamed.ServiceLocator2;

/** libpag's native library does not load on the JVM, so its views are not made here. */
@RunWith(RobolectricTestRunner.class)
public class PagServiceTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Typed as PagAnimationView but obtained from the locator and used only as a service; every
     * test passes views or paths into it.
     */
    private PagAnimationView service;

    @Before
    public void setUp() {
        service = ServiceLocator2.get(PagAnimationView.class);
    }

    @Test
    public void findsTheFirstVisiblePagFileInAnyCase() throws Exception {
        File root = folder.newFolder("pag");
        new File(root, ".cache").mkdirs();
        // A hidden file inside a hidden directory must be skipped even though its name ends in
        // .pag.
        new File(root, ".cache/.intro.pag").createNewFile();
        new File(root, "x/y").mkdirs();
        // Found two levels down despite the upper-case extension, showing the search is recursive
        // and ignores case.
        new File(root, "x/y/Intro.PAG").createNewFile();
        new File(root, "readme.json").createNewFile();

        assertEquals(new File(root, "x/y/Intro.PAG"), service.getPagFile(root.getPath()));
        // A path that names a regular file rather than a directory yields null.
        assertNull(service.getPagFile(new File(root, "readme.json").getPath()));
    }

    @Test
    public void otherViewsGetTheDefaults() {
        // A plain View is not a PAG view, so each call must fall back to its default: not playing,
        // 0, and false for both setters.
        View view = new View(RuntimeEnvironment.getApplication());
        assertFalse(service.isPlaying(view));
        assertEquals(0, service.pauseAnimation(view));
        assertFalse(service.setData(view, new byte[]{1, 2}, 0));
        assertFalse(service.setPath(view, "a.pag", 3));
    }

    @Test
    public void downloadsThroughTheNetworkBridge() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/a.pag", exchange -> {
            // The declared length of 3 matches the three bytes written, so the client reads a
            // complete body.
            exchange.sendResponseHeaders(200, 3);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(new byte[]{'P', 'A', 'G'});
            }
        });
        server.start();
        try {
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            List<String> results = new ArrayList<>();
            File target = new File(folder.getRoot(), "dl/a.pag");
            // The two downloads run one after the other, so the result list is ordered finish then
            // error.
            download(base + "/a.pag", target, results);
            // No context serves this path, so the server returns an error status and the callback
            // must report error.
            download(base + "/missing.pag", new File(folder.getRoot(), "dl/b.pag"), results);
            assertEquals("[finish, error]", results.toString());
            assertEquals("PAG", new String(Files.readAllBytes(target.toPath())));
        } finally {
            server.stop(0);
        }
    }

    /**
     * Blocks until the service reports either outcome, failing if neither arrives within 10
     * seconds; callers therefore see results in call order.
     */
    private void download(String url, File target, List<String> results) throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        service.startDownloadPag(url, target.getPath(), new DownloadCallback2() {
            @Override
            public void onFinish() {
                results.add("finish");
                done.countDown();
            }

            @Override
            public void onError() {
                results.add("error");
                done.countDown();
            }
        });
        assertTrue(done.await(10, TimeUnit.SECONDS));
    }
}
