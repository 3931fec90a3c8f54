/*
 * Drives the declaration page under Robolectric and checks how it reports the user's choice. Each
 * call to open() builds a page container, starts the page with an agree listener and a cancel
 * listener stored in its arguments, idles the main looper and returns the page on top. The single
 * test opens the page three times and checks that confirm, cancel and the back key each reach the
 * expected listener, in order, and that the default page is left on top.
 */
package com.valdevia.business.sctx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.autonavi.minimap.common.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.ActivityStack;
import unnamed.DefaultPage;
import unnamed.PageContainer;
import unnamed.RouteResultListener;

@RunWith(RobolectricTestRunner.class)
public class NaviDeclarePageTest {
    /**
     * Shared by all three openings in the test, so the final string records which listener fired
     * and in what order.
     */
    private final List<String> calls = new ArrayList<>();

    private NaviDeclarePage open(Activity activity) {
        // The returned container is not kept; the page itself is started through ActivityStack
        // below.
        new PageContainer(activity, new FrameLayout(activity), DefaultPage.class, null);
        RouteResultListener bundle = new RouteResultListener();
        bundle.putObject("bundle_key_agree_listener", (NaviDeclarePage.DeclareListener) () -> calls.add("agree"));
        bundle.putObject("bundle_key_cancel_listener", (NaviDeclarePage.DeclareListener) () -> calls.add("cancel"));
        ActivityStack.getInstance().startPage(NaviDeclarePage.class, bundle);
        // Runs the main looper's pending tasks so the page start has finished before the top page
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        return (NaviDeclarePage) ActivityStack.getTopPage();
    }

    @Test
    public void agreeCancelAndBackCallTheBundleListenersAndClose() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NaviDeclarePage page = open(activity);
        assertTrue(page.getRootView().findViewById(R.id.confirm).performClick());
        page = open(activity);
        page.getRootView().findViewById(R.id.cancel).performClick();
        page = open(activity);
        // Back is pressed directly on the page object, and the looper is idled so the close it
        // triggers completes before the checks.
        page.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // Back counts as a cancel, so the expected list holds cancel twice: once from the button
        // and once from the key.
        assertEquals("[agree, cancel, cancel]", calls.toString());
        assertTrue(ActivityStack.getTopPage() instanceof DefaultPage);
    }
}
