package unnamed;

/**
 * Waits for the tasks an initializer depends on: each finished dependency counts down once.
 */
public interface ComponentObserver {
    void countDown();

    void await();
}
