package unnamed;

/**
 * The product (service line) that the driver works in, saved under "productId" in
 * CacheKey.save_mult_cp.
 */
public class ProductStore {
    private static String currentProductId;

    public static void setCurrentProductId(String productId) {
        currentProductId = productId;
        ServiceLocator2.get(CacheFactory.class).get(CacheKey.save_mult_cp.toString()).putString("productId", productId);
    }

    public static String getCurrentProductId() {
        return currentProductId;
    }
}
