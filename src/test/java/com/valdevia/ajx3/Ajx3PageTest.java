package com.valdevia.ajx3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import com.autonavi.minimap.ajx3.context.AjxContext;
import com.autonavi.minimap.ajx3.core.JsCallback;
import com.valdevia.global.AMapAppGlobal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import unnamed.ActivityStack;
import unnamed.AlertHolder;
import unnamed.DefaultPage;
import unnamed.PageContainer;
import unnamed.PageNavigator;
import unnamed.RouteResultListener;
import unnamed.ServiceRegistrar;

@RunWith(RobolectricTestRunner.class)
public class Ajx3PageTest {

    private static Ajx3Page openPage(String url) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AMapAppGlobal.setApplication(activity.getApplication());
        ServiceRegistrar.registerServices();
        PageContainer container = new PageContainer(activity, new FrameLayout(activity), DefaultPage.class,
                new AlertHolder(new FrameLayout(activity)));
        RouteResultListener arguments = new RouteResultListener();
        arguments.put("url", url);
        PageNavigator.openPage(container, Ajx3Page.class, arguments);
        shadowOf(Looper.getMainLooper()).idle();
        return (Ajx3Page) ActivityStack.getTopPage();
    }

    @Test
    public void openPageReachesModulesByJsNameUntilItCloses() throws Exception {
        Ajx3Page page = openPage("path://amap_bundle_driver/src/main.page.js");
        AjxContext context = (AjxContext) page.getAjxView().getAjxContext();
        assertEquals("path://amap_bundle_driver/src/main.page.js", context.getJsPath());
        assertSame(page, context.getJsPage());

        assertEquals(false, context.invoke("ajx.record", "isRecording"));
        JsCallback callback = new JsCallback();
        context.invoke("ajx.record", "getRecordTmpFile", callback);
        for (int i = 0; i < 500 && callback.calls.isEmpty(); i++) {
            Thread.sleep(10);
        }
        assertEquals("[]", callback.last()[0]);

        page.finish();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(context.hasDestroy());
        assertFalse(ActivityStack.getTopPage() instanceof Ajx3Page);
    }

    @Test
    public void theAppsModulesAndViewsAreCreatedByTheirRegisteredNames() {
        AjxContext context = (AjxContext) openPage("path://amap_bundle_driver/src/main.page.js").getAjxView().getAjxContext();
        for (String module : Arrays.asList("ajx.record", "onekeylogin")) {
            assertSame(context.getModule(module), context.getModule(module));
        }
        for (String view : Arrays.asList("multiqrscan", "recordvideo", "ripple")) {
            assertSame(context.getDomTree().getRootView(), context.createView(view).getParent());
        }
    }
}
