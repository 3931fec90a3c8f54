package unnamed;

/**
 * The page that waits for a result, and the code it asked with.
 */
public class ResultTarget {
    public final Request requester;
    public final int requestCode;

    public ResultTarget(Request requester, int requestCode) {
        this.requester = requester;
        this.requestCode = requestCode;
    }
}
