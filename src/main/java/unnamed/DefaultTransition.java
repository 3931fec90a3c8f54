package unnamed;

/**
 * Pages appear and disappear at once.
 */
public class DefaultTransition implements Transition {
}
