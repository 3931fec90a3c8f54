/*
 * Creates the multiqrscan view through an AjxContext, lays it out at 1080 by 1920, and calls its
 * private onBarcodesDetected by reflection with ML Kit Barcode objects built on proxy sources.
 * Each test then reads the last event the view sent to the context. The tests cover the server
 * scan type (one JSON list of codes with their frames), the client scan type (finish on one code,
 * pause on several and pick one by tap), the double-tap switch, and the hidden preview when camera
 * permission is denied.
 */
package com.valdevia.ajx3.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.autonavi.minimap.ajx3.Ajx;
import com.autonavi.minimap.ajx3.context.AjxContext;
import com.autonavi.minimap.ajx3.core.EventInfo;
import com.autonavi.minimap.common.R;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.barcode.common.internal.BarcodeSource;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.List;

/**
 * ML Kit's native decoder does not load under Robolectric, so the view's detection handling is fed
 * real ML Kit Barcode objects, as the camera manager hands them on.
 */
@RunWith(RobolectricTestRunner.class)
public class Ajx3MultiQrScanTest {
    private AjxContext ajx;
    private Ajx3MultiQrScan view;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        // Camera permission is granted before the view is created; the last test denies it and
        // makes a second view to see the other path.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        ajx = Ajx.getInstance().createAjxContext(app, "path://scan", null, null);
        view = (Ajx3MultiQrScan) ajx.createView("multiqrscan");
        layout();
    }

    private void layout() {
        // Exact 1080 by 1920 bounds; the expected frames and touch points below depend on this
        // size.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    private static Barcode barcode(String value, Rect box) {
        // The proxy source answers only format, value type, box and the two value getters; every
        // other call gets null.
        return new Barcode((BarcodeSource) Proxy.newProxyInstance(BarcodeSource.class.getClassLoader(),
                new Class<?>[]{BarcodeSource.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getFormat":
                            return Barcode.FORMAT_QR_CODE;
                        case "getValueType":
                            return Barcode.TYPE_TEXT;
                        case "getBoundingBox":
                            return box;
                        case "getDisplayValue":
                        case "getRawValue":
                            return value;
                        default:
                            return null;
                    }
                }));
    }

    private void detect(Barcode... barcodes) throws Exception {
        // Looked up by name and made accessible because the method is private; each call passes a
        // 720 by 1280 bitmap as the frame.
        Method onDetected = Ajx3MultiQrScan.class.getDeclaredMethod("onBarcodesDetected", Bitmap.class, List.class);
        onDetected.setAccessible(true);
        onDetected.invoke(view, Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888), Arrays.asList(barcodes));
    }

    private EventInfo lastEvent() {
        // Throws IndexOutOfBoundsException when the view has sent no event yet.
        return ajx.events.get(ajx.events.size() - 1);
    }

    @Test
    public void serverScanTypeReportsEveryCodeWithItsFrame() throws Exception {
        assertEquals(View.VISIBLE, view.findViewById(R.id.rl_act_root).getVisibility());
        // Scan type "1" reports all codes at once in one scanSuccessRes event.
        view.setAttribute("scanType", "1", false, false, false, false);
        // The second code has an empty value, and only one code comes back in resStr.
        detect(barcode("https://example.test/a?x=1", new Rect(100, 200, 300, 400)),
                barcode("", new Rect(0, 0, 10, 10)));

        EventInfo event = lastEvent();
        assertEquals("scanSuccessRes", event.eventName);
        assertEquals(1, event.content.getInt("code"));
        JSONArray codes = new JSONArray(event.content.getString("resStr"));
        assertEquals(1, codes.length());
        JSONObject code = codes.getJSONObject(0);
        // The value is URL-encoded: ":" becomes %3A, "/" becomes %2F, "?" becomes %3F and "="
        // becomes %3D.
        assertEquals("https%3A%2F%2Fexample.test%2Fa%3Fx%3D1", code.getString("qrCode"));
        JSONObject frame = code.getJSONObject("frame");
        // These numbers equal the box scaled by 1080/720 = 1920/1280 = 1.5: left 100 gives x 150,
        // top 200 gives y 300, and width 200 gives w 300.
        assertEquals(150, frame.getInt("x"));
        assertEquals(300, frame.getInt("y"));
        assertEquals(300, frame.getInt("w"));
        // After a server-type success the camera preview is hidden.
        assertEquals(View.GONE, view.findViewById(R.id.previewView).getVisibility());
    }

    @Test
    public void clientScanTypeFinishesOnOneCodeAndPausesOnSeveral() throws Exception {
        // With the default scan type, two codes in one frame pause the scan instead of finishing
        // it.
        detect(barcode("A1", new Rect(0, 0, 50, 50)), barcode("B2", new Rect(300, 0, 350, 50)));
        assertEquals("scanMultiQRPause", lastEvent().eventName);
        layout();
        long now = SystemClock.uptimeMillis();
        // Scaled by 1.5, B2's box covers x 450 to 525 and y 0 to 75, so a tap at (487, 37) falls
        // on B2 and not on A1 (x 0 to 75).
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 487, 37, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 487, 37, 0));
        assertEquals("B2", lastEvent().content.getString("resStr"));

        // Restarting the scan resumes detection, and a single code then finishes it with code 1.
        view.setAttribute("restartScan", true, false, false, false, false);
        detect(barcode("A1", new Rect(0, 0, 50, 50)));
        assertEquals("scanSuccessRes", lastEvent().eventName);
        assertEquals("A1", lastEvent().content.getString("resStr"));
        assertEquals(1, lastEvent().content.getInt("code"));
    }

    private void tapTwice() {
        long start = SystemClock.uptimeMillis();
        for (int i = 0; i < 2; i++) {
            // Two taps at (50, 50), 100 ms apart, each held down for 50 ms.
            long down = start + i * 100;
            view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 50, 50, 0));
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, 50, 50, 0));
        }
    }

    @Test
    public void doubleTapOnThePreviewIsReportedOnceSwitchedOn() {
        tapTwice();
        // The double tap is reported only after supportDoubleTapGesture is switched on.
        assertTrue(ajx.events.isEmpty());
        view.setAttribute("supportDoubleTapGesture", true, false, false, false, false);
        tapTwice();
        assertEquals("doubleTapGesture", lastEvent().eventName);
    }

    @Test
    public void withoutCameraPermissionThePreviewStaysHidden() {
        // Permission is denied before the second context and view are made, so this view's root is
        // hidden and it sends no events.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        AjxContext other = Ajx.getInstance().createAjxContext(RuntimeEnvironment.getApplication(), "path://scan2", null, null);
        View denied = other.createView("multiqrscan");
        assertEquals(View.GONE, denied.findViewById(R.id.rl_act_root).getVisibility());
        assertTrue(other.events.isEmpty());
    }
}
