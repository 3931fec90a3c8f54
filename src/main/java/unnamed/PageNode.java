package unnamed;

/**
 * A page as the page events see it when it is created.
 */
public interface PageNode {
}
