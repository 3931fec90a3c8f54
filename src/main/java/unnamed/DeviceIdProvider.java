package unnamed;

/**
 * The device id the servers know this install by.
 */
public interface DeviceIdProvider {
    String getAdiu();
}
