package unnamed;

import android.app.Activity;
import android.content.Intent;

/**
 * Blocks a second copy of the launcher's task: when the app is opened from the launcher while its
 * task already runs, this copy finishes and the running one shows.
 */
public class ActivityGuard {
    public final Activity activity;
    public boolean blocked;

    public ActivityGuard(Activity activity) {
        this.activity = activity;
    }

    public boolean checkBlocked() {
        Intent intent = activity.getIntent();
        if (!activity.isTaskRoot() && intent != null && intent.hasCategory(Intent.CATEGORY_LAUNCHER)
                && Intent.ACTION_MAIN.equals(intent.getAction())) {
            blocked = true;
            activity.finish();
        }
        return blocked;
    }
}
