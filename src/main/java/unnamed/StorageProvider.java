package unnamed;

/**
 * The security side's storage, handed out by the host.
 */
public interface StorageProvider {
}
