/*
 * Drives the scanner's camera through CameraX. startCamera fetches the camera provider
 * asynchronously and then, on the main thread, calls startPreview. startPreview builds a new
 * BarcodeAnalyser, binds the back camera's preview and an analysis use case to a lifecycle owner,
 * and applies the configured torch. Torch and zoom act only on a bound camera, and pause only on
 * the current analyser. stopPreview unbinds everything, and release also stops the analysis
 * thread.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.camera.core.Camera;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.Preview;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwner;

import com.google.common.util.concurrent.ListenableFuture;
import com.valdevia.global.AMapAppGlobal;
import com.valdevia.multiscan.analyser.BarcodeAnalyser;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The multi-QR scanner's camera on CameraX: the back camera's preview in a PreviewView and its
 * frames analysed by a BarcodeAnalyser, which gives one result and then stops, so each
 * startPreview starts a new one. Torch, zoom (also as the analyser suggests it) and double tap.
 */
public class QrCameraManager {
    private final Context mContext;
    private final PreviewView mPreviewView;
    private final ScanConfig mScanConfig;
    /**
     * One background thread shared by the analysis use case and the analyser, so frames are
     * analysed one at a time off the main thread.
     */
    private final ExecutorService mAnalysisExecutor = Executors.newSingleThreadExecutor();
    /**
     * Read only when startPreview builds an analyser, so setting it later takes effect at the next
     * preview, not the current one.
     */
    private BarcodeResultListener mBarcodesListener;
    private Runnable mDoubleTapListener;
    private ProcessCameraProvider mCameraProvider;
    private Camera mCamera;
    private ImageAnalysis mImageAnalysis;
    private BarcodeAnalyser mAnalyser;

    @SuppressLint("ClickableViewAccessibility")
    public QrCameraManager(Context context, PreviewView previewView, ScanConfig scanConfig) {
        mContext = context;
        mPreviewView = previewView;
        mScanConfig = scanConfig;
        GestureDetector detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (mDoubleTapListener != null) {
                    mDoubleTapListener.run();
                }
                return true;
            }
        });
        // Every touch is taken, so the detector sees the whole gesture and not only its first down.
        previewView.setOnTouchListener((v, event) -> {
            detector.onTouchEvent(event);
            return true;
        });
    }

    public void setOnBarcodesDetectedListener(BarcodeResultListener listener) {
        mBarcodesListener = listener;
    }

    public void setOnDoubleTapListener(Runnable listener) {
        mDoubleTapListener = listener;
    }

    /** Gets the camera provider, then starts the preview and the analysis. */
    public void startCamera() {
        ListenableFuture<ProcessCameraProvider> future;
        try {
            // getInstance can throw at once; that failure is logged and the camera is simply not
            // started.
            future = ProcessCameraProvider.getInstance(mContext);
        } catch (Exception e) {
            ErrorLogger.logError(e);
            return;
        }
        // Runs on the main executor. A failed future is logged and leaves the provider null, so
        // startPreview then does nothing.
        future.addListener(() -> {
            try {
                mCameraProvider = future.get();
                startPreview();
            } catch (Exception e) {
                ErrorLogger.logError(e);
            }
        }, ContextCompat.getMainExecutor(mContext));
    }

    public BarcodeAnalyser getAnalyser() {
        return mAnalyser;
    }

    public void startPreview() {
        if (mCameraProvider == null) {
            return;
        }
        // Uses the context as the lifecycle owner, else the top activity; with neither, nothing is
        // bound.
        LifecycleOwner owner = mContext instanceof LifecycleOwner ? (LifecycleOwner) mContext
                : AMapAppGlobal.getTopActivity() instanceof LifecycleOwner ? (LifecycleOwner) AMapAppGlobal.getTopActivity() : null;
        if (owner == null) {
            return;
        }
        // Zoom suggestions from the analyser go to setZoom, which returns false and does nothing
        // until a camera is bound.
        mAnalyser = new BarcodeAnalyser(this::setZoom);
        mAnalyser.setExecutor(mAnalysisExecutor);
        mAnalyser.setResultListener(mBarcodesListener);
        Preview preview = new Preview.Builder().build();
        preview.setSurfaceProvider(mPreviewView.getSurfaceProvider());
        // Keep-only-latest drops frames that arrive while one is being analysed, so a slow decode
        // never builds up a queue.
        mImageAnalysis = new ImageAnalysis.Builder()
                .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
                .build();
        mImageAnalysis.setAnalyzer(mAnalysisExecutor, mAnalyser);
        try {
            // Unbinding first lets a repeated startPreview replace the previous use cases instead
            // of binding a second set.
            mCameraProvider.unbindAll();
            mCamera = mCameraProvider.bindToLifecycle(owner, CameraSelector.DEFAULT_BACK_CAMERA, preview, mImageAnalysis);
            // The torch follows the scan config every time the camera is bound, overriding an
            // earlier turnOnFlash.
            mCamera.getCameraControl().enableTorch(mScanConfig.isTorchEnabled());
        } catch (Exception e) {
            ErrorLogger.logError(e);
        }
    }

    public void stopPreview() {
        if (mImageAnalysis != null) {
            // Analysis is cleared and the analyser disabled before unbinding, so no result is
            // reported during the stop.
            mImageAnalysis.clearAnalyzer();
        }
        if (mAnalyser != null) {
            mAnalyser.setEnabled(false);
        }
        if (mCameraProvider != null) {
            mCameraProvider.unbindAll();
        }
        // Nulled so that torch and zoom calls do nothing until the next successful bind.
        mCamera = null;
    }

    /** Paused, frames still arrive but their codes are not reported. */
    public void setPaused(boolean paused) {
        if (mAnalyser != null) {
            // The camera stays bound, so resuming needs no rebinding.
            mAnalyser.setEnabled(!paused);
        }
    }

    public void turnOnFlash() {
        if (mCamera != null) {
            mCamera.getCameraControl().enableTorch(true);
        }
    }

    public void turnOffFlash() {
        if (mCamera != null) {
            mCamera.getCameraControl().enableTorch(false);
        }
    }

    public boolean setZoom(float zoomRatio) {
        if (mCamera == null) {
            return false;
        }
        // The returned future is not awaited, so true means only that a camera was bound, not that
        // this ratio was applied.
        mCamera.getCameraControl().setZoomRatio(zoomRatio);
        return true;
    }

    public void release() {
        stopPreview();
        // shutdown lets an analysis already running finish but accepts no new work.
        mAnalysisExecutor.shutdown();
    }
}
