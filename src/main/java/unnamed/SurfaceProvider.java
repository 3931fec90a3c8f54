/*
 * Supplies a Surface together with a latch callers can wait on until it is ready.
 */
package unnamed;

import android.view.Surface;

import java.util.concurrent.CountDownLatch;

public interface SurfaceProvider {

    Surface getSurface();

    CountDownLatch getReadyLatch();

}
