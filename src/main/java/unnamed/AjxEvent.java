package unnamed;

import android.view.View;

/**
 * A request to push a page. Flags: 1 a new page, 16 a new page that keeps the one beneath it
 * showing, 2, 4 and 8 bring an open page of the class back to the top (see ScreenNavigator).
 */
public class AjxEvent implements Request {
    public Class<? extends NaviPageEntry> screenType;
    public Class<?> screenClass;
    public Object attachInfo;
    public Object arguments;
    public ResultTarget resultTarget;
    public SavedState savedState = new SavedState();
    public Transition transition;
    public TransitionContext transitionContext;
    public boolean animated;
    public ScreenNavigator.ScreenRecord record;
    public int startIndex;
    public int flags;

    public AjxEvent(Class<? extends NaviPageEntry> screenType, Object arguments, int flags) {
        this.screenType = screenType;
        this.arguments = arguments;
        this.flags = flags;
    }

    public boolean hasFlag(int flag) {
        return (flags & flag) != 0;
    }

    @Override
    public NaviPageEntry screen() {
        return record == null ? null : record.getScreen();
    }

    @Override
    public View view() {
        return record == null ? null : record.getView();
    }
}
