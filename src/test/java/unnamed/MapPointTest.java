/*
 * Tests for MapPoint.fromJson and the comparisons built on its result. They cover the defaults for
 * bare input, style colours with a fallback for bad values, which template types may be shown, and
 * which fields count toward content equality and the state hash. They also check how a selected
 * copy differs from its source. A small helper builds every point from a JSON string.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MapPointTest {
    private static MapPoint point(String json) throws Exception {
        return MapPoint.fromJson(new JSONObject(json));
    }

    @Test
    public void parsesDefaultsStyleColoursAndTheSlowSelectedColour() throws Exception {
        // A bare point gets its anchor at the bottom centre (0.5, 1), zIndex 1, weakeningType "1",
        // showUnsupportType "0" and the default header colour. Its numeric id becomes the string
        // "7".
        MapPoint bare = point("{\"id\":7}");
        assertEquals("7", bare.id);
        assertEquals(0.5f, bare.anchorX, 0f);
        assertEquals(1f, bare.anchorY, 0f);
        assertEquals(1, bare.zIndex);
        assertEquals("1", bare.weakeningType);
        assertEquals("0", bare.showUnsupportType);
        assertEquals(Color.parseColor("#B6BCC8"), bare.headerColor);

        // headerColor keeps the alpha of its #AARRGGBB value, and a six-digit colour gets full
        // alpha 0xFF. The unparsable quickTextColor falls back to DEFAULT_QUICK_TEXT_COLOR, and
        // the numeric templateType 2 is stored as "2".
        MapPoint styled = point("{\"templateType\":2,\"style\":{\"headerColor\":\"#80FF0000\","
                + "\"slowTextSelectedColor\":\"#00FF00\",\"quickTextColor\":\"bad\"}}");
        assertEquals("2", styled.templateType);
        assertEquals(0x80FF0000, styled.headerColor);
        assertEquals(0xFF00FF00, styled.slowTextSelectedColor);
        assertEquals(MapPoint.DEFAULT_QUICK_TEXT_COLOR, styled.quickTextColor);
        // cacheKey is set during parsing and must equal what buildCacheKey computes for the same
        // point.
        assertEquals(MapPoint.buildCacheKey(styled), styled.cacheKey);
    }

    @Test
    public void templatesDecideShowingAndWhichFieldsCount() throws Exception {
        // Template "3" is showable as it is. Template "9" is hidden unless showUnsupportType is
        // "1", a point with no template is not showable, and "2.0" counts as a custom template.
        MapPoint builtIn = point("{\"templateType\":\"3\"}");
        MapPoint custom = point("{\"templateType\":\"9\"}");
        MapPoint customShown = point("{\"templateType\":\"9\",\"showUnsupportType\":\"1\"}");
        assertTrue(MapPoint.isShowable(builtIn));
        assertFalse(MapPoint.isShowable(custom));
        assertTrue(MapPoint.isShowable(customShown));
        assertFalse(MapPoint.isShowable(point("{}")));
        assertTrue(MapPoint.isCustomTemplate(point("{\"templateType\":\"2.0\"}")));

        // A custom template ignores text; a weakened built-in one ("1") ignores text too, "0" does not.
        MapPoint customText = point("{\"templateType\":\"9\",\"unitStr\":\"kWh\"}");
        assertTrue(custom.isSameContent(customText));
        assertEquals(custom.stateHash, customText.stateHash);
        // With weakeningType "0", unitStr counts, so both isSameContent and stateHash tell the two
        // points apart. The last check relies on the default weakeningType "1", which ignores it.
        MapPoint full = point("{\"templateType\":\"1\",\"weakeningType\":\"0\"}");
        MapPoint fullText = point("{\"templateType\":\"1\",\"weakeningType\":\"0\",\"unitStr\":\"kWh\"}");
        assertFalse(full.isSameContent(fullText));
        assertNotEquals(full.stateHash, fullText.stateHash);
        assertTrue(point("{\"templateType\":\"1\"}").isSameContent(point("{\"templateType\":\"1\",\"unitStr\":\"x\"}")));
    }

    @Test
    public void selectedCopyKeepsLayoutAndDropsTheShowAndEnabledFlags() throws Exception {
        // The selected copy resets showUnsupportType to "0" and enabled to false. Its layout
        // matches the original only once the original is no longer enabled. Content and cacheKey
        // still differ because of the selected flag.
        MapPoint original = point("{\"id\":\"a\",\"templateType\":\"9\",\"showUnsupportType\":\"1\",\"lat\":30,\"lon\":114}");
        original.enabled = true;
        MapPoint copy = original.copyWithSelected(true);
        assertTrue(copy.selected);
        assertEquals("0", copy.showUnsupportType);
        assertFalse(copy.enabled);
        assertFalse(original.isSameLayout(copy));
        original.enabled = false;
        assertTrue(original.isSameLayout(copy));
        assertFalse(original.isSameContent(copy));
        assertNotEquals(original.cacheKey, copy.cacheKey);
        // isRenderable accepts the copy against its original, and parseIdSet drops the repeated
        // "a", which leaves two ids.
        assertTrue(copy.isRenderable(original));
        assertEquals(2, MapPoint.parseIdSet("[\"a\",\"b\",\"a\"]").size());
    }
}
