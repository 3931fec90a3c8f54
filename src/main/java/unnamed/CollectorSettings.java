package unnamed;

/**
 * The settings a collector is made with.
 */
public class CollectorSettings {
}
