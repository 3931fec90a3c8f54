/*
 * Exercises three photo pages through a page container built on a Robolectric activity: the action
 * sheet, the camera-and-gallery sheet, and PickPhotoPage, a LaunchBasePage subclass. open() starts
 * a page and idles the main looper so it is on top when returned. Pages answer through the
 * callback passed in their arguments, and each reply is collected in order. Image work continues
 * after onActivityResult returns, so waitFor retries assertions until the reply or the file shows
 * up.
 */
package com.valdevia.photograph;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.autonavi.minimap.common.R;
import com.valdevia.global.AMapAppGlobal;
import com.valdevia.global.Callback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.AlertHolder;
import unnamed.DefaultPage;
import unnamed.NaviPageEntry;
import unnamed.PageContainer;
import unnamed.RouteResultListener;

@RunWith(RobolectricTestRunner.class)
public class PhotoPagesTest {
    private Activity activity;
    private PageContainer pages;
    /**
     * Replies in arrival order; tests read them by index, so each test's expectations depend on
     * how many earlier replies it produced.
     */
    private final List<JSONObject> replies = new ArrayList<>();
    private final Callback<JSONObject> callback = new Callback<JSONObject>() {
        @Override public void callback(JSONObject result) { replies.add(result); }
        // Errors are dropped, so only successful replies are counted.
        @Override public void error(Throwable throwable, boolean handled) { }
    };

    /** A photo page as a business page makes one: no location in its answers. */
    public static class PickPhotoPage extends LaunchBasePage<unnamed.PageModel> {
        /**
         * With false here, the expected replies below hold only action, status, source and file
         * type fields.
         */
        @Override
        public boolean needsLocation() {
            return false;
        }

