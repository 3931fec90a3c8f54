/*
 * Calls the diynavisetting module through an AjxContext made for the activity of the shown map.
 * The save_map_data cache is cleared first, so each test starts from the default settings.
 * getNaviSettingData reads a setting by number, the setters take a value and then a scope, and the
 * map type listener is fed through NaviEventCenter until the context is destroyed.
 */
package com.valdevia.ajx3.modules;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.autonavi.minimap.ajx3.Ajx;
import com.autonavi.minimap.ajx3.context.AjxContext;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.CacheFactory;
import unnamed.CacheKey;
import unnamed.MapTestSupport;
import unnamed.NaviEventCenter;
import unnamed.ServiceLocator2;

@RunWith(RobolectricTestRunner.class)
public class ModuleNaviSettingTest {
    private AjxContext page;

    @Before
    public void setUp() {
        // Clears values stored by earlier tests, which would otherwise replace the defaults
        // checked below.
        ServiceLocator2.get(CacheFactory.class).get(CacheKey.save_map_data.toString()).clear();
        Activity activity = MapTestSupport.showMap();
        page = Ajx.getInstance().createAjxContext(activity, "path://page/settings.js", null, null);
    }

    @Test
    public void settingsDefaultStoreAndMapTypeMapsToNight() {
        // Defaults: setting 1 is "1", setting 3 is "1", setting 4 is "0", and setting 5 has no
        // value, so it answers "".
        assertEquals("1", page.invoke("diynavisetting", "getNaviSettingData", 1));
        assertEquals("1", page.invoke("diynavisetting", "getNaviSettingData", 3));
        assertEquals("0", page.invoke("diynavisetting", "getNaviSettingData", 4));
        assertEquals("", page.invoke("diynavisetting", "getNaviSettingData", 5));

        // Each setter takes the value, then the scope; scope 1 stores the value, as the reads
        // below confirm.
        page.invoke("diynavisetting", "setNaviTtsPlayMode", 3, 1);
        page.invoke("diynavisetting", "setNaviViewMapMode", 2, 1);
        page.invoke("diynavisetting", "setNaviAngleMode", 0, 1);
        assertEquals("3", page.invoke("diynavisetting", "getNaviSettingData", 1));
        assertEquals("2", page.invoke("diynavisetting", "getNaviSettingData", 3));
        assertEquals("0", page.invoke("diynavisetting", "getNaviSettingData", 2));
        // In navigation scope (2) with no navigation running, nothing is applied or stored.
        page.invoke("diynavisetting", "setAutoChangeNaviZoom", 1, 2);
        assertEquals("0", page.invoke("diynavisetting", "getNaviSettingData", 4));

        // The map type answers "2", the same value stored just above with setNaviViewMapMode.
        assertEquals("2", page.invoke("diynavisetting", "getNaviMapType"));

        // The voice string "4" comes back as the int 4; a string that is not a number, such as
        // "x", gives -1.
        assertEquals(4, page.invoke("diynavisetting", "setAliTtsVoice", "4"));
        assertEquals(4, page.invoke("diynavisetting", "getAliTtsVoice"));
        assertEquals(-1, page.invoke("diynavisetting", "setAliTtsVoice", "x"));
    }

    @Test
    public void mapTypeListenerHearsMapModeChangesUntilTheModuleGoes() {
        List<Object> heard = new ArrayList<>();
        page.invoke("diynavisetting", "setNaviMapTypeListener", (com.autonavi.minimap.ajx3.core.JsFunctionCallback) args -> heard.add(args[0]));
        NaviEventCenter.getInstance().notifyMapMode(1);
        assertEquals("[1]", heard.toString());
        // Destroying the context removes the listener, so mode 2 is not heard.
        page.destroy();
        NaviEventCenter.getInstance().notifyMapMode(2);
        assertEquals("[1]", heard.toString());
    }
}
