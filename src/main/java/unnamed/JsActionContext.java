package unnamed;

/**
 * The web view that JS actions run for: whether it can still take answers, and the page that
 * holds it.
 */
public interface JsActionContext {
    boolean isAvailable();

    Object getPageHolder();
}
