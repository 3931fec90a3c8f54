/*
 * An event with a key for handler lookup and a validity check.
 */
package unnamed;

public interface HandlerEvent {
    boolean isValid();

    String getKey();
}