        @Override
        public void setup() {
            // setup does nothing but call initParams, so the page reads its arguments when it
            // starts.
            initParams();
        }
    }

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).create().get();
        // The global activity must be set before the container and pages are built.
        AMapAppGlobal.setActivity(activity);
        pages = new PageContainer(activity, new FrameLayout(activity), DefaultPage.class,
                new AlertHolder(new FrameLayout(activity)));
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private NaviPageEntry open(Class<?> page, RouteResultListener arguments) {
        pages.openPage(page, arguments);
        idle();
        return pages.getPageManager().getTopScreen();
    }

    /**
     * Always writes to shot.jpg in the given directory, so a second call overwrites the first
     * picture.
     */
    private static File jpeg(File dir, int width, int height) throws Exception {
        File file = new File(dir, "shot.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /**
     * Retries up to 100 times, idling the looper and sleeping 20 ms after each failed check, about
     * two seconds in all; if every try fails it rethrows the last assertion error.
     */
    private static void waitFor(Runnable check) throws Exception {
        AssertionError last = null;
        for (int i = 0; i < 100; i++) {
            idle();
            try {
                check.run();
                return;
            } catch (AssertionError e) {
                last = e;
                Thread.sleep(20);
            }
        }
        throw last;
    }

    @Test
    public void actionSheetReportsTheChosenRowAndBack() throws Exception {
        RouteResultListener args = new RouteResultListener();
        args.putObject("callback", callback);
        // The button titles are A, an empty string and C; the empty one is expected to hide the
        // second row.
        args.putObject("jsonObject", new JSONObject().put("_action", "pick").put("title", "选择")
                .put("otherButtonTitles", new JSONArray().put("A").put("").put("C")));
        CommonActionSheetPage sheet = (CommonActionSheetPage) open(CommonActionSheetPage.class, args);
        View root = sheet.getRootView();
        assertEquals("取消", ((Button) root.findViewById(R.id.cancel_button)).getText().toString());
        assertEquals(View.GONE, root.findViewById(R.id.title2_layout).getVisibility());
        // The third row is row index 2, and the reply echoes the _action value along with that
        // index.
        root.findViewById(R.id.title3_layout).performClick();
        idle();
        assertEquals("{\"_action\":\"pick\",\"index\":2}", replies.get(0).toString());
        // Choosing a row closes the sheet.
        assertNotSame(sheet, pages.getPageManager().getTopScreen());

        RouteResultListener plain = new RouteResultListener();
        plain.putObject("callback", callback);
        // No jsonObject is given here; the action is passed as a plain argument.
        plain.put("_action", "plain");
        CommonActionSheetPage second = (CommonActionSheetPage) open(CommonActionSheetPage.class, plain);
        // The back key is consumed and answered with index -1.
        assertTrue(second.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(-1, replies.get(1).getInt("index"));
    }

    @Test
    public void cameraSheetSavesAScaledCopyAndCloses() throws Exception {
        H5LaunchCameraAndGalleryPage sheet = (H5LaunchCameraAndGalleryPage) open(H5LaunchCameraAndGalleryPage.class,
                new RouteResultListener());
        File photo = jpeg(activity.getCacheDir(), 60, 40);
        // Request code 4096 is the one used for every result in these tests, with RESULT_OK and
        // the photo's file Uri.
        sheet.onActivityResult(4096, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        File dir = new File(H5LaunchCameraAndGalleryPage.imageDir);
        // Waits until exactly one saved image exists in the page's image directory.
        waitFor(() -> assertTrue(dir.list() != null && dir.list().length == 1));
        waitFor(() -> assertNotSame(sheet, pages.getPageManager().getTopScreen()));

        H5LaunchCameraAndGalleryPage again = (H5LaunchCameraAndGalleryPage) open(H5LaunchCameraAndGalleryPage.class,
                new RouteResultListener());
        again.getRootView().findViewById(R.id.cancel_button).performClick();
        idle();
        assertNotSame(again, pages.getPageManager().getTopScreen());

        H5LaunchCameraAndGalleryPage noPhoto = (H5LaunchCameraAndGalleryPage) open(H5LaunchCameraAndGalleryPage.class,
                new RouteResultListener());
        // An OK result with no data still closes the sheet.
        noPhoto.onActivityResult(4096, Activity.RESULT_OK, null);
        waitFor(() -> assertNotSame(noPhoto, pages.getPageManager().getTopScreen()));
    }

    @Test
    public void photoPageAnswersCancelAndAScaledCameraPhoto() throws Exception {
        RouteResultListener args = new RouteResultListener();
        args.putObject("callback", callback);
        args.put("_action", "photo");
        args.put("returnType", "filepath");
        // With needErrorCallBack set, a cancelled capture still sends a reply.
        args.putObject("needErrorCallBack", true);
        PickPhotoPage page = (PickPhotoPage) open(PickPhotoPage.class, args);
        page.onActivityResult(4096, Activity.RESULT_CANCELED, null);
        // A cancel answers status -1, source 1 and file type -1.
        assertEquals("{\"_action\":\"photo\",\"status\":-1,\"source\":1,\"filetype\":-1}", replies.get(0).toString());

        PickPhotoPage camera = (PickPhotoPage) open(PickPhotoPage.class, args);
        assertSame(camera, pages.getPageManager().getTopScreen());
        File photo = jpeg(activity.getCacheDir(), 800, 600);
        // An 800x600 photo comes back as 500x375: width capped at 500 and height kept in
        // proportion, 600 * 500 / 800 = 375.
        camera.onActivityResult(4096, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        waitFor(() -> assertEquals(2, replies.size()));
        JSONObject answer = replies.get(1);
        assertEquals(2, answer.getInt("source"));
        assertEquals(500, answer.getInt("w"));
        assertEquals(375, answer.getInt("h"));
        assertTrue(new File(answer.getString("filepath").substring("file://".length())).exists());

        // The camera app is given a content Uri; it writes the provider's file and answers with the Uri.
        camera.openCamera(camera.savePath, false);
        // Reads the capture intent the page started and takes the output Uri it handed to the
        // camera app.
        Uri output = shadowOf(activity).getNextStartedActivity().getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", output.getScheme());
        // Maps the content Uri back to its file under the external files directory by dropping the
        // /external_files/ prefix.
        File shot = new File(activity.getExternalFilesDir(null), output.getPath().substring("/external_files/".length()));
        try (OutputStream out = new FileOutputStream(shot)) {
            Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        camera.onActivityResult(4096, Activity.RESULT_OK, new Intent().setData(output));
        // 80 pixels is below the 500 cap, so the width is reported unscaled.
        waitFor(() -> assertEquals(3, replies.size()));
        assertEquals(80, replies.get(2).getInt("w"));
    }
}
