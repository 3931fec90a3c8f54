package unnamed;

import com.amap.location.support.handler.AmapLooper;

import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * A collector of the location SDK's upload data, started and stopped for background and
 * foreground collection; the lock guards the collected frames.
 */
public abstract class BaseCollector {
    public final AmapLooper looper;
    public final ReadWriteLock lock = new ReentrantReadWriteLock();

    public BaseCollector(AmapLooper looper) {
        this.looper = looper;
    }

    public abstract void startCollect();

    public abstract void stopCollect();

    public abstract void startForegroundCollect();

    public abstract void stopForegroundCollect();
}
