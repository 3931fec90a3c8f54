package unnamed;

/**
 * Whether the screen has a display cutout.
 */
public enum CutoutType {
    NONE, CUTOUT
}
