/*
 * Lets a host attach a ProgressBar beside a web view inside a RelativeLayout, reporting a boolean,
 * and expose that bar and a ProgressPanel, either of which may be null.
 */
package unnamed;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface ProgressHost {
    boolean addProgressTo(@NonNull RelativeLayout relativeLayout, @NonNull View webView, @NonNull ProgressBar progressBar);

    @Nullable
    ProgressBar getProgressBar();

    @Nullable
    ProgressPanel getProgressPanel();
}
