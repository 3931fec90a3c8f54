package unnamed;

/**
 * The panel that shows a page's loading progress.
 */
public interface ProgressPanel {
}
