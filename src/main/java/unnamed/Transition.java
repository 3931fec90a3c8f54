package unnamed;

/**
 * How pages move in and out when pushed or popped.
 */
public interface Transition {
}
