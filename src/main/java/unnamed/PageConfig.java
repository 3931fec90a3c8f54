package unnamed;

/**
 * The tracking name of a page.
 */
public class PageConfig {
    public String pathName;
}
