package unnamed;

/**
 * One sample read from a container track.
 */
public class SampleData {
}
