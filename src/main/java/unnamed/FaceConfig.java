package unnamed;

/**
 * Server-signed settings of one cloud face verification.
 */
public interface FaceConfig {
    String getAppId();

    String getOrderNo();

    String getNonce();

    String getVersion();

    String getSign();

    String getUserId();

    String getLicence();

    String getAgreement();

    String getExtra();

    boolean isAdvSdk();
}
