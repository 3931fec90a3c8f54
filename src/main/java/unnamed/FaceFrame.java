package unnamed;

/**
 * A camera frame in which a face was found, as the detection engine hands it back.
 */
public class FaceFrame {
    public final byte[] data;
    public final int width;
    public final int height;

    public FaceFrame(byte[] data, int width, int height) {
        this.data = data;
        this.width = width;
        this.height = height;
    }
}
