package unnamed;

/**
 * The error a server sent back with a failed call.
 */
public class ErrorResponse {
    public int code;
    public String message;
}
