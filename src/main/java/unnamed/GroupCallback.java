package unnamed;

/**
 * A group operation's outcome: answered like a conversation operation.
 */
public interface GroupCallback extends ConvCallback {
}
