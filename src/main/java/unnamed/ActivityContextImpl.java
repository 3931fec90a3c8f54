/*
 * Holds what a component receives when it starts with an activity: the app context, the activity,
 * the splash layer and the saved instance state. getActivity returns only the activity.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;

public class ActivityContextImpl implements ActivityContext {
    public final AppContext appContext;
    public final Activity activity;
    // The splash layer; null for the main view.
    public final LayerView layerView;
    public final Bundle savedInstanceState;

    public ActivityContextImpl(AppContext appContext, Activity activity, LayerView layerView, Bundle savedInstanceState) {
        this.appContext = appContext;
        this.activity = activity;
        this.layerView = layerView;
        this.savedInstanceState = savedInstanceState;
    }

    @Override
    public Activity getActivity() {
        return activity;
    }
}
