/*
 * Drives the video record view under Robolectric with one fake back camera, registered for both
 * the camera2 CameraManager and the legacy Camera API. Each test creates the view from an Ajx
 * context and hands its texture view a 1080x1920 surface, which starts the camera opening. It then
 * reads the private controller through reflection. Results sent to JS are checked by scanning the
 * events the context recorded. One test covers preview size choice, a start/stop recording,
 * reopening after page stop and resume, and orientation reports. The other covers opening on
 * resume once the camera permission arrives.
 */
package com.valdevia.ajx3.views.videorecord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Looper;
import android.util.Size;

import com.autonavi.minimap.ajx3.Ajx;
import com.autonavi.minimap.ajx3.context.AjxContext;
import com.autonavi.minimap.ajx3.core.EventInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.StreamConfigurationMapBuilder;

import java.lang.reflect.Field;

/**
 * Robolectric's camera gives no frames and its MediaRecorder writes no file, so the finished
 * recording is reported with code "-1" (no video) and its path.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class Ajx3VideoRecordViewTest {

    /**
     * Idles every looper for three rounds, because work that finishes on one looper can post more
     * work to another; a single pass could leave callbacks pending.
     */
    private static void idleAll() {
        for (int i = 0; i < 3; i++) {
            for (Looper looper : ShadowLooper.getAllLoopers()) {
                shadowOf(looper).idle();
            }
        }
    }

    /**
     * The first event with the given name wins. With a null key it returns "", which only proves
     * the event was sent. It returns null when no such event was recorded.
     */
    private static String event(AjxContext ajx, String name, String key) throws Exception {
        for (EventInfo event : ajx.events) {
            if (event.eventName.equals(name)) {
                return key == null ? "" : event.content.getString(key);
            }
        }
        return null;
    }

    private static void addBackCamera(Application app) {
        CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
        ShadowCameraCharacteristics shadowCharacteristics = Shadow.extract(characteristics);
        shadowCharacteristics.set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK);
        shadowCharacteristics.set(CameraCharacteristics.SENSOR_ORIENTATION, 90);
        shadowCharacteristics.set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, StreamConfigurationMapBuilder.newBuilder()
                .addOutputSize(0x21, new Size(1920, 1080))
                .addOutputSize(0x21, new Size(1280, 720))
                .addOutputSize(0x21, new Size(640, 480))
                .build());
        // The same back-facing camera, with orientation 90, is registered as id "0" for camera2
        // and as index 0 for the legacy API, so either path finds exactly one camera.
        shadowOf((CameraManager) app.getSystemService(Context.CAMERA_SERVICE)).addCamera("0", characteristics);
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        info.orientation = 90;
        ShadowCamera.addCameraInfo(0, info);
    }

    private static VideoRecordCameraController openOnSurface(Ajx3VideoRecordView view) throws Exception {
        VideoRecordTextureView texture = (VideoRecordTextureView) view.getChildAt(0);
        // The listener is called directly with the surface size 1080x1920, and all loopers are
        // idled so the camera open finishes before the controller is read.
        SurfaceTexture surface = new SurfaceTexture(0);
        texture.setSurfaceTexture(surface);
        texture.getSurfaceTextureListener().onSurfaceTextureAvailable(surface, 1080, 1920);
        idleAll();
        // The controller lives in a private field, so the test reads it through reflection to
        // check its preview size, device and orientation listener.
        Field field = Ajx3VideoRecordView.class.getDeclaredField("mCameraController");
        field.setAccessible(true);
        return (VideoRecordCameraController) field.get(view);
    }

    @Test
    public void recordsFromTheBackCameraAndReportsToJs() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        addBackCamera(app);

        AjxContext ajx = Ajx.getInstance().createAjxContext(app, "path://video", null, null);
        Ajx3VideoRecordView view = (Ajx3VideoRecordView) ajx.createView("recordvideo");
        VideoRecordCameraController controller = openOnSurface(view);
        VideoRecordTextureView texture = (VideoRecordTextureView) view.getChildAt(0);
        // Of the three offered sizes the controller picks 1280x720 for preview, while the texture
        // view takes the surface's 1080x1920 as its video size.
        assertEquals(new Size(1280, 720), controller.previewSize);
        assertEquals(1080, texture.videoWidth);
        assertEquals(1920, texture.videoHeight);

        view.setAttribute("startRecord", true, false, false, false, false);
        idleAll();
        assertEquals("", event(ajx, "RecordVideoStarted", null));

        view.setAttribute("stopRecord", true, false, false, false, false);
        idleAll();
        // The finished path must end in a videorecord folder with a name of eight digits, an
        // underscore, six digits and ".mp4".
        assertTrue(event(ajx, "RecordVideoFinished", "videoPath").matches(".*/videorecord/\\d{8}_\\d{6}\\.mp4"));
        assertEquals("-1", event(ajx, "RecordVideoFinished", "code"));

        // The device from before the stop is kept, so the check after resume proves a new device
        // was opened, not the old one kept.
        Object stopped = controller.cameraDevice;
        ajx.onPageStop(false);
        ajx.onPageResume(false);
        idleAll();
        assertTrue(controller.cameraDevice != null && controller.cameraDevice != stopped);

        // A raw orientation of 100 degrees is reported to JS as "left".
        controller.orientationListener.onOrientationChanged(100);
        idleAll();
        assertEquals("left", event(ajx, "RecordVideoUpdateDeviceOrientation", "deviceOrientation"));
        view.onPageDestroy();
    }

    @Test
    public void opensTheCameraOnResumeOnceItsPermissionIsGranted() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        addBackCamera(app);
        AjxContext ajx = Ajx.getInstance().createAjxContext(app, "path://video", null, null);
        VideoRecordCameraController controller = openOnSurface((Ajx3VideoRecordView) ajx.createView("recordvideo"));
        // Without the CAMERA permission a ready surface alone opens no camera, so cameraDevice
        // stays null.
        assertEquals(null, controller.cameraDevice);

        // Granting the permission does nothing by itself. The following page stop and resume is
        // what retries the open and sets cameraDevice.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        ajx.onPageStop(false);
        ajx.onPageResume(false);
        idleAll();
        assertTrue(controller.cameraDevice != null);
    }
}
