/*
 * Checks that alert views built from AlertController and AlertController2 parameters show their
 * text and route button clicks to the listener with the matching DialogInterface constant. After a
 * click, each view removes itself from its parent. Each test fills the params, applies them to the
 * view's controller and has the controller lay out its content. The view then goes into a bare
 * FrameLayout so its removal can be observed. Clicks are collected in a shared list.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.autonavi.minimap.common.R;
import com.valdevia.global.AMapAppGlobal;
import com.valdevia.widget.ui.AlertView;
import com.valdevia.widget.ui.AlertViewNew;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AlertControllerTest {
    private Activity activity;
    private FrameLayout layer;
    private final List<Integer> clicks = new ArrayList<>();

    @Before
    public void setUp() {
        // The app is started and the activity is set as the global one before any alert view is
        // built.
        FaceAreaApp.start();
        activity = Robolectric.buildActivity(Activity.class).create().get();
        AMapAppGlobal.setActivity(activity);
        layer = new FrameLayout(activity);
    }

    @Test
    public void alertShowsItsTextAndClosesOnAButton() {
        AlertView alert = new AlertView(activity);
        AlertController.AlertParams params = new AlertController.AlertParams(activity);
        params.title = "标题";
        params.message = "内容";
        params.positiveButtonText = "确定";
        params.positiveButtonListener = (view, which) -> clicks.add(which);
        // apply hands the params to the controller, and create() then lays the content out from
        // them.
        params.apply(alert.controller);
        alert.controller.create();
        layer.addView(alert);

        assertEquals("内容", ((TextView) alert.findViewById(R.id.message)).getText().toString());
        // With only a positive button set, button1 stays hidden and the positive action sits on
        // button2 in this layout.
        assertEquals(View.GONE, alert.findViewById(R.id.button1).getVisibility());
        alert.findViewById(R.id.button2).performClick();
        // Idling the main looper runs anything the click posted before the listener and parent are
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[" + DialogInterface.BUTTON_POSITIVE + "]", clicks.toString());
        assertNull(alert.getParent());
    }

    @Test
    public void newStyleAlertClosesOnItsNegativeButton() {
        AlertViewNew alert = new AlertViewNew(activity);
        AlertController2.AlertParams params = new AlertController2.AlertParams(activity);
        params.title = "标题";
        params.negativeButtonText = "取消";
        params.negativeButtonListener = (view, which) -> clicks.add(which);
        params.apply(alert.controller);
        alert.controller.installContent();
        layer.addView(alert);

        // In the new-style layout the negative button is button1. Its click reports
        // BUTTON_NEGATIVE and detaches the view.
        alert.findViewById(R.id.button1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[" + DialogInterface.BUTTON_NEGATIVE + "]", clicks.toString());
        assertNull(alert.getParent());
    }

    @Test
    public void newStyleAlertListsItsItems() {
        AlertViewNew alert = new AlertViewNew(activity);
        AlertController2.AlertParams params = new AlertController2.AlertParams(activity);
        // The items become a list adapter that keeps them in the given order.
        params.items = new CharSequence[] {"导航", "取消订单"};
        params.apply(alert.controller);
        alert.controller.installContent();

        assertEquals(2, alert.controller.listView.getAdapter().getCount());
        assertEquals("取消订单", alert.controller.listView.getAdapter().getItem(1));
    }
}
