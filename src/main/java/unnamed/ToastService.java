/*
 * Shows a message as a toast and can cancel the current one.
 */
package unnamed;

public interface ToastService {
    void showToast(String message);

    void cancel();
}
