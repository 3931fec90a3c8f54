package unnamed;

/**
 * Whether a page-engine page is showing on the main screen.
 */
public class NaviStateHelper {
    private static boolean ajxShown;

    public static void onAjxShown() {
        ajxShown = true;
    }

    public static void onAjxHidden() {
        ajxShown = false;
    }

}
