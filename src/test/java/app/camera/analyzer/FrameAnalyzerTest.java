/*
 * Checks FrameAnalyzer against a single-thread executor whose worker is blocked. Two frames are
 * analysed while it waits; once the worker is released and the pool drained, the processor has
 * counted one frame and the progress callback has seen 100 and then 33.
 */
package app.camera.analyzer;

import static org.junit.Assert.assertEquals;

import androidx.camera.core.ImageProxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import unnamed.DetectConfig;

@RunWith(RobolectricTestRunner.class)
public class FrameAnalyzerTest {

    /**
     * Proxy frame that answers 640 by 480 and a toString, and null for every other method, so the
     * analyzer under test may call only these.
     */
    private static ImageProxy frame() {
        return (ImageProxy) Proxy.newProxyInstance(ImageProxy.class.getClassLoader(), new Class<?>[]{ImageProxy.class},
                (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getWidth":
                            return 640;
                        case "getHeight":
                            return 480;
                        case "toString":
                            return "frame";
                        default:
                            return null;
                    }
                });
    }

    @Test
    public void framesReachTheDetectorAndOneWaitsAtMost() throws Exception {
        // One worker and an unbounded queue: the first task holds the worker on the latch, so the
        // analyzer's own work queues behind it.
        ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, 0, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<>());
        CountDownLatch busy = new CountDownLatch(1);
        executor.execute(() -> {
            try {
                busy.await();
            } catch (InterruptedException ignored) {
            }
        });
        List<Integer> progress = new CopyOnWriteArrayList<>();
        FrameAnalyzer analyzer = new FrameAnalyzer(RuntimeEnvironment.getApplication(), new DetectConfig(), executor, null, progress::add);

        analyzer.analyze(frame());
        analyzer.analyze(frame());
        // The latch is released first, then shutdown and awaitTermination let every queued task
        // finish before the asserts read the stats and the progress list.
        busy.countDown();
        executor.shutdown();
        executor.awaitTermination(5, TimeUnit.SECONDS);

        assertEquals(1, analyzer.processor.stats.frameCount);
        assertEquals(List.of(100, 33), progress);
    }
}
