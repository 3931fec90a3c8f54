package unnamed;

import com.bumptech.glide.load.engine.bitmap_recycle.SizeConfigStrategy;

/**
 * Glide's size-and-config strategy as a BitmapStrategy.
 */
public class SizeStrategy extends SizeConfigStrategy implements BitmapStrategy {
}
