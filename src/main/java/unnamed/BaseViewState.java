package unnamed;

/**
 * The state of a view, as a dialog or panel shows it.
 */
public interface BaseViewState {
}
