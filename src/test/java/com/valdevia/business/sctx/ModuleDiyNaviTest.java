/*
 * Drives the "diynavi" module's zoom calls against a map shown by MapTestSupport and reads each
 * result back from the AMap camera. The zoom steps run in one sequence, so each one starts from
 * the zoom the previous step left.
 */
package com.valdevia.business.sctx;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.autonavi.minimap.ajx3.Ajx;
import com.autonavi.minimap.ajx3.context.AjxContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.MapProvider;
import unnamed.MapTestSupport;
import unnamed.ServiceLocator2;

@RunWith(RobolectricTestRunner.class)
public class ModuleDiyNaviTest {
    @Test
    public void zoomGoesToTheAskedLevelUnlessTheMapIsAtABound() {
        Activity activity = MapTestSupport.showMap();
        AMap map = ServiceLocator2.get(MapProvider.class).getAMap();
        AjxContext page = Ajx.getInstance().createAjxContext(activity, "path://page/navi.js", null, null);

        // Starting from the shown map, a zoom-in to 15 lands exactly on 15.
        page.invoke("diynavi", "zoomInNavi", "{\"isOpen\":15}");
        assertEquals(15f, map.getCameraPosition().zoom, 0);
        map.moveCamera(CameraUpdateFactory.zoomTo(18.5f));
        page.invoke("diynavi", "zoomInNavi", "{\"isOpen\":12}");
        // From 18.5 a zoom-in request for 12 ends at 18.
        assertEquals(18f, map.getCameraPosition().zoom, 0);
        map.moveCamera(CameraUpdateFactory.zoomTo(7f));
        page.invoke("diynavi", "zoomOutNavi", "{\"isOpen\":5}");
        // From 7 a zoom-out request for 5 ends at 8. An empty argument then leaves the zoom at 8.
        assertEquals(8f, map.getCameraPosition().zoom, 0);
        page.invoke("diynavi", "zoomOutNavi", "");
        assertEquals(8f, map.getCameraPosition().zoom, 0);
        assertEquals(1, page.invoke("diynavi", "getTrafficStatus"));
    }
}
