package unnamed;

/**
 * Marks a handler of requests that come from another app.
 */
public interface RequestHandlerBase {
}
