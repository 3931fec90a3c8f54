/*
 * Static view of the main screen's page stack, read through the container that setContainer
 * stores. Until a container is set, the list is empty and lookups give null. startPage needs the
 * container set first.
 */
package unnamed;

import android.content.res.Configuration;

import com.valdevia.pages.fragmentcontainer.page.AbstractBasePage;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages of the main screen's page stack, bottom first.
 */
public class ActivityStack implements PageRouter {
    private static final ActivityStack INSTANCE = new ActivityStack();
    private static PageContainer container;

    public static ActivityStack getInstance() {
        return INSTANCE;
    }

    static void setContainer(PageContainer pageContainer) {
        container = pageContainer;
    }

    public static List<NaviPageEntry> getPageList() {
        return container == null ? new ArrayList<>() : container.getPageManager().getScreenList();
    }

    public static NaviRoute getPage(int index) {
        List<NaviPageEntry> pages = getPageList();
        // An index out of range, or an entry that is not a NaviRoute, gives null. On an empty
        // stack, getTopPage asks for index -1 and so also gets null.
        return index >= 0 && index < pages.size() && pages.get(index) instanceof NaviRoute ? (NaviRoute) pages.get(index) : null;
    }

    /** The top page, or null when the stack is empty. */
    public static NaviRoute getTopPage() {
        return getPage(getPageList().size() - 1);
    }

    public static void onConfigurationChanged(Configuration configuration) {
        for (NaviPageEntry page : getPageList()) {
            // Only pages based on AbstractBasePage receive the change; other entries are skipped.
            if (page instanceof AbstractBasePage) {
                ((AbstractBasePage<?>) page).onConfigurationChanged(configuration);
            }
        }
    }

    /** Opens a page on top of the stack. */
    @Override
    public void startPage(Class<?> page, RouteResultListener arguments) {
        container.openPage(page, arguments);
    }
}
