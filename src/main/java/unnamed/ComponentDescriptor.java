package unnamed;

import java.util.concurrent.Executor;

/**
 * Where an initializer runs.
 */
public interface ComponentDescriptor {
    Executor getExecutor();
}
