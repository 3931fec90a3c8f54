package unnamed;

import androidx.annotation.NonNull;

/**
 * Where the app's move to the background or foreground, and page changes, are heard.
 */
public interface PageLifecycleSource {
    interface Listener {
        void onEnterBackground(@NonNull Class<?> pageClass);

        void onEnterForeground(@NonNull Class<?> pageClass);

        void onPageChanged(@NonNull Class<?> pageClass);
    }
}
