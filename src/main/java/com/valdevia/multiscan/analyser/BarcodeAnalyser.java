/*
 * Runs as a CameraX analyzer that passes each frame to an ML Kit scanner limited to QR codes. It
 * keeps a QR result only once timing rules say the detection is stable, then stops scanning, turns
 * that frame into a bitmap and posts it to the listener on the main thread. Scanner callbacks run
 * on the injected executor, so setExecutor has to be called before frames arrive. The timing
 * fields are shared between those callbacks and the setters, which is why they are volatile.
 */
package com.valdevia.multiscan.analyser;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.media.Image;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageProxy;

import com.google.mlkit.vision.barcode.BarcodeScanner;
import com.google.mlkit.vision.barcode.BarcodeScannerOptions;
import com.google.mlkit.vision.barcode.BarcodeScanning;
import com.google.mlkit.vision.barcode.ZoomSuggestionOptions;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.common.InputImage;

import java.util.List;
import java.util.concurrent.Executor;

import unnamed.BarcodeResultListener;
import unnamed.ErrorLogger;
import unnamed.ImageUtils2;

public class BarcodeAnalyser implements ImageAnalysis.Analyzer {

    public final BarcodeScanner scanner;
    public Executor executor;
    /**
     * Set at construction; no result is taken in the first second after it.
     */
    public volatile long startTime;
    /**
     * 0 means no QR code has been seen yet. It is set once, by the first non-empty result.
     */
    public volatile long firstDetectTime;
    /**
     * Time when lastBarcodeCount last changed; starts at 0, so the first detection always passes
     * the 200 ms check.
     */
    public volatile long lastSizeChangeTime;
    public volatile int lastBarcodeCount;
    /**
     * Cleared by stopScanning so that results still arriving are ignored.
     */
    public volatile boolean enabled = true;
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    public BarcodeResultListener resultListener;

    public BarcodeAnalyser(ZoomSuggestionOptions.ZoomCallback zoomCallback) {
        BarcodeScannerOptions.Builder builder = new BarcodeScannerOptions.Builder();
        builder.setBarcodeFormats(Barcode.FORMAT_QR_CODE);
        if (zoomCallback != null) {
            builder.setZoomSuggestionOptions(
                new ZoomSuggestionOptions.Builder(zoomCallback)
                    .build());
        }
        scanner = BarcodeScanning.getClient(builder.build());
        startTime = SystemClock.elapsedRealtime();
    }

    @SuppressLint("UnsafeOptInUsageError")
    @Override
    public void analyze(@NonNull ImageProxy imageProxy) {
        try {
            Image image = imageProxy.getImage();
            // A frame without an image is closed at once so the camera can deliver the next one.
            if (image == null) {
                imageProxy.close();
                return;
            }
            InputImage inputImage = InputImage.fromMediaImage(image, imageProxy.getImageInfo().getRotationDegrees());
            // The proxy is closed only in the completion listener, which keeps it open while the
            // success handler may turn it into a bitmap.
            scanner.process(inputImage)
                .addOnSuccessListener(executor, barcodes -> handleResults(imageProxy,barcodes))
                .addOnCompleteListener(executor, task -> imageProxy.close());
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    /**
     * Example, created at t=0: two codes at 1.2 s set firstDetectTime and record count 2 at 1.2 s.
     * A frame at 1.3 s is within 200 ms and is dropped. Two codes at 1.45 s match the count and
     * are dispatched. If the count keeps changing, the 1-second rule forces a result after 2.2 s.
     * A code first seen at 0.3 s is dispatched on the first frame after 1.3 s.
     */
    private void handleResults(ImageProxy imageProxy, final List<Barcode> barcodes) {

        if (barcodes.isEmpty()) {
            return;
        }

        if (!enabled) {
            return;
        }

        if (firstDetectTime == 0) {
            firstDetectTime = SystemClock.elapsedRealtime();
        }

        // at least 1 second after the analyser was created
        if (SystemClock.elapsedRealtime() - startTime < 1000) {
            return;
        }

        //检测超过 1s，取本次结果
        if (SystemClock.elapsedRealtime() - firstDetectTime > 1000) {
            stopScanning();
            dispatchResult(imageProxy, barcodes);
            return;
        }

        //如果距离上一次变化了，再等200ms 再取结果
        if (SystemClock.elapsedRealtime() - lastSizeChangeTime > 200) {
            if (lastBarcodeCount != barcodes.size()) {
                lastSizeChangeTime = SystemClock.elapsedRealtime();
                lastBarcodeCount = barcodes.size();
                return;
            }
            stopScanning();
            dispatchResult(imageProxy, barcodes);
            return;
        }

    }


    @SuppressLint("UnsafeOptInUsageError")
    public final void dispatchResult(ImageProxy imageProxy, final List<Barcode> barcodes) {
        // Scanning has already been stopped by the caller, so a missing listener or failed bitmap
        // conversion ends scanning with no result.
        if (resultListener == null) {
            return;
        }
        Bitmap bitmap = ImageUtils2.toBitmap(imageProxy);
        if (bitmap == null) {
            return;
        }
        // The listener always runs on the main thread, whatever thread the executor uses.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                resultListener.onResult(bitmap, barcodes);
            }
        });
    }

    public void setResultListener(BarcodeResultListener resultListener) {
        this.resultListener = resultListener;
    }

    public final void stopScanning() {
        enabled = false;
        // The scanner is released here, so this analyser cannot scan again after a result even if
        // setEnabled(true) is called.
        scanner.close();
    }

    public void setExecutor(Executor executor) {
        this.executor = executor;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
