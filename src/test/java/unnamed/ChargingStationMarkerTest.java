/*
 * Checks that ChargingStationMarker renders a map point to a bitmap. A selected point shows the
 * full content card in the style's selected text colours, and an unselected one shows only the
 * icon. The same marker instance is reused, so the second render has to switch the containers
 * back.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.LinearLayout;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChargingStationMarkerTest {
    @Test
    public void selectedPointDrawsTheFullCardInItsSelectedColours() throws Exception {
        ChargingStationMarker marker = new ChargingStationMarker(RuntimeEnvironment.getApplication(),
                new BitmapCache(RuntimeEnvironment.getApplication()));
        // templateType 1 with selected colours for slow and quick text. #00FF00 becomes the opaque
        // int 0xFF00FF00 on the slow view.
        MapPoint point = MapPoint.fromJson(new JSONObject("{\"templateType\":\"1\",\"style\":"
                + "{\"slowTextSelectedColor\":\"#00FF00\",\"quickTextSelectedColor\":\"#0000FF\"}}"));

        Bitmap bitmap = marker.toBitmap(RuntimeEnvironment.getApplication(), point.copyWithSelected(true));
        assertNotNull(bitmap);
        assertEquals(View.VISIBLE, marker.contentContainer.getVisibility());
        assertEquals(View.GONE, marker.iconOnlyContainer.getVisibility());
        assertEquals(0xFF00FF00, marker.slowView.getCurrentTextColor());
        assertEquals(0xFF0000FF, marker.fastView.getCurrentTextColor());
        // The icon is laid out 30 dp wide, converted to pixels through DisplayUtils.
        assertEquals(DisplayUtils.dp2px(RuntimeEnvironment.getApplication(), 30),
                ((LinearLayout.LayoutParams) marker.iconView.getLayoutParams()).width);

        marker.toBitmap(RuntimeEnvironment.getApplication(), point);
        assertEquals(View.GONE, marker.contentContainer.getVisibility());
        assertEquals(View.VISIBLE, marker.iconOnlyContainer.getVisibility());
    }
}
