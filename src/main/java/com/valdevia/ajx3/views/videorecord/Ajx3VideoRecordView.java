/*
 * A camera video-recording view for the ajx3 layer. It shows a full-size VideoRecordTextureView
 * preview driven by a VideoRecordCameraController, which is created and resumed during
 * construction. The controller's orientation, start and completion callbacks become the JS events
 * RecordVideoUpdateDeviceOrientation, RecordVideoStarted and RecordVideoFinished, each tagged with
 * the property's node id. Page lifecycle calls pause, resume and finally release the controller.
 * Binding and attribute calls go to a VideoRecordProperty, and the public record, camera and flash
 * methods forward to the controller.
 */
package com.valdevia.ajx3.views.videorecord;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.autonavi.minimap.ajx3.IPageLifeCircleView;
import com.autonavi.minimap.ajx3.context.IAjxContext;
import com.autonavi.minimap.ajx3.core.EventInfo;
import com.autonavi.minimap.ajx3.dom.AjxDomNode;
import com.autonavi.minimap.ajx3.widget.property.BaseProperty;
import com.autonavi.minimap.ajx3.widget.view.ViewExtension;

import java.io.File;

import unnamed.VideoRecordListener;
import unnamed.VideoRecordProperty;

@SuppressLint("ViewConstructor")
public class Ajx3VideoRecordView extends FrameLayout implements ViewExtension, IPageLifeCircleView {
    private final IAjxContext mAjxContext;
    private final Context mContext;
    private final VideoRecordProperty mProperty;
    private String mCurrentOrientation;
    private VideoRecordCameraController mCameraController;
    private VideoRecordCameraController.OrientationCallback mPhoneOrientationChangeListener;

    public Ajx3VideoRecordView(IAjxContext context) {
        super(context.getNativeContext());
        mAjxContext = context;
        mContext = context.getNativeContext();

        // The event helpers read mProperty, which is assigned only after initView returns, so
        // controller callbacks must not fire before the constructor finishes.
        initView();

        mProperty = new VideoRecordProperty(this, context);
    }

    private void initView() {
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        VideoRecordTextureView textureView = new VideoRecordTextureView(mContext);
        textureView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(textureView);

        mCameraController = new VideoRecordCameraController(mAjxContext.getNativeContext(), textureView);
        mCameraController.setOrientationCallback(new VideoRecordCameraController.OrientationCallback() {
            @Override
            public void onOrientationIndexChanged(int index) {
                onOrientationRotate(index);
            }
        });
        mCameraController.setRecordCallback(new VideoRecordListener() {
            @Override
            public void onRecordComplete(String fullPath) {
                notifyRecordComplete(fullPath);
            }

            @Override
            public void onStart() {
                notifyRecordStart();
            }
        });
        // Opens the camera at construction; this is why onPageResume skips its first call.
        mCameraController.resume();
    }

    private void notifyOrientationRotate(@NonNull String result) {
        // Suppresses repeats of the same orientation. The first report is always sent because
        // mCurrentOrientation starts null.
        if (TextUtils.equals(mCurrentOrientation, result)) {
            return;
        }
        mCurrentOrientation = result;

        mAjxContext.invokeJsEvent(new EventInfo.Builder()
                .setEventName("RecordVideoUpdateDeviceOrientation")
                .setNodeId(mProperty.getNodeId())
                .addContent("deviceOrientation", result)
                .build());
    }

    private void notifyRecordComplete(String fullPath) {
        // The code is 0 only when the path is non-null and names an existing, non-empty file;
        // otherwise it is -1. It is sent as the string "0" or "-1", and videoPath may be null.
        int code = -1;
        if (fullPath != null) {
            File file = new File(fullPath);
            if (file.exists() && file.length() > 0) {
                code = 0;
            }
        }

        mAjxContext.invokeJsEvent(new EventInfo.Builder()
                .setEventName("RecordVideoFinished")
                .setNodeId(mProperty.getNodeId())
                .addContent("videoPath", fullPath)
                .addContent("code", String.valueOf(code))
                .build());
    }

    private void notifyRecordStart() {
        mAjxContext.invokeJsEvent(new EventInfo.Builder()
                .setEventName("RecordVideoStarted")
                .setNodeId(mProperty.getNodeId())
                .build());
    }

    private void onOrientationRotate(int index) {
        // Indexes 0 to 3 map to bottom, top, left and right; any other index sends no event and
        // leaves mCurrentOrientation unchanged.
        switch (index) {
            case 0:
                notifyOrientationRotate("bottom");
                break;
            case 1:
                notifyOrientationRotate("top");
                break;
            case 2:
                notifyOrientationRotate("left");
                break;
            case 3:
                notifyOrientationRotate("right");
                break;
        }
    }

    @Override
    public void bind(AjxDomNode ajxDomNode) {
        mProperty.bind(ajxDomNode);
    }

    @Override
    public void bindStrictly(long nodeId) {
        mProperty.bindStrictly(nodeId);
    }

    @Override
    public Object getAttribute(String key) {
        return mProperty.getAttribute(key);
    }

    @Override
    public BaseProperty getProperty() {
        return mProperty;
    }

    @Override
    public float getSize(String key) {
        return mProperty.getSize(key);
    }

    @Override
    public Object getStyle(int key) {
        return mProperty.getStyle(key);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mProperty.onDraw(canvas);
    }

    @Override
    public void onNewIntent() {

    }

    @Override
    public void onPageDestroy() {
        // After this the controller is null. Only onPageResume checks for that, so other
        // controller-using methods must not be called after the page is destroyed.
        mCameraController.release();
        mCameraController = null;
    }

    @Override
    public void onPageResume(boolean isFirst) {
        // The first resume finds the camera that initView opened; later ones reopen what
        // onPageStop closed.
        if (!isFirst && mCameraController != null) {
            mCameraController.resume();
        }
    }

    @Override
    public void onPageStop(boolean isFirst) {
        // Pauses on every stop, including the first, and the matching non-first resume reopens the
        // camera.
        mCameraController.pause();
    }

    @Override
    public void setAttribute(String key, Object value, boolean isDiff, boolean isRelayout, boolean isTouch, boolean isImmediate) {
        mProperty.updateAttribute(key, value, isDiff, isRelayout, isTouch, isImmediate);
    }

    @Override
    public void setSize(String key, float value, boolean isDiff, boolean isRelayout, boolean isTouch, boolean isImmediate) {
        mProperty.updateSize(key, value, isDiff, isRelayout, isTouch, isImmediate);
    }

    @Override
    public void setStyle(int state, int key, Object value, boolean isDiff, boolean isRelayout, boolean isTouch, boolean isImmediate) {
        mProperty.updateStyle(state, key, value, isDiff, isRelayout, isTouch, isImmediate);
    }

    /**
     * The result arrives later through onRecordComplete as a RecordVideoFinished event.
     */
    public void startRecord() {
        mCameraController.startRecording();
    }

    public void stopRecord() {
        mCameraController.stopRecording();
    }

    public void switchCamera() {
        mCameraController.switchCamera();
    }

    public void toggleFlashlight(boolean enabled) {
        mCameraController.setFlashEnabled(enabled);
    }

    @Override
    public void updateDiffProperty() {
        mProperty.updateDiffProperty();
    }
}
