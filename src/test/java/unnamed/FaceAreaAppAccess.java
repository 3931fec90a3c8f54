package unnamed;

/**
 * FaceAreaApp's start for tests in other packages.
 */
public final class FaceAreaAppAccess {
    public static void start() {
        FaceAreaApp.start();
    }
}
