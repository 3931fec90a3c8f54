package unnamed;

import java.io.IOException;
import java.io.InterruptedIOException;

public class Timeout {
    public long deadlineNanos = 0;
    public boolean hasDeadline = false;

    /**
     * Throws an {@link InterruptedIOException} if the deadline has been reached or if the current
     * thread has been interrupted.
     */
    public void throwIfTimedOut() throws IOException {
        // Thread.interrupted() also clears the thread's interrupt flag.
        if (Thread.interrupted()) {
            throw new InterruptedIOException("thread interrupted");
        }
        // Subtracting before comparing keeps the check correct when System.nanoTime() wraps
        // around.
        if (hasDeadline && deadlineNanos - System.nanoTime() <= 0) {
            throw new InterruptedIOException("deadline reached");
        }
    }

}
