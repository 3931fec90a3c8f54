/*
 * Receives paired start and stop notifications, one method for each event.
 */
package unnamed;

public interface LifecycleListener {
    void onStarted();
    void onStopped();
}
