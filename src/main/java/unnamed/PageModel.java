package unnamed;

/**
 * The logic object a page creates for itself.
 */
public interface PageModel {
}
