package unnamed;

import android.content.Context;
import android.content.Intent;

public interface IntentProvider extends LifecycleAware {
    /**
     * Builds an Intent from the given Context.
     */
    Intent createIntent(Context context);
}
