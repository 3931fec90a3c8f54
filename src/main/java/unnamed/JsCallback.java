package unnamed;

/**
 * A native function offered to a page's JavaScript.
 */
public interface JsCallback {
}
