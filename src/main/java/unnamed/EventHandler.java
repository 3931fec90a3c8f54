package unnamed;

/**
 * Handles the events of one key; true when it acted on the event.
 */
public interface EventHandler {
    boolean handle(HandlerEvent event);
}
