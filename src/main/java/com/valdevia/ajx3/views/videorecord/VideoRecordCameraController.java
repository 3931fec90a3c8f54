/*
 * Shows a live camera2 preview on a texture view, records MP4 video with MediaRecorder, and can
 * take JPEG stills through an ImageReader. The constructor starts a background handler thread and
 * an orientation listener. resume opens the camera, either at once or when the surface texture
 * appears. setUpCameraOutputs picks the camera and sizes, openCameraById opens the device, and the
 * opened callback starts a repeating preview. startRecording replaces the preview with a session
 * that feeds both the screen and the recorder; stopRecording finishes the file, reports its path
 * and restarts preview. cameraOpenLock serialises device opens, and atomic flags guard recording,
 * switching and flash across threads.
 */
package com.valdevia.ajx3.views.videorecord;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.ImageReader;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.Size;
import android.util.SparseIntArray;
import android.view.Display;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.TextureView;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.autonavi.utils.os.UiExecutor;

import java.io.File;
import java.io.IOException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.ErrorLogger;
import unnamed.VideoRecordListener;

public class VideoRecordCameraController {

    // Orientation index (0 to 3) derived from the device angle in updateOrientation
    @Retention(RetentionPolicy.SOURCE)
    public @interface PhoneOrientation {
    }

    // Notified whenever the orientation index is recomputed
    public interface OrientationCallback {

        /**
         * index is 0 for an angle near 0 or 360, 2 for 45 to 134, 1 for 135 to 224 and 3 for 225
         * to 314, as mapped in updateOrientation.
         */
        public void onOrientationIndexChanged(@PhoneOrientation int index);
    }

    /**
     * Read only by getJpegOrientation, which adds the sensor mounting angle and a fixed 270 to the
     * entry for the current display rotation.
     */
    public static final SparseIntArray ORIENTATIONS = new SparseIntArray();

    static {
        // display rotation -> degrees
        ORIENTATIONS.append(Surface.ROTATION_0, 90);
        ORIENTATIONS.append(Surface.ROTATION_90, 0);
        ORIENTATIONS.append(Surface.ROTATION_180, 270);
        ORIENTATIONS.append(Surface.ROTATION_270, 180);
    }

    public final Context context;
    /**
     * Overwritten by setUpCameraOutputs with the chosen camera and by openCameraById with whatever
     * id it is asked to open, even if the open then fails. The "1" and "0" strings are also what
     * switchCamera toggles between.
     */
    public String cameraId = "1";
    public String videoDirectory;
    public String currentVideoPath;
    /**
     * Still-capture state read by captureCallback: 0 idle preview, 1 waiting for focus to lock, 2
     * waiting for auto-exposure precapture to start, 3 waiting for precapture to end, 4 picture
     * requested. lockFocus returns it to 0.
     */
    public int captureState = 0;
    // 旋转角度
    public Integer sensorOrientation;
    /**
     * Set only by cameraStateCallback.onOpened. Several methods treat null as "camera not open"
     * and return early.
     */
    public CameraDevice cameraDevice;
    public VideoRecordTextureView textureView;
    /**
     * Sized to the JPEG size chosen in setUpCameraOutputs, with room for 3 images. Its surface
     * belongs to every preview session so takePicture can target it without reconfiguring.
     */
    public ImageReader imageReader;
    /**
     * One permit: openCameraById takes it before asking the system to open a device, and every
     * cameraStateCallback path gives it back. Without the release in onOpened, the next switch or
     * resume would wait 2.5 seconds and give up.
     */
    public final Semaphore cameraOpenLock = new Semaphore(1);
    public OrientationEventListener orientationListener;
    public int orientationIndex = 0;
    public OrientationCallback orientationCallback;
    /**
     * Set true before the record session exists. A stop or failure clears it, which lets the
     * posted recorder start in startRecording see that recording was cancelled.
     */
    public final AtomicBoolean isRecording = new AtomicBoolean(false);
    /**
     * Built once per startPreview; lockFocus resumes this request, so changes made later on
     * previewRequestBuilder affect single captures only, not the repeating preview.
     */
    public CaptureRequest previewRequest;
    public MediaRecorder mediaRecorder;
    public CaptureRequest.Builder previewRequestBuilder;
    public CameraCaptureSession previewSession;
    /**
     * Chosen in setUpCameraOutputs in sensor orientation, for example 1280x720. It sizes the
     * texture buffer, the recorder's video and the transform.
     */
    public Size previewSize;
    public Handler backgroundHandler;
    public VideoRecordListener recordCallback;
    public CaptureRequest.Builder recordRequestBuilder;
    public CameraCaptureSession recordSession;
    /**
     * Keeps overlapping switchCamera calls from closing and reopening the device at the same time.
     */
    public final AtomicBoolean isSwitching = new AtomicBoolean(false);
    /**
     * Read only when a record session is configured, so a change during recording would not apply;
     * setFlashEnabled refuses changes then.
     */
    public final AtomicBoolean flashOn = new AtomicBoolean(false);

