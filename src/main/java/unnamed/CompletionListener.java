/*
 * Single no-argument callback, onComplete, used as a completion notice.
 */
package unnamed;

public interface CompletionListener {
    void onComplete();
}
