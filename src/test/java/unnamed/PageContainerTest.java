/*
 * Tests PageContainer's page stack in a FrameLayout: opening a page on top, going back, a page
 * that throws on create, and pausing and destroying the stack. Pages write lifecycle calls to the
 * shared static list, which setUp clears before building a container whose root is RecordingPage.
 * Assertions read ActivityStack, the container's child views and the order of recorded calls.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.valdevia.pages.fragmentcontainer.page.AbstractBasePage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PageContainerTest {
    /**
     * Static because the container instantiates the page classes itself; setUp clears it for each
     * test.
     */
    static final List<String> calls = new ArrayList<>();

    public static class RecordingPage extends AbstractBasePage<Object> {
        @Override
        public void onCreate(SavedState savedState) {
            // Each page supplies its root view in onCreate and records the "url" argument it was
            // opened with.
            rootView = new View(context);
            calls.add(name() + " create " + arguments.getString("url"));
        }

        @Override
        public void onResume() {
            calls.add(name() + " resume");
        }

        @Override
        public void onStop() {
            calls.add(name() + " stop");
        }

        @Override
        public void onDestroy() {
            calls.add(name() + " destroy");
        }

        String name() {
            return getClass().getSimpleName();
        }
    }

    public static class Second extends RecordingPage {
    }

    /**
     * Throws before it has a root view, so the container must roll the push back.
     */
    public static class Broken extends RecordingPage {
        @Override
        public void onCreate(SavedState savedState) {
            throw new IllegalStateException("no view");
        }
    }

    private FrameLayout container;
    private PageContainer pages;

    @Before
    public void setUp() {
        calls.clear();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        // Root page is RecordingPage; resumeAll and idle bring it to the resumed state before each
        // test.
        pages = new PageContainer(activity, container, RecordingPage.class, null);
        pages.getPageManager().resumeAll();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void openedPageIsOnTopAndBackClosesItToTheOneBeneath() {
        RouteResultListener args = new RouteResultListener();
        args.put("url", "path://second");
        PageNavigator.openPage(pages, Second.class, args);
        idle();

        NaviRoute top = ActivityStack.getTopPage();
        assertEquals(Second.class, top.getClass());
        assertEquals(2, ActivityStack.getPageList().size());
        // The covered page's view stays as child 0 but is hidden with GONE, and the new page's
        // root is child 1.
        assertEquals(View.GONE, container.getChildAt(0).getVisibility());
        assertSame(top.getRootView(), container.getChildAt(1));

        ((NaviPageEntry) top).onBackPressed();
        idle();

        assertEquals(RecordingPage.class, ActivityStack.getTopPage().getClass());
        assertEquals(1, container.getChildCount());
        assertEquals(View.VISIBLE, container.getChildAt(0).getVisibility());
        // Index 2 follows the root's create and resume from setup.
        assertEquals("Second create path://second", calls.get(2));
        // Going back destroys Second and then resumes the page beneath, as the last two calls.
        assertEquals("Second destroy", calls.get(calls.size() - 2));
        assertEquals("RecordingPage resume", calls.get(calls.size() - 1));
    }

    @Test
    public void aPageThatFailsToCreateLeavesTheStackAsItWas() {
        PageNavigator.openPage(pages, Broken.class, new RouteResultListener());
        idle();

        // The stack still holds only the root page after the failed open.
        assertEquals(RecordingPage.class, ActivityStack.getTopPage().getClass());
        assertEquals(1, ActivityStack.getPageList().size());
    }

    @Test
    public void stoppingTheStackStopsOnlyTheVisiblePageAndReleaseDestroysAll() {
        pages.getPageManager().pause();
        // Pause stops only the visible root page, so its stop is the last call.
        assertEquals("RecordingPage stop", calls.get(calls.size() - 1));

        pages.getPageManager().destroyAll();
        assertNull(ActivityStack.getTopPage());
        assertEquals("RecordingPage destroy", calls.get(calls.size() - 1));
        // destroyAll leaves no top page and removes every page view from the container.
        assertEquals(0, container.getChildCount());
    }
}
