package unnamed;

/**
 * Set on the upgrade manager to hear of bundle rollbacks.
 */
public interface RollBackListener {
}
