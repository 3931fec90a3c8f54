package unnamed;

/**
 * Caller options of a cloud face verification: whether the advanced SDK mode is used.
 */
public class FaceOptions {
    public boolean advSdk;
}
