/*
 * Holds a task's Future in an atomic reference that starts at null, takes the real future through
 * setFuture, and moves to the FINISHED or DISPOSED sentinel. dispose and setFuture both use
 * compare-and-set, so whichever runs second sees the other's value, and a future installed after
 * disposal is cancelled at once. toString reports which of these states the reference is in.
 */
package unnamed;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.internal.functions.Functions;

import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicReference;

public abstract class FutureDisposable extends AtomicReference<Future<?>> implements Disposable {
    private static final long serialVersionUID = 1811839108042568751L;

    public final Runnable task;

    public final boolean interruptOnCancel;

    /**
     * Used as identity markers in dispose, setFuture and toString.
     */
    public static final FutureTask<Void> FINISHED = new FutureTask<Void>(Functions.EMPTY_RUNNABLE, null);
    public static final FutureTask<Void> DISPOSED = new FutureTask<Void>(Functions.EMPTY_RUNNABLE, null);

    public Thread runner;

    public FutureDisposable(Runnable task, boolean interruptOnCancel) {
        this.task = task;
        this.interruptOnCancel = interruptOnCancel;
    }

    @Override
    public final void dispose() {
        // Tries the compare-and-set once; a null future just becomes DISPOSED, and setFuture later
        // cancels whatever future arrives.
        Future<?> f = get();
        if (f != FINISHED && f != DISPOSED) {
            if (compareAndSet(f, DISPOSED)) {
                if (f != null) {
                    cancelFuture(f);
                }
            }
        }
    }

    public final void setFuture(Future<?> future) {
        // Loops until the swap succeeds or a sentinel is seen; once FINISHED is stored, later
        // futures are ignored rather than cancelled.
        for (; ; ) {
            Future<?> o = get();
            if (o == FINISHED) {
                break;
            }
            if (o == DISPOSED) {
                cancelFuture(future);
                break;
            }
            if (compareAndSet(o, future)) {
                break;
            }
        }
    }

    public final void cancelFuture(Future<?> f) {
        // A task that cancels itself from its own runner thread is never interrupted; from any
        // other thread, interruptOnCancel decides.
        if (runner == Thread.currentThread()) {
            f.cancel(false); // 在任务自身线程内取消时不中断
        } else {
            f.cancel(interruptOnCancel);
        }
    }

    @Override
    public String toString() {
        Future<?> f = get();
        String where;
        if (f == FINISHED) {
            where = "Finished";
        } else if (f == DISPOSED) {
            where = "Disposed";
        } else if (runner != null) {
            where = "Running on " + runner;
        } else {
            where = "Waiting";
        }
        return getClass().getSimpleName() + "[" + where + "]";
    }
}
