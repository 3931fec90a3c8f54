/*
 * An empty type that travels with each push and pop transition.
 */
package unnamed;

public class TransitionContext {
}
