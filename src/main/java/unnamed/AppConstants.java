package unnamed;

public class AppConstants {
    /** The page engine's background service of the app. */
    public static final String SERVICE_KEY = "path://amap_bundle_driver/src/service/DriverService.js";
    /** The main map page, the first page of the page engine. */
    public static final String MAP_PAGE_URL = "path://amap_bundle_driver/src/pages/MapHome.page.js";
}
