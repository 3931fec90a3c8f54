package unnamed;

/**
 * What the app does with each page the page framework creates.
 */
public class PageUtils {
    public static void handlePage(NaviRoute page) {
        PageRegistry.pageChanged(page.getClass());
    }
}
