/*
 * Provides a native ajx view that scans several QR codes from a camera preview and reports the
 * result to the page. The constructor builds the config, inflates the layout, creates the camera
 * manager over the preview view, wraps itself in a ViewProperty for the DOM bindings, and then
 * checks camera permission, starting the camera when it is allowed. Detected barcodes are drawn on
 * the result point view. With scan type "1", every code is mapped to view coordinates and sent as
 * a JSON array; otherwise a single code is sent as its text. Each outcome goes out twice: as an
 * ajx event on the bound node and as a "multi_qr_scan" event through the JsBridge service.
 * Page-facing methods stop, restart, zoom, toggle the torch or change the scan type, and
 * onPageDestroy releases the camera.
 */
package com.valdevia.ajx3.views;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.Size;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.camera.view.PreviewView;

import com.autonavi.minimap.ajx3.IPageLifeCircleView;
import com.autonavi.minimap.ajx3.context.IAjxContext;
import com.autonavi.minimap.ajx3.core.EventInfo;
import com.autonavi.minimap.ajx3.dom.AjxDomNode;
import com.autonavi.minimap.ajx3.util.DimensionUtils;
import com.autonavi.minimap.ajx3.widget.property.BaseProperty;
import com.autonavi.minimap.ajx3.widget.view.ViewExtension;
import com.autonavi.minimap.common.R;
import com.valdevia.global.AMapAppGlobal;
import com.valdevia.multiscan.view.ScanResultPointView;
import com.valdevia.multiscan.view.ViewfinderView;
import com.google.mlkit.vision.barcode.common.Barcode;

import java.net.URLEncoder;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.JsBridge;
import unnamed.ServiceLocator2;
import unnamed.QrCameraManager;
import unnamed.ScanConfig;
import unnamed.PermissionChecker;
import unnamed.PermissionResult;
import unnamed.ViewProperty;

@SuppressLint("ViewConstructor")
public class Ajx3MultiQrScan extends FrameLayout implements ViewExtension, IPageLifeCircleView {

    private final IAjxContext mIAjxContext;

    private final Context mContext;
    private final ViewProperty mProperty;

    /**
     * Ajx event names passed to callbackToAjx; only the success event carries a JSON payload.
     */
    private final static String EVENT_NAME_SCAN_SUCCESS_RES = "scanSuccessRes";
    private final static String EVENT_NAME_SCAN_MULTI_PAUSE = "scanMultiQRPause";
    private final static String EVENT_NAME_DOUBLE_TAP_GESTURE_ACTION = "doubleTapGesture";

    /**
     * Passed to the camera manager, viewfinder and result point view; flashLightAction,
     * setSupportDoubleTapGesture and updateScanType change it later.
     */
    private ScanConfig mScanConfig;
    private QrCameraManager mCameraManager;

    private FrameLayout mRootLayout;
    private PreviewView mPreviewView;
    private ViewfinderView mViewfinderView;
    private ScanResultPointView mScanResultPointView;

    public Ajx3MultiQrScan(@NonNull IAjxContext context) {
        super(context.getNativeContext());

        mIAjxContext = context;

        mContext = context.getNativeContext();

        // The config must exist before initView and initCamera, which both pass it on, and
        // initView must run before initCamera, which needs mPreviewView.
        initConfig();

        initView(context.getNativeContext());
        initCamera();

        // Created before the permission check because callbackToAjx reads the node id from
        // mProperty.
        mProperty = new ViewProperty(this, context);

        requestCameraPermission();
    }

