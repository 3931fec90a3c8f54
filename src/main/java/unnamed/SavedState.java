package unnamed;

/**
 * A page's saved or returned data; requestCode is the code the page was opened with.
 */
public class SavedState extends RouteResultListener {
    public int requestCode;
}
