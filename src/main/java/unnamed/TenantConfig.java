package unnamed;

/**
 * The tenant the driver works for: the tenant's eid.
 */
public class TenantConfig {
    public static String getTenantId() {
        return ServiceSettings2.INSTANCE.getEid();
    }
}
