package unnamed;

/**
 * Outcome of {@link UploadClient#uploadFile}.
 */
public interface FileUploadCallback {
}
