package unnamed;

import android.media.Image;

import java.nio.ByteBuffer;

/**
 * Camera frame helpers: YUV_420_888 planes as one NV21 buffer, and whether frames are kept.
 */
public class ImageUtils {
    public static boolean isRecordingEnabled = false;

    /**
     * The luminance rows then the interleaved V/U samples of a width x height frame, read through
     * each plane's row and pixel strides; empty without planes.
     */
    public static ByteBuffer planesToBuffer(Image.Plane[] planes, int width, int height) {
        if (planes == null || planes.length < 3) {
            return ByteBuffer.allocate(0);
        }
        byte[] nv21 = new byte[width * height * 3 / 2];
        ByteBuffer y = planes[0].getBuffer();
        int yRowStride = planes[0].getRowStride();
        for (int row = 0; row < height; row++) {
            y.position(row * yRowStride);
            y.get(nv21, row * width, width);
        }
        ByteBuffer u = planes[1].getBuffer();
        ByteBuffer v = planes[2].getBuffer();
        int uvRowStride = planes[1].getRowStride();
        int uvPixelStride = planes[1].getPixelStride();
        int out = width * height;
        for (int row = 0; row < height / 2; row++) {
            for (int col = 0; col < width / 2; col++) {
                int index = row * uvRowStride + col * uvPixelStride;
                nv21[out++] = v.get(index);
                nv21[out++] = u.get(index);
            }
        }
        return ByteBuffer.wrap(nv21);
    }
}
