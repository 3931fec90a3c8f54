package unnamed;

/**
 * The state of one bundle update; status 1 is active.
 */
public class UpdateRecord {
    public int status;
}
