package unnamed;

/**
 * An observer of page or app events.
 */
public interface BaseObserver {
}
