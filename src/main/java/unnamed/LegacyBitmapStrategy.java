package unnamed;

/**
 * The strategy LruBitmapPool picks before KitKat; it matches by size and config as well.
 */
public class LegacyBitmapStrategy extends SizeStrategy {
}
