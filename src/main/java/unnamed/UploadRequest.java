package unnamed;

/**
 * A request sent through {@link UploadClient#sendRequest}.
 */
public class UploadRequest {
}
