package unnamed;

import android.view.View;

/**
 * A request to close the page that target names.
 */
public class PopRequest {
    public final Request target;
    public Transition transition;
    public TransitionContext transitionContext;
    public boolean animated;
    public ScreenNavigator.ScreenRecord record;
    public Class<? extends NaviPageEntry> screenType;
    public View view;

    public PopRequest(Request target) {
        this.target = target;
    }
}
