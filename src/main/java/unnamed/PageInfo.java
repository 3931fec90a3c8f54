package unnamed;

/**
 * A page as its observers see it.
 */
public class PageInfo {
}
