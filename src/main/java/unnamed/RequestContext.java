package unnamed;

/**
 * Where a request from another app is handled.
 */
public class RequestContext {
}