    public VideoRecordCameraController(Context context, VideoRecordTextureView textureView) {
        this.context = context;
        this.textureView = textureView;

        // Starting the background thread here makes backgroundHandler ready before any camera or
        // session callback is registered with it.
        init();
    }

    public final TextureView.SurfaceTextureListener surfaceTextureListener = new TextureView.SurfaceTextureListener() {
        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
            // Fires when resume installed this listener because the texture was not yet available;
            // openCamera then does the same work resume would have done directly.
            openCamera(width, height);
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
            configureTransform(width, height);
        }

        @Override
        public boolean onSurfaceTextureDestroyed(@NonNull SurfaceTexture surface) {
            // Returning true tells TextureView to release the SurfaceTexture itself once it is
            // destroyed.
            return true;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surface) {

        }
    };
    public final CameraDevice.StateCallback cameraStateCallback = new CameraDevice.StateCallback() {
        @Override
        public void onDisconnected(@NonNull CameraDevice camera) {
            // The permit is given back in every callback, so a failed or lost device does not
            // block the next openCameraById.
            cameraOpenLock.release();
            // Both the reported device and the stored one are closed, in case they differ, and the
            // field is cleared so later calls see no open camera.
            camera.close();
            if (cameraDevice != null) {
                cameraDevice.close();
            }
            cameraDevice = null;
        }

        @Override
        public void onError(@NonNull CameraDevice camera, int error) {
            cameraOpenLock.release();
            camera.close();
            if (cameraDevice != null) {
                cameraDevice.close();
            }
            cameraDevice = null;
        }

        @Override
        public void onOpened(@NonNull CameraDevice camera) {
            cameraOpenLock.release();
            cameraDevice = camera;
            // Runs on backgroundHandler, the thread openCameraById passed to openCamera, and
            // builds the repeating preview for the new device.
            startPreview();
        }
    };
    /**
     * Attached to the repeating preview and to precapture and focus-reset requests. It advances
     * captureState by reading focus (AF) and exposure (AE) states from each result.
     */
    public final CameraCaptureSession.CaptureCallback captureCallback = new CameraCaptureSession.CaptureCallback() {
        // Drives a standard still-capture sequence. In state 1, a missing AF state or a locked AF
        // with converged or absent AE takes the picture. A locked AF with unconverged AE starts
        // precapture instead. Other AF states wait for the next result. State 2 moves to 3 once AE
        // reports precapture or flash-required, or nothing. State 3 takes the picture once AE has
        // left precapture. States 0 and 4 do nothing.
        private void process(CaptureResult result) {
            switch (captureState) {
                case 1: {
                    Integer afState = result.get(CaptureResult.CONTROL_AF_STATE);
                    if (afState == null) {
                        takePicture();
                    } else if (CaptureResult.CONTROL_AF_STATE_FOCUSED_LOCKED == afState
                            || CaptureResult.CONTROL_AF_STATE_NOT_FOCUSED_LOCKED == afState) {
                        Integer aeState = result.get(CaptureResult.CONTROL_AE_STATE);
                        if (aeState == null || aeState == CaptureResult.CONTROL_AE_STATE_CONVERGED) {
                            // Moving to 4 before takePicture keeps later results in the same burst
                            // from requesting a second picture.
                            captureState = 4;
                            takePicture();
                        } else {
                            runPrecapture();
                        }
                    }
                    break;
                }
                case 2: {
                    Integer aeState = result.get(CaptureResult.CONTROL_AE_STATE);
                    if (aeState == null || aeState == CaptureResult.CONTROL_AE_STATE_PRECAPTURE || aeState == CaptureResult.CONTROL_AE_STATE_FLASH_REQUIRED) {
                        captureState = 3;
                    }
                    break;
                }
                case 3: {
                    Integer aeState = result.get(CaptureResult.CONTROL_AE_STATE);
                    if (aeState == null || aeState != CaptureResult.CONTROL_AE_STATE_PRECAPTURE) {
                        captureState = 4;
                        takePicture();
                    }
                    break;
                }
            }
        }

        @Override
        public void onCaptureProgressed(@NonNull CameraCaptureSession session, @NonNull CaptureRequest request, @NonNull CaptureResult partialResult) {
            // Partial results go through the same state machine, so a state can advance before the
            // full result for that frame arrives.
            process(partialResult);
        }

        @Override
        public void onCaptureCompleted(@NonNull CameraCaptureSession session, @NonNull CaptureRequest request, @NonNull TotalCaptureResult result) {
            process(result);
        }
    };

    /**
     * Turns the camera2 id into the index the older Camera API expects in getOrientationHint; an
     * id that is not a plain integer falls back to 1.
     */
    public final int parseCameraIndex(String cameraId) {
        try {
            return Integer.parseInt(cameraId);
        } catch (Exception e) {
            return 1;
        }
    }

    /**
     * The fields keep their references, and release clears them.
     */
    public final void closeCamera() {
        // Each close is tried on its own so a failure closing the session still lets the device be
        // closed.
        if (previewSession != null) {
            try {
                previewSession.close();
            } catch (Exception e) {
                ErrorLogger.logError(e);
            }
        }
        if (cameraDevice != null) {
            try {
                cameraDevice.close();
            } catch (Exception e) {
                ErrorLogger.logError(e);
            }
        }
    }

    /**
     * Closes the record session first so the camera stops feeding the recorder surface before
     * stop. reset leaves the same recorder ready for the next prepareMediaRecorder. A throw from
     * stop, for example when no frames were written, is logged and onRecordComplete still fires when a
     * path exists.
     */
    public void stopRecording() {
        // This must come before stop so no more frames are delivered to the recorder's surface.
        closeRecordSession();

        if (mediaRecorder != null) {
            try {
                mediaRecorder.stop();
            } catch (Exception e) {
                ErrorLogger.logError(e);
            } finally {
                mediaRecorder.reset();
            }
        }
        if (recordCallback != null && !TextUtils.isEmpty(currentVideoPath)) {
            recordCallback.onRecordComplete(currentVideoPath);
        }

        // A new preview session is created here, so the camera shows frames again after the record
        // session is gone; isRecording is cleared only after that request is made.
        startPreview();
        isRecording.set(false);
    }

    /**
     * Creates the handler thread, listens for device angle changes to keep orientationIndex
     * current, and makes sure the output directory exists. Call it once per instance, since each
     * call starts another thread.
     */
    public void init() {
        startBackgroundThread();
        orientationListener = new OrientationEventListener(context) {
            @Override
            public void onOrientationChanged(int orientation) {
                updateOrientation(orientation);
            }
        };
        orientationListener.enable();
        createVideoDirectory();
    }

    public final void createVideoDirectory() {
        // Videos go under the app's external cache directory in a "videorecord" folder. mkdir
        // creates only that last folder.
        videoDirectory = context.getExternalCacheDir().getPath() + "/videorecord";
        File directory = new File(videoDirectory);
        if (!directory.exists()) {
            directory.mkdir();
        }
    }

    /**
     * Checks the directory again, because cache contents can be cleared while the app runs. The
     * name is the timestamp plus ".mp4", so two recordings started in the same second get the same
     * path.
     */
    public final String createVideoFilePath() {
        File directory = new File(videoDirectory);
        if (!directory.exists()) {
            directory.mkdir();
        }
        String filename = createTimestamp();
        File videoFile = new File(videoDirectory, filename + ".mp4");
        return videoFile.getAbsolutePath();
    }

    /**
     * Call after the view is laid out or again after pause. If the texture is ready the camera
     * opens immediately; otherwise the listener opens it with the texture's size once it becomes
     * available.
     */
    public void resume() {
        if (textureView.isAvailable()) {
            openCamera(textureView.getWidth(), textureView.getHeight());
        } else {
            textureView.setSurfaceTextureListener(surfaceTextureListener);
        }
    }

    /**
     * Closes the device and any record session but keeps the recorder, reader and thread, so
     * resume can reopen the camera.
     */
    public void pause() {
        closeCamera();
        closeRecordSession();
    }

    /**
     * Final teardown: the recorder is stopped, reset and released, sessions and device are closed
     * and their fields cleared, and the background looper quits after it delivers messages already
     * due. The instance should not be resumed afterwards.
     */
    public void release() {
        orientationListener.disable();
        orientationListener = null;

        if (mediaRecorder != null) {
            try {
                mediaRecorder.stop();
            } catch (Exception e) {
                ErrorLogger.logError(e);
            } finally {
                mediaRecorder.reset();
                mediaRecorder.release();
            }
            mediaRecorder = null;
        }
        closeRecordSession();
        recordSession = null;
        closeCamera();
        previewSession = null;
        cameraDevice = null;
        backgroundHandler.getLooper().quitSafely();
    }

    /**
     * Walks the camera ids and skips any front-facing lens. For the first other camera with a size
     * that fits, it sets previewSize, sizes the view, and recreates the ImageReader and
     * MediaRecorder. If no size fits, the next camera id is tried. A camera without a stream
     * configuration map ends the search, and an exception is logged.
     */
    public final void setUpCameraOutputs(int width, int height) {
        CameraManager cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        try {
            for (String id : cameraManager.getCameraIdList()) {
                CameraCharacteristics characteristics = cameraManager.getCameraCharacteristics(id);
                Integer facing = characteristics.get(CameraCharacteristics.LENS_FACING);
                if (facing != null && facing == CameraCharacteristics.LENS_FACING_FRONT) {
                    continue;
                }
                StreamConfigurationMap map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
                if (map == null) {
                    return;
                }
                Size[] jpegSizes = map.getOutputSizes(ImageFormat.JPEG);
                Point point = new Point();
                getDisplay().getSize(point);

                sensorOrientation = characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);
                // Sorted ascending by area, so the backwards loop below tries the largest JPEG
                // sizes first.
                Arrays.sort(jpegSizes, new SizeAreaComparator());
                // a sensor mounted at 90 or 270 degrees delivers swapped dimensions
                boolean swappedDimension = 90 == sensorOrientation || 270 == sensorOrientation;

                // Takes the largest size whose upright width is at most 720 and height at most
                // 1280. Example with sensor at 90: 1920x1080 becomes 1080x1920 and is skipped;
                // 1280x720 becomes 720x1280, fits, and previewSize becomes 1280x720 again.
                for (int i = jpegSizes.length - 1; i >= 0; i--) {
                    int jpegWidth = jpegSizes[i].getWidth();
                    int jpegHeight = jpegSizes[i].getHeight();

                    if (swappedDimension) {
                        jpegWidth = jpegSizes[i].getHeight();
                        jpegHeight = jpegSizes[i].getWidth();
                    }
                    if (720 < jpegWidth || 1280 < jpegHeight) {
                        continue;
                    }

                    if (swappedDimension) {
                        // Swapping back stores previewSize in the sensor's own orientation, which
                        // the buffer and recorder sizes use.
                        previewSize = new Size(jpegHeight, jpegWidth);
                    } else {
                        previewSize = new Size(jpegWidth, jpegHeight);
                    }

                    int orientation = context.getResources().getConfiguration().orientation;
                    if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                        // The view keeps the screen width and takes a height from the upright
                        // ratio with integer division. Example: screen width 1080 and 720x1280
                        // gives 1080 by 1080*1280/720 = 1920.
                        textureView.setAspectRatio(point.x, point.x * jpegHeight / jpegWidth);
                    } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        textureView.setAspectRatio(point.x * jpegHeight / jpegWidth, point.x);
                    }
                    if (imageReader != null) {
                        imageReader.close();
                    }
                    // The old recorder is released before it is replaced, so each chosen camera
                    // has exactly one recorder instance.
                    if (mediaRecorder != null) {
                        mediaRecorder.release();
                    }
                    imageReader = ImageReader.newInstance(jpegSizes[i].getWidth(), jpegSizes[i].getHeight(), ImageFormat.JPEG, 3);
                    mediaRecorder = new MediaRecorder();
                    cameraId = id;
                    return;
                }
            }
        } catch (Exception e) {
            ErrorLogger.logError(e);
        }
    }

    public final Display getDisplay() {
        return ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
    }

    /**
     * Size selection must run first: it sets cameraId, previewSize, imageReader and mediaRecorder,
     * which the open and the preview that follows rely on.
     */
    public final void openCamera(int width, int height) {
        setUpCameraOutputs(width, height);
        openCameraById(cameraId);
    }

    public final void runPrecapture() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                previewRequestBuilder.set(CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER, CameraMetadata.CONTROL_AE_PRECAPTURE_TRIGGER_CANCEL);
            } else {
                try {
                    Method method = previewRequestBuilder.getClass().getMethod("set", Class.forName("android.hardware.camera2.CaptureRequest$Key"), Object.class);
                    Class<?> clz = Class.forName("android.hardware.camera2.CaptureRequest");
                    Field field = clz.getDeclaredField("CONTROL_AE_PRECAPTURE_TRIGGER");
                    Object obj = field.get(null);
                    method.invoke(previewRequestBuilder, field.get(null), obj);
                } catch (Exception e) {
                    // ignore
                }
            }
            // The state is set before the capture is sent so its results are handled by the
            // state-2 branch of captureCallback.
            captureState = 2;
            previewSession.capture(previewRequestBuilder.build(), captureCallback, backgroundHandler);
        } catch (Exception e) {
            ErrorLogger.logError(e);
        }
    }

    /**
     * Stops the repeating preview and sends one still capture into imageReader with
     * continuous-picture focus, auto exposure and the torch on. The JPEG orientation comes from
     * getJpegOrientation. When the capture completes, lockFocus restarts the preview. Does nothing
     * if no camera is open.
     */
    public final void takePicture() {
        try {
            if (null == cameraDevice) {
                return;
            }

            final CaptureRequest.Builder captureRequestBuilder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE);
            captureRequestBuilder.addTarget(imageReader.getSurface());
            captureRequestBuilder.set(CaptureRequest.CONTROL_MODE, CameraMetadata.CONTROL_MODE_AUTO);
            captureRequestBuilder.set(CaptureRequest.CONTROL_AE_MODE, CameraMetadata.CONTROL_AE_MODE_ON);
            captureRequestBuilder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_TORCH);
            captureRequestBuilder.set(CaptureRequest.CONTROL_AF_MODE, CameraMetadata.CONTROL_AF_MODE_CONTINUOUS_PICTURE);

            int displayRotation = getDisplay().getRotation();
            captureRequestBuilder.set(CaptureRequest.JPEG_ORIENTATION, getJpegOrientation(displayRotation));

            CameraCaptureSession.CaptureCallback captureCallback = new CameraCaptureSession.CaptureCallback() {
                @Override
                public void onCaptureCompleted(@NonNull CameraCaptureSession session, @NonNull CaptureRequest request, @NonNull TotalCaptureResult result) {
                    lockFocus();
                }
            };
            previewSession.stopRepeating();
            // A null handler makes camera2 deliver this callback on the calling thread's looper.
            previewSession.capture(captureRequestBuilder.build(), captureCallback, null);
        } catch (Exception e) {
            ErrorLogger.logError(e);
        }
    }

    /**
     * Switches exposure to automatic flash on the given builder only; it builds and sends nothing.
     */
    public final void lockExposure(CaptureRequest.Builder requestBuilder) {
        requestBuilder.set(CaptureRequest.CONTROL_AE_MODE, CameraMetadata.CONTROL_AE_MODE_ON_AUTO_FLASH);
    }

    /**
     * Sends one request that cancels any focus trigger with auto-flash exposure, resets
     * captureState to 0, then resumes the repeating previewRequest built in startPreview.
     */
    public final void lockFocus() {
        try {
            previewRequestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_CANCEL);
            lockExposure(previewRequestBuilder);
            previewSession.capture(previewRequestBuilder.build(), captureCallback, backgroundHandler);
            captureState = 0;
            previewSession.setRepeatingRequest(previewRequest, captureCallback, backgroundHandler);
        } catch (Exception e) {
            ErrorLogger.logError(e);
        }
    }

    /**
     * Applies auto control and exposure, plus torch or no flash from flashOn, and starts the
     * repeating record request. No capture callback is given, so captureCallback's state machine
     * does not run during recording.
     */
    public final void updateRecordingRequest() {
        if (null == cameraDevice) {
            return;
        }
        try {
            recordRequestBuilder.set(CaptureRequest.CONTROL_MODE, CameraMetadata.CONTROL_MODE_AUTO);
            recordRequestBuilder.set(CaptureRequest.CONTROL_AE_MODE, CameraMetadata.CONTROL_AE_MODE_ON);

            if (flashOn.get()) {
                recordRequestBuilder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_TORCH);
            } else {
                recordRequestBuilder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_OFF);
            }

            recordSession.setRepeatingRequest(recordRequestBuilder.build(), null, backgroundHandler);
        } catch (Exception e) {
            ErrorLogger.logError(e);
        }
    }

    /**
     * Returns without effect if already recording, if no camera is open, or before sizes or the
     * texture exist. Any earlier record session is closed and the recorder is prepared with a new
     * file before a session is built that feeds both the texture and the recorder.
     */
    public void startRecording() {
        if (isRecording.get()) {
            return;
        }
        if (null == cameraDevice || null == previewSize || !textureView.isAvailable()) {
            return;
        }
        try {
            closeRecordSession();
            prepareMediaRecorder();
            SurfaceTexture surfaceTexture = textureView.getSurfaceTexture();
            // The buffer is sized again to previewSize, since the texture's default buffer size
            // may not match the camera output.
            surfaceTexture.setDefaultBufferSize(previewSize.getWidth(), previewSize.getHeight());
            recordRequestBuilder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_RECORD);
            List<Surface> surfaces = new ArrayList<>();

            // Set up Surface for the camera preview
            Surface previewSurface = new Surface(surfaceTexture);
            surfaces.add(previewSurface);
            recordRequestBuilder.addTarget(previewSurface);

            // Set up Surface for the MediaRecorder
            Surface recorderSurface = mediaRecorder.getSurface();
            surfaces.add(recorderSurface);
            recordRequestBuilder.addTarget(recorderSurface);

            isRecording.set(true);
            // Creating this session replaces the preview session on the device, so preview frames
            // come from the record request from here on.
            cameraDevice.createCaptureSession(surfaces
                    , new CameraCaptureSession.StateCallback() {
                        @Override
                        public void onConfigured(@NonNull CameraCaptureSession session) {
                            recordSession = session;
                            updateRecordingRequest();
                            // Start the MediaRecorder on the UI thread
                            UiExecutor.post(() -> {
                                        // 如果已经取消录制，则不开启
                                        if (!isRecording.get()) {
                                            return;
                                        }
                                        // The recorder starts only after the record request is
                                        // repeating, so its surface receives frames from the
                                        // start.
                                        mediaRecorder.start();
                                        if (recordCallback != null) {
                                            recordCallback.onStart();
                                        }
                                    }
                            );
                        }

                        @Override
                        public void onConfigureFailed(@NonNull CameraCaptureSession session) {
                            isRecording.set(false);
                            // reset returns the prepared recorder to idle so the next
                            // prepareMediaRecorder can configure it again.
                            mediaRecorder.reset();
                            startPreview();
                        }
                    }, backgroundHandler);
        } catch (Exception e) {
            // Undoes the flag and recorder preparation if any step before the session callback
            // throws, so a later start is not blocked.
            isRecording.set(false);
            mediaRecorder.reset();
            ErrorLogger.logError(e);
        }
    }

    public void setRecordCallback(VideoRecordListener recordCallback) {
        this.recordCallback = recordCallback;
    }

    /**
     * Toggles between camera ids "1" and "0"; any other current id switches to "1". It is ignored
     * while no camera is open, while recording, or while another switch is running. The flag
     * clears as soon as the open request is made, not when the new device opens.
     */
    public void switchCamera() {
        if (cameraDevice == null) {
            return;
        }
        if (isRecording.get()) {
            return;
        }

        if (isSwitching.getAndSet(true)) {
            return;
        }
        closeCamera();
        openCameraById(TextUtils.equals(cameraId, String.valueOf(1)) ? String.valueOf(0) : String.valueOf(1));
        isSwitching.set(false);
    }

    /**
     * Stores the id, waits up to 2500 ms for cameraOpenLock, then checks the camera permission and
     * asks CameraManager to open the device with callbacks on backgroundHandler. On a timeout
     * nothing is opened. If the permission is missing or the open throws, the permit is returned
     * at once, because no state callback will arrive to return it.
     */
    public final void openCameraById(String id) {
        try {
            cameraId = id;
            CameraManager cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
            if (!cameraOpenLock.tryAcquire(2500, TimeUnit.MILLISECONDS)) {
                return;
            }
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                cameraOpenLock.release();
                return;
            }
            cameraManager.openCamera(id, cameraStateCallback, backgroundHandler);
        } catch (InterruptedException e) {
            // Interruption happens while waiting for the permit, before it is held, so no release
            // is done on this path.
            ErrorLogger.logError(e);
        } catch (Exception e) {
            cameraOpenLock.release();
            ErrorLogger.logError(e);
        }
    }

    /**
     * Maps the buffer onto the view for the current display rotation; ROTATION_0 leaves an
     * identity matrix. Does nothing until previewSize is known.
     */
    public final void configureTransform(int viewWidth, int viewHeight) {
        if (null == textureView || null == previewSize) {
            return;
        }
        int rotation = getDisplay().getRotation();
        Matrix matrix = new Matrix();
        RectF viewRect = new RectF(0, 0, viewWidth, viewHeight);
        // Width and height are swapped because the buffer is in sensor orientation while the view
        // is upright.
        RectF bufferRect = new RectF(0, 0, previewSize.getHeight(), previewSize.getWidth());
        float centerX = viewRect.centerX();
        float centerY = viewRect.centerY();
        if (Surface.ROTATION_90 == rotation || Surface.ROTATION_270 == rotation) {
            bufferRect.offset(centerX - bufferRect.centerX(), centerY - bufferRect.centerY());
            matrix.setRectToRect(viewRect, bufferRect, Matrix.ScaleToFit.FILL);
            // The larger ratio makes the preview cover the whole view, cropping rather than
            // letterboxing. Example: a 1920x1080 view with 1280x720 preview gives max(1080/720,
            // 1920/1280) = 1.5.
            float scale = Math.max(
                    (float) viewHeight / previewSize.getHeight(),
                    (float) viewWidth / previewSize.getWidth());
            matrix.postScale(scale, scale, centerX, centerY);
            // ROTATION_90 is 1 and ROTATION_270 is 3, so this turns the image by -90 or +90
            // degrees around the view's center.
            matrix.postRotate(90 * (rotation - 2), centerX, centerY);
        } else if (Surface.ROTATION_180 == rotation) {
            matrix.postRotate(180, centerX, centerY);
        }
        textureView.setTransform(matrix);
    }

    /**
     * Calls during recording are ignored; the value is picked up by updateRecordingRequest when
     * the next recording's session is configured.
     */
    public void setFlashEnabled(boolean enable) {
        if (isRecording.get()) {
            return;
        }
        flashOn.set(enable);
    }

    public final void updateOrientation(int orientation) {
        // ORIENTATION_UNKNOWN, reported for example when the device lies flat, keeps the last
        // index and sends no callback.
        if (orientation == OrientationEventListener.ORIENTATION_UNKNOWN) {
            return;
        }

        // Example: an angle of 100 falls in 45 to 134 and gives index 2, and 350 gives index 0.
        if (orientation >= 0 && orientation < 45 || orientation >= 315) {
            orientationIndex = 0;
        } else if (orientation >= 45 && orientation < 135) {
            orientationIndex = 2;
        } else if (orientation >= 135 && orientation < 225) {
            orientationIndex = 1;
        } else if (orientation >= 225 && orientation < 315) {
            orientationIndex = 3;
        }
        if (orientationCallback != null) {
            orientationCallback.onOrientationIndexChanged(orientationIndex);
        }
    }

    /**
     * Picks the recorder's rotation from the UI orientation, the device index and the lens facing,
     * which it reads through the older Camera API. In portrait, index 2 or 3 gives 0 and a front
     * lens gives 270. In landscape, index 0 or 1 gives 270 for a front lens and 90 otherwise.
     * Every other case uses getJpegOrientation for the current display rotation.
     */
    public final int getOrientationHint() {
        android.hardware.Camera.CameraInfo info = new android.hardware.Camera.CameraInfo();
        android.hardware.Camera.getCameraInfo(parseCameraIndex(cameraId), info);
        boolean isPortrait = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        if (isPortrait) {
            if (orientationIndex == 3 || orientationIndex == 2) {
                return 0;
            }
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                return 270;
            }
        } else {
            if (orientationIndex == 0 || orientationIndex == 1) {
                return info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT ? 270 : 90;
            }
        }
        int displayRotation = getDisplay().getRotation();
        return getJpegOrientation(displayRotation);
    }

    public final int getJpegOrientation(int displayRotation) {
        // Example: display rotation 0 maps to 90; with a sensor at 90 this gives (90 + 90 + 270) %
        // 360 = 90, and with a sensor at 270 it gives 270.
        return (ORIENTATIONS.get(displayRotation) + sensorOrientation + 270) % 360;
    }

    /**
     * MediaRecorder needs this order: sources, then output format, then file, rates, size and
     * encoders, then prepare. Output is 2,000,000 bit/s H.264 video at 25 fps in previewSize with
     * AAC audio from the microphone. Each call picks a new output path and records it in
     * currentVideoPath for stopRecording.
     */
    public final void prepareMediaRecorder() throws IOException {
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mediaRecorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        currentVideoPath = createVideoFilePath();
        mediaRecorder.setOutputFile(currentVideoPath);
        mediaRecorder.setVideoEncodingBitRate(2000000);
        mediaRecorder.setVideoFrameRate(25);
        mediaRecorder.setVideoSize(previewSize.getWidth(), previewSize.getHeight());
        mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
        mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        mediaRecorder.setOrientationHint(getOrientationHint());
        mediaRecorder.prepare();
    }

    /**
     * Only closes the session; the field keeps its reference until release clears it.
     */
    public final void closeRecordSession() {
        if (recordSession != null) {
            try {
                recordSession.close();
            } catch (Exception e) {
                ErrorLogger.logError(e);
            }
        }
    }

    public final String createTimestamp() {
        // Second-level timestamp in the device's default time zone, for example 20240101_120000
        // style; it is the whole file name before ".mp4".
        return new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
    }

    /**
     * Builds a preview request on the texture surface with auto exposure, no flash and
     * continuous-picture focus. It then creates a session that also includes the ImageReader
     * surface. Once configured, it stores the session and repeats the request through
     * captureCallback on backgroundHandler. Failures are logged.
     */
    public void startPreview() {
        try {
            SurfaceTexture surfaceTexture = textureView.getSurfaceTexture();
            surfaceTexture.setDefaultBufferSize(previewSize.getWidth(), previewSize.getHeight());
            Surface previewSurface = new Surface(surfaceTexture);
            previewRequestBuilder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
            previewRequestBuilder.addTarget(previewSurface);
            previewRequestBuilder.set(CaptureRequest.CONTROL_AE_MODE, CameraMetadata.CONTROL_AE_MODE_ON);
            previewRequestBuilder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_OFF);
            previewRequestBuilder.set(CaptureRequest.CONTROL_AF_MODE, CameraMetadata.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
            cameraDevice.createCaptureSession(Arrays.asList(previewSurface,
                    imageReader.getSurface()), new CameraCaptureSession.StateCallback() {

                @Override
                public void onConfigured(@NonNull CameraCaptureSession session) {
                    // The device may have been closed between the request and this callback; the
                    // session is then left unused.
                    if (cameraDevice == null) {
                        return;
                    }
                    previewSession = session;
                    previewRequest = previewRequestBuilder.build();
                    try {
                        previewSession.setRepeatingRequest(previewRequest, captureCallback, backgroundHandler);
                    } catch (Exception e) {
                        ErrorLogger.logError(e);
                    }
                }

                @Override
                public void onConfigureFailed(@NonNull CameraCaptureSession session) {

                }
            }, null);

        } catch (Exception e) {
            ErrorLogger.logError(e);
        }
    }

    public void setOrientationCallback(OrientationCallback callback) {
        this.orientationCallback = callback;
    }


    /**
     * Each call starts a new thread named "CameraBackground"; the handler on its looper receives
     * camera callbacks until release quits it.
     */
    public final void startBackgroundThread() {
        HandlerThread backgroundThread = new HandlerThread("CameraBackground");
        backgroundThread.start();
        this.backgroundHandler = new Handler(backgroundThread.getLooper());
    }


    /**
     * Orders sizes by pixel area, smallest first. For example, 1280x720 (921600) sorts before
     * 1920x1080 (2073600).
     */
    public static class SizeAreaComparator implements Comparator<Size> {

        @Override
        public int compare(Size o1, Size o2) {
            // Multiplying as long keeps large sizes from overflowing int, and signum turns the
            // difference into -1, 0 or 1.
            return Long.signum((long) o1.getWidth() * o1.getHeight()
                    - (long) o2.getWidth() * o2.getHeight());
        }
    }
}
