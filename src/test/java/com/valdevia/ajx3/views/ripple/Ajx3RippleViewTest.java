/*
 * Checks the ripple view created by an Ajx context. Before it animates, the view holds two
 * children at scale 1. Setting "start" makes the first child's scale change within 300 ms of
 * main-looper time. Setting "cancel" holds that scale where it stopped.
 */
package com.valdevia.ajx3.views.ripple;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.autonavi.minimap.ajx3.Ajx;
import com.autonavi.minimap.ajx3.context.AjxContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class Ajx3RippleViewTest {

    @Test
    public void startAttributeAnimatesTwoRings() {
        AjxContext ajx = Ajx.getInstance().createAjxContext(RuntimeEnvironment.getApplication(), "path://ripple", null, null);
        Ajx3RippleView view = (Ajx3RippleView) ajx.createView("ripple");
        view.setAttribute("gradientColor", "#FF3366", false, false, false, false);
        // Exact 300x200 specs plus layout give the view a real size before any animation starts.
        view.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 300, 200);
        assertEquals(2, view.getChildCount());
        assertEquals(1f, view.getChildAt(0).getScaleX(), 0f);

        view.setAttribute("start", true, false, false, false, false);
        // Advancing the paused main looper by 300 ms runs the animation frames; without it the
        // scale would still read 1.
        shadowOf(Looper.getMainLooper()).idleFor(300, TimeUnit.MILLISECONDS);
        assertTrue(view.getChildAt(0).getScaleX() != 1f);

        view.setAttribute("cancel", true, false, false, false, false);
        // The scale is read right after cancel and must stay the same after another 300 ms, so no
        // frames run after the cancel.
        float scale = view.getChildAt(0).getScaleX();
        shadowOf(Looper.getMainLooper()).idleFor(300, TimeUnit.MILLISECONDS);
        assertEquals(scale, view.getChildAt(0).getScaleX(), 0f);
    }
}
