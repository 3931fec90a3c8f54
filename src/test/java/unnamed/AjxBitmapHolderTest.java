/*
 * Tests AjxBitmapHolder, which turns a bound DOM node into a map marker bitmap, and BitmapCache.
 * The first test binds a green 20x10 view to node id 7 in a fresh context. The holder then parses
 * options, binds and loads; the first load is delivered only after the main looper runs, a second
 * load returns the same descriptor, and recycle drops it. The second test checks that separate
 * cache instances see the same entries.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Color;
import android.view.View;

import com.amap.api.maps.model.BitmapDescriptor;
import com.autonavi.minimap.ajx3.Ajx;
import com.autonavi.minimap.ajx3.context.IAjxContext;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AjxBitmapHolderTest {
    @Test
    public void snapshotsTheBoundNodeOnTheUiThreadOnce() {
        Application app = RuntimeEnvironment.getApplication();
        IAjxContext context = Ajx.getInstance().createAjxContext(app, "path://marker.page.js", null, null);
        View node = new View(app);
        node.setBackgroundColor(Color.GREEN);
        node.layout(0, 0, 20, 10);
        context.getDomTree().getAjxNodeManager().bindView(7L, node);

        AjxBitmapHolder holder = new AjxBitmapHolder(null, true, 1);
        // A closeAlpha of 2 counts as true, ax sets the x anchor to 0.2, the y anchor keeps 0.5,
        // and text that is not JSON makes parseOptions return false.
        assertTrue(holder.parseOptions("{\"closeAlpha\":2,\"ax\":0.2}"));
        assertTrue(holder.closeAlpha);
        assertEquals(0.2f, holder.getAnchorX(), 0f);
        assertEquals(0.5f, holder.getAnchorY(), 0f);
        assertFalse(holder.parseOptions("not json"));

        holder.bind(context, 7L);
        List<BitmapDescriptor> got = new ArrayList<>();
        holder.loadBitmap(got::add);
        // Nothing is delivered until the main looper runs, since the snapshot is taken on the UI
        // thread.
        assertTrue(got.isEmpty());
        ShadowLooper.idleMainLooper();
        assertEquals(1, got.size());
        // The bitmap is 20 wide like the node's layout and is green where sampled.
        assertEquals(20, got.get(0).getWidth());
        assertEquals(Color.GREEN, got.get(0).getBitmap().getPixel(5, 5));

        holder.loadBitmap(got::add);
        // The second load returns the stored descriptor instead of taking a new snapshot.
        assertSame(got.get(0), got.get(1));
        holder.recycle();
        assertNull(holder.bitmapDescriptor);
    }

    @Test
    public void markerBitmapsAreSharedByEveryCache() {
        Application app = RuntimeEnvironment.getApplication();
        android.graphics.Bitmap icon = android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888);
        new BitmapCache(app).putBitmap("station_fast", icon);
        // A bitmap put through one instance is returned by a new instance, and an unknown key
        // gives null.
        assertSame(icon, new BitmapCache(app).getBitmap("station_fast"));
        assertNull(new BitmapCache(app).getBitmap("station_slow"));
    }
}