    /**
     * json字符串,code(int),信息:code 值为 1 表示扫描成功且会有扫描到的二维码信息,为 0 表示扫描失败
     */
    private JSONObject assembleJson(int code, String result) {
        // A JSONException is swallowed, so a partly filled object can be returned.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("code", code);
            jsonObject.put("resStr", result);
            jsonObject.put("scanType", mScanConfig.getScanType());
        } catch (JSONException ignore) {
        }
        return jsonObject;
    }

    private void callbackToAjx(String eventName, String result) {
        if (TextUtils.isEmpty(eventName)) {
            return;
        }
        final EventInfo.Builder builder = new EventInfo.Builder();
        builder.setNodeId(mProperty.getNodeId());
        builder.setEventName(eventName);
        // Only the success event gets content, with code 1 for non-empty text and 0 otherwise. A
        // permission denial sends "", so the page receives code 0.
        if (TextUtils.equals(eventName, EVENT_NAME_SCAN_SUCCESS_RES)) {
            JSONObject content = assembleJson(TextUtils.isEmpty(result) ? 0 : 1, result);
            builder.setContent(content);
        }

        final EventInfo event = builder.build();

        mIAjxContext.invokeJsEvent(event);
    }

    private void closeLight() {
        if (mCameraManager == null) {
            return;
        }
        mCameraManager.turnOffFlash();
    }

    private void initCamera() {
        mCameraManager = new QrCameraManager(mContext, mPreviewView, mScanConfig);
        mCameraManager.setOnBarcodesDetectedListener(this::onBarcodesDetected);

        mCameraManager.setOnDoubleTapListener(this::handleDoubleTapGesture);
    }

    private void initConfig() {
        ScanConfig.Builder builder = new ScanConfig.Builder();
        // Start-up defaults: torch off, double tap ignored, multi-code scanning, and automatic
        // start.
        builder.setTorchEnabled(false);
        builder.setSupportDoubleTapGesture(false);
        builder.setSingleScan(false);
        builder.setAutoStart(true);
        mScanConfig = builder.build();
    }

    private void initView(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with this view as parent and attached directly, so the layout's views are
        // children of this FrameLayout.
        inflater.inflate(R.layout.multi_qr_scan_layout, this, true);

        mRootLayout = findViewById(R.id.rl_act_root);
        mPreviewView = findViewById(R.id.previewView);
        // Fill-and-center crops the camera image to cover the preview; scanSuccessTypeServer
        // repeats this mapping when it converts code boxes to view coordinates.
        mPreviewView.setScaleType(PreviewView.ScaleType.FILL_CENTER);
        mViewfinderView = findViewById(R.id.viewfinderView);

        mScanResultPointView = findViewById(R.id.result_point_view);
        mScanResultPointView.setOnResultPointClickListener(new ScanResultPointView.OnResultPointClickListener() {
            @Override
            public void onCancel() {
                // Cancelling pauses the camera, clears and hides the drawn points, and tells the
                // JS side with action "cancel".
                mCameraManager.setPaused(true);
                mScanResultPointView.clearResultPoints();
                mScanResultPointView.setVisibility(GONE);

                try {
                    JSONObject resultJson = new JSONObject();
                    resultJson.put("action", "cancel");
                    ServiceLocator2.getService(JsBridge.class).sendEvent("multi_qr_scan", resultJson.toString());
                } catch (Exception ignore) {
                }
            }

            @Override
            public void onResult(String result) {
                // A code picked on the result point view is reported with isPopup true, unlike
                // results found directly on detection.
                scanSuccess(result, true);
            }

            @Override
            public void onPause() {
                // The pause is sent both as an ajx event without content and as a JsBridge event.
                callbackToAjx(EVENT_NAME_SCAN_MULTI_PAUSE, "");
                try {
                    JSONObject resultJson = new JSONObject();
                    resultJson.put("action", EVENT_NAME_SCAN_MULTI_PAUSE);
                    ServiceLocator2.getService(JsBridge.class).sendEvent("multi_qr_scan", resultJson.toString());
                } catch (Exception ignore) {
                }
            }
        });

        mViewfinderView.setScanConfig(mScanConfig);
        mScanResultPointView.setScanConfig(mScanConfig);
    }

    private boolean hasCameraPermission() {
        return ServiceLocator2.getService(PermissionChecker.class).hasPermission(Manifest.permission.CAMERA);
    }

    private void handleDoubleTapGesture() {
        // Stays false from initConfig until setSupportDoubleTapGesture(true), so double taps are
        // dropped by default.
        if (!mScanConfig.isSupportDoubleTapGesture()) {
            return;
        }

        callbackToAjx(EVENT_NAME_DOUBLE_TAP_GESTURE_ACTION, "");
    }

    private void onCameraPermissionResult(PermissionResult result) {
        if (result.isGranted()) {
            // Same start sequence as the granted branch of requestCameraPermission.
            mCameraManager.startCamera();
            mRootLayout.setVisibility(VISIBLE);
            return;
        }

        //权限不通过的回调
        callbackToAjx(EVENT_NAME_SCAN_SUCCESS_RES, "");
        // After the code 0 success event, the JS side also gets action "requestCameraPermission"
        // with value "permission_fail".
        try {
            JSONObject resultJson = new JSONObject();
            resultJson.put("action", "requestCameraPermission");
            resultJson.put("value", "permission_fail");
            ServiceLocator2.getService(JsBridge.class).sendEvent("multi_qr_scan", resultJson.toString());
        } catch (Exception ignore) {
        }
    }

    private void onBarcodesDetected(Bitmap bitmap, List<Barcode> barcodes) {
        // Result points are laid out against the preview's current pixel size.
        mScanResultPointView.showResultPoints(barcodes, bitmap, new Size(mPreviewView.getWidth(), mPreviewView.getHeight()));
        mScanResultPointView.setVisibility(VISIBLE);

        // Compared as a string, so only exactly "1" selects the server form; any other value,
        // including null, selects the client form.
        if ("1".equals(mScanConfig.getScanType())) {
            //扫描结果为服务端结果
            scanSuccessTypeServer(bitmap, barcodes);
        } else {
            //扫描结果为客户端结果
            if (barcodes != null && barcodes.size() == 1) {
                // Only a single detected code is reported here. With two or more codes nothing is
                // sent from this method; a result can still arrive through the result point view's
                // onResult.
                scanSuccess(barcodes.get(0).getDisplayValue(), false);
            }
        }
    }

    private void openLight() {
        if (mCameraManager == null) {
            return;
        }
        mCameraManager.turnOnFlash();
    }

    private void requestCameraPermission() {
        boolean hasCameraPermission = hasCameraPermission();

        //业务层面把权限结果也回传业务
        try {
            JSONObject resultJson = new JSONObject();
            resultJson.put("action", "prepareStart");
            // Reports whether permission is already held before any request is made, as a JSON
            // boolean.
            resultJson.put("value", hasCameraPermission);
            ServiceLocator2.getService(JsBridge.class).sendEvent("multi_qr_scan", resultJson.toString());
        } catch (Exception ignore) {
        }

        if (hasCameraPermission) {
            mCameraManager.startCamera();
            mRootLayout.setVisibility(VISIBLE);
        } else {
            // Without a top activity no request is made and no callback follows, so the camera
            // stays off and the root layout keeps its current visibility.
            if (null != AMapAppGlobal.getTopActivity()) {
                ServiceLocator2.getService(PermissionChecker.class).requestPermission(Manifest.permission.CAMERA, this::onCameraPermissionResult);
            }
        }
    }

    private void scanSuccess(String result, boolean isPopup) {
        // Empty text is ignored, but the "[]" that scanSuccessTypeServer produces when no code is
        // usable is not empty, so it still stops scanning.
        if (TextUtils.isEmpty(result)) {
            return;
        }

        // Turns off the torch, hides the viewfinder and preview, and stops the preview;
        // restartScan undoes each of these steps.
        closeLight();

        mViewfinderView.setVisibility(GONE);
        mPreviewView.setVisibility(GONE);
        mCameraManager.stopPreview();
        callbackToAjx(EVENT_NAME_SCAN_SUCCESS_RES, result);

        try {
            JSONObject resultJson = new JSONObject();
            resultJson.put("action", EVENT_NAME_SCAN_SUCCESS_RES);
            resultJson.put("value", result);
            // The "msg" field carries isPopup, telling whether the result came from tapping a
            // point rather than from detection.
            resultJson.put("msg", isPopup);
            ServiceLocator2.getService(JsBridge.class).sendEvent("multi_qr_scan", resultJson.toString());
        } catch (Exception ignore) {
        }
    }

    private void scanSuccessTypeServer(Bitmap bitmap, List<Barcode> barcodes) {

        JSONArray result = new JSONArray();
        Matrix matrix = new Matrix();

        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        // The visible area is this view's size minus its padding, in pixels.
        int visualWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int visualHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        float dx = 0;
        float dy = 0;

        // Compares aspect ratios by cross-multiplying. Example: a 1080x1920 bitmap in a 1080x2160
        // area gives 2332800 > 2073600, so the scale is 2160/1920 = 1.125 and dx = (1080 − 1215) /
        // 2 = −67.5, which shifts boxes left to match the cropped sides.
        if (bitmapWidth * visualHeight > visualWidth * bitmapHeight) {
            float sizeScale = visualHeight / (float) bitmapHeight;
            matrix.setScale(sizeScale, sizeScale);
            dx = (visualWidth - bitmapWidth * sizeScale) * 0.5f;
        } else {
            float sizeScale = visualWidth / (float) bitmapWidth;
            matrix.setScale(sizeScale, sizeScale);
            // In the other branch the width fills exactly, and dy centers any vertical overflow in
            // the same way.
            dy = (visualHeight - bitmapHeight * sizeScale) * 0.5f;
        }

        //bitmap缩放比例+padding
        for (Barcode barcode : barcodes) {
            Rect rect = barcode.getBoundingBox();
            // Codes without a bounding box or display text are left out of the array.
            if (barcode.getBoundingBox() == null) {
                continue;
            }
            String displayValue = barcode.getDisplayValue();
            if (TextUtils.isEmpty(displayValue)) {
                continue;
            }

            try {
                JSONObject json = new JSONObject();

                JSONObject frameJson = new JSONObject();
                RectF srcRect = new RectF(rect);
                RectF dstRect = new RectF();
                matrix.mapRect(dstRect, srcRect);

                // Each box is scaled, shifted by the centering offset, converted from pixels to
                // standard units and truncated to int.
                frameJson.put("x", (int) DimensionUtils.pixelToStandardUnit(dstRect.left + dx));
                frameJson.put("y", (int) DimensionUtils.pixelToStandardUnit(dstRect.top + dy));
                frameJson.put("w", (int) DimensionUtils.pixelToStandardUnit(dstRect.width()));
                frameJson.put("h", (int) DimensionUtils.pixelToStandardUnit(dstRect.height()));

                json.put("frame", frameJson);

                // The code text is URL-encoded as UTF-8 before it is placed in the JSON.
                json.put("qrCode", URLEncoder.encode(displayValue, "UTF-8"));
                // A fresh random id is generated for each code on every scan.
                json.put("qrId", UUID.randomUUID().toString());

                result.put(json);
            } catch (Exception ignore) {
            }
        }

        // The array is sent as a string through the same success path as a client result.
        scanSuccess(result.toString(), false);
    }

    @Override
    public void bind(AjxDomNode ajxDomNode) {
        mProperty.bind(ajxDomNode);
    }

    @Override
    public void bindStrictly(long nodeId) {
        mProperty.bindStrictly(nodeId);
    }

    public void flashLightAction(boolean isOpen) {
        // Rebuilds the default config if it is missing. The torch flag is saved so that
        // restartScan can reapply it.
        if (null == mScanConfig) {
            initConfig();
        }
        mScanConfig.setTorchEnabled(isOpen);

        if (isOpen) {
            openLight();
        } else {
            closeLight();
        }
    }

    @Override
    public Object getAttribute(String key) {
        return mProperty.getAttribute(key);
    }

    @NonNull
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
        // The bound property draws on top of whatever the layout has drawn.
        mProperty.onDraw(canvas);
    }

    @Override
    public void onNewIntent() {

    }

    @Override
    public void onPageDestroy() {
        if (mCameraManager == null) {
            return;
        }
        // The camera manager is released only on page destroy; resume and stop do nothing.
        mCameraManager.release();
    }

    @Override
    public void onPageResume(boolean isFirst) {
    }

    @Override
    public void onPageStop(boolean isFirst) {
    }

    public void restartScan() {
        if (mCameraManager == null) {
            return;
        }
        // Hides leftover result points and shows the scan views that scanSuccess hid.
        mScanResultPointView.setVisibility(GONE);
        mViewfinderView.setVisibility(VISIBLE);
        mPreviewView.setVisibility(VISIBLE);
        mCameraManager.startPreview();
        // Reapplies the saved torch state, since scanSuccess always turns the torch off.
        if (mScanConfig.isTorchEnabled()) {
            openLight();
        } else {
            closeLight();
        }

        try {
            JSONObject resultJson = new JSONObject();
            resultJson.put("action", "restartScan");
            ServiceLocator2.getService(JsBridge.class).sendEvent("multi_qr_scan", resultJson.toString());
        } catch (Exception ignore) {
        }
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

    public void setSupportDoubleTapGesture(boolean supportDoubleTapGesture) {
        // Read by handleDoubleTapGesture on each double tap.
        mScanConfig.setSupportDoubleTapGesture(supportDoubleTapGesture);
    }

    public void setZoomCoefficient(float zoom) {
        if (mCameraManager == null) {
            return;
        }
        mCameraManager.setZoom(zoom);
    }

    public void stopScan() {
        if (mCameraManager == null) {
            return;
        }
        // Only the preview is stopped; the views stay visible, unlike in scanSuccess.
        mCameraManager.stopPreview();

        try {
            JSONObject resultJson = new JSONObject();
            resultJson.put("action", "stopScan");
            ServiceLocator2.getService(JsBridge.class).sendEvent("multi_qr_scan", resultJson.toString());
        } catch (Exception ignore) {
        }
    }

    @Override
    public void updateDiffProperty() {
        mProperty.updateDiffProperty();
    }

    public void updateScanPadding(int targetSize, int topSpace) {
        // Passed straight to the viewfinder, which draws the scan frame.
        mViewfinderView.setScanPadding(targetSize, topSpace);
    }

    public void updateScanType(String scanType) {
        // Read on the next detection in onBarcodesDetected and added to the success JSON by
        // assembleJson.
        mScanConfig.setScanType(scanType);
    }

}
