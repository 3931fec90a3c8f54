package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.media.ExifInterface;
import android.util.Base64;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Decoding, scaling, rotating and saving photos, and the colours of pressable backgrounds.
 */
public class BitmapUtils {
    /** The file's bytes as Base64 without line breaks; "" when it cannot be read. */
    public static String compressToBase64(String path, long maxBytes, long quality) {
        try {
            return Base64.encodeToString(FileUtils.readBytes(new File(path)), Base64.NO_WRAP);
        } catch (IOException | RuntimeException e) {
            ErrorLogger.log(e);
            return "";
        }
    }

    public static BitmapFactory.Options getBitmapOptions(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return options;
    }

    /** Decodes the file at a power-of-two sample size that keeps its long side at least maxLength. */
    public static Bitmap decodeFile(String path, int maxLength) {
        if (path == null) {
            return null;
        }
        BitmapFactory.Options bounds = getBitmapOptions(path);
        int longSide = Math.max(bounds.outWidth, bounds.outHeight);
        int sample = 1;
        while (longSide / (sample * 2) >= maxLength) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    /** A copy whose long side is maxLength, or the bitmap itself when it is no larger. */
    public static Bitmap scaleBitmap(Bitmap bitmap, int maxLength) {
        int longSide = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longSide <= maxLength) {
            return bitmap;
        }
        float scale = (float) maxLength / longSide;
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
    }

    public static void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    public static String getFileName(String path) {
        return new File(path).getName();
    }

    /** Saves the bitmap as a JPEG named fileName in dir; its path, or null on failure. */
    public static String saveBitmap(String dir, Bitmap bitmap, String fileName) {
        File folder = new File(dir);
        folder.mkdirs();
        File file = new File(folder, fileName);
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            ErrorLogger.log(e);
            return null;
        }
    }

    /** The clockwise rotation in degrees that the file's EXIF orientation asks for. */
    public static int readRotation(String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException | RuntimeException e) {
            return 0;
        }
    }

    /** Saves the bitmap turned by rotation degrees under a new name in dir; its path. */
    public static String saveToDir(String dir, Bitmap bitmap, int rotation) {
        Bitmap upright = bitmap;
        if (rotation != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(rotation);
            upright = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        return saveBitmap(dir, upright, System.currentTimeMillis() + ".jpg");
    }

    /** A background in pressedColor while pressed, normalColor otherwise. */
    public static Drawable createStateDrawable(int pressedColor, int normalColor) {
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(pressedColor));
        drawable.addState(new int[]{}, new ColorDrawable(normalColor));
        return drawable;
    }

    public static int applyAlpha(int color, int alpha) {
        return (color & 0x00FFFFFF) | (alpha << 24);
    }
}
