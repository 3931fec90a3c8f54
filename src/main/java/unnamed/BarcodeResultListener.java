package unnamed;

import android.graphics.Bitmap;

import com.google.mlkit.vision.barcode.common.Barcode;

import java.util.List;

/**
 * Receives the codes found in one camera frame, with that frame as a bitmap.
 */
public interface BarcodeResultListener {
    void onResult(Bitmap bitmap, List<Barcode> barcodes);
}
