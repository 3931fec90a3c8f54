/*
 * Keeps reusable mutable bitmaps under a byte budget, handing storage and lookup order to a
 * BitmapStrategy while it tracks the pooled total and the hit, miss, put and eviction counts. put
 * either recycles a bitmap it rejects or adds it and then trims. getBitmapFromPool takes a match
 * out of the strategy and subtracts its size. trimToSize evicts through strategy.removeLast and
 * recycles each evicted bitmap until the total fits. getNonNull and getBitmapFromPool's other
 * caller, getBitmapCleared, allocate a fresh bitmap on a miss. put, trimToSize and
 * getBitmapFromPool are synchronized, so their changes to currentSize and the counters happen
 * under the pool's lock.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ComponentCallbacks2;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * A size bounded {@link BitmapPool}. When the pooled size grows beyond the maximum,
 * bitmaps taken from {@link BitmapStrategy#removeLast()} are evicted and recycled.
 */
public class LruBitmapPool implements BitmapPool {
  private static final String TAG = "LruBitmapPool";
  public static final Bitmap.Config DEFAULT_CONFIG = Bitmap.Config.ARGB_8888;

  /**
   * Chooses which pooled bitmap a get returns and which one removeLast evicts; currentSize stays
   * correct only while getSize gives the same value for a bitmap when it is added and when it is
   * removed.
   */
  public final BitmapStrategy strategy;
  /**
   * put turns away any bitmap whose config is not in this set.
   */
  public final Set<Bitmap.Config> allowedConfigs;
  /**
   * Set to the no-op listener by the constructor and told of every addition and of every removal,
   * whether by a get or by eviction.
   */
  public final BitmapListener listener;
  public long maxSize;
  /**
   * Sum of strategy.getSize over the pooled bitmaps; trimToSize resets it to 0 if the strategy
   * runs dry before the total reaches the target.
   */
  public long currentSize;
  public int putCount;
  public int evictionCount;
  public int hitCount;
  public int missCount;

  /**
   * Constructor for {@link LruBitmapPool}.
   *
   * @param sizeConstraint the maximum size in bytes of the pooled bitmaps.
   */
  public LruBitmapPool(long sizeConstraint) {
    this(sizeConstraint, createStrategy(), createAllowedConfigs());
  }

  public LruBitmapPool(
          long sizeConstraint, BitmapStrategy strategy, Set<Bitmap.Config> allowedConfigs) {
    this.maxSize = sizeConstraint;
    this.strategy = strategy;
    this.allowedConfigs = allowedConfigs;
    this.listener = new NoOpListener();
  }

  /** Returns the maximum size in bytes that will not be exceeded by this pool. */
  public long getMaxSize() {
    return maxSize;
  }

  @Override
  public synchronized void put(Bitmap bitmap) {
    if (bitmap == null) {
      throw new NullPointerException("Bitmap must not be null");
    }
    if (bitmap.isRecycled()) {
      throw new IllegalStateException("Cannot pool recycled bitmap");
    }
    // A bitmap larger than the whole budget could never fit, so it is recycled at once rather than
    // pooled and then evicted. Either way the caller gives up the bitmap when it calls put,
    // because a pooled bitmap can be recycled later by eviction.
    if (!bitmap.isMutable() || strategy.getSize(bitmap) > maxSize || !allowedConfigs.contains(bitmap.getConfig())) {
      if (Log.isLoggable(TAG, Log.VERBOSE)) {
        String message = "Reject bitmap from pool"
                + ", bitmap: " + strategy.logBitmap(bitmap)
                + ", is mutable: " + bitmap.isMutable()
                + ", is allowed config: " + allowedConfigs.contains(bitmap.getConfig());
      }
      bitmap.recycle();
      return;
    }

    // For example, with maxSize 8 MB and currentSize 7 MB, a 4 MB bitmap raises the total to 11
    // MB, and trimToMaxSize then evicts until it is at or below 8 MB.
    final int size = strategy.getSize(bitmap);
    strategy.put(bitmap);
    listener.onAdded(bitmap);
    putCount++;
    currentSize += size;

    if (Log.isLoggable(TAG, Log.VERBOSE)) {
      String message = "Put bitmap in pool=" + strategy.logBitmap(bitmap);
    }
    logStatsIfEnabled();

    trimToMaxSize();
  }

  @Override
  public void clearMemory() {
    Log.isLoggable(TAG, Log.DEBUG);
    // A target of 0 evicts and recycles every bitmap the strategy still hands back.
    trimToSize(0);
  }

  @SuppressLint("InlinedApi")
  @Override
  public void trimMemory(int level) {
    if (Log.isLoggable(TAG, Log.DEBUG)) {
      String message = "trimMemory, level=" + level;
    }
    // At TRIM_MEMORY_BACKGROUND or above, or at UI_HIDDEN or above on M and later, the pool is
    // emptied; at lower levels it trims to half. With maxSize 10 MB that half is 5 MB. maxSize
    // itself is not changed, so later puts can fill the pool to the full budget again.
    if (level >= ComponentCallbacks2.TRIM_MEMORY_BACKGROUND
        || Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && level >= ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
      clearMemory();
    } else if (level >= ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN
        || level == ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL) {
      trimToSize(getMaxSize() / 2);
    }
  }

  @Override
  @NonNull
  public Bitmap getBitmapCleared(int width, int height, Bitmap.Config config) {
    Bitmap bitmap = getBitmapFromPool(width, height, config);
    if (bitmap != null) {
      // Pooled bitmaps may still hold old pixels; new ones are already transparent.
      bitmap.eraseColor(Color.TRANSPARENT);
    } else {
      bitmap = createBitmap(width, height, config);
    }
    return bitmap;
  }

  @Override
  @NonNull
  public Bitmap getNonNull(int width, int height, Bitmap.Config config) {
    Bitmap result = getBitmapFromPool(width, height, config);
    if (result == null) {
      result = createBitmap(width, height, config);
    }
    return result;
  }

  @NonNull
  public static Bitmap createBitmap(int width, int height, @Nullable Bitmap.Config config) {
    // A null config falls back to ARGB_8888.
    return Bitmap.createBitmap(width, height, config != null ? config : DEFAULT_CONFIG);
  }

  public final void trimToMaxSize() {
    trimToSize(maxSize);
  }

  public final synchronized void trimToSize(long size) {
    while (currentSize > size) {
      final Bitmap removed = strategy.removeLast();
      // The strategy is empty while currentSize still exceeds the target; zeroing the count stops
      // the loop and brings the count back in line with the empty pool.
      if (removed == null) {
        if (Log.isLoggable(TAG, Log.WARN)) {
          dumpStats();
        }
        currentSize = 0;
        return;
      }

      listener.onRemoved(removed);
      // The size is read from the evicted bitmap before it is recycled at the end of this pass.
      currentSize -= strategy.getSize(removed);
      evictionCount++;

      if (Log.isLoggable(TAG, Log.DEBUG)) {
        String message = "Evicting bitmap=" + strategy.logBitmap(removed);
      }
      logStatsIfEnabled();
      removed.recycle();
    }
  }

  @Nullable
  public final synchronized Bitmap getBitmapFromPool(int width, int height, @Nullable Bitmap.Config config) {
    // On O and later this throws for HARDWARE before the strategy is asked for anything.
    checkHardwareConfig(config);
    final Bitmap result = strategy.get(width, height,
                                       config != null ? config : DEFAULT_CONFIG);
    if (result == null) {
      if (Log.isLoggable(TAG, Log.DEBUG)) {
        String message = "Missing bitmap=" + strategy.logBitmap(width, height, config);
      }
      missCount++;
    } else {
      hitCount++;
      // A hit leaves the pool, so its size comes off the total and the caller now owns the bitmap.
      currentSize -= strategy.getSize(result);
      listener.onRemoved(result);
      // Sets hasAlpha and, from KitKat on, premultiplied on the returned bitmap, whatever state it
      // was in when it was pooled.
      enableAlpha(result);
    }
    if (Log.isLoggable(TAG, Log.VERBOSE)) {
      String message = "Get bitmap=" + strategy.logBitmap(width, height, config);
    }
    logStatsIfEnabled();
    return result;
  }

  public final void dumpStats() {
    String stats = "Hits=" + hitCount + ", misses=" + missCount + ", puts=" + putCount
        + ", evictions=" + evictionCount + ", currentSize=" + currentSize + ", maxSize="
        + maxSize + "\nStrategy=" + strategy;
  }

  public final void logStatsIfEnabled() {
    if (Log.isLoggable(TAG, Log.VERBOSE)) {
      dumpStats();
    }
  }

  /**
   * The strategy is picked from the SDK level: SizeStrategy from KitKat on, LegacyBitmapStrategy
   * before it.
   */
  public static BitmapStrategy createStrategy() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      return new SizeStrategy();
    } else {
      return new LegacyBitmapStrategy();
    }
  }

  public static void enableAlpha(Bitmap result) {
    result.setHasAlpha(true);
    setPremultipliedIfSupported(result);
  }

  @TargetApi(Build.VERSION_CODES.KITKAT)
  public static void setPremultipliedIfSupported(Bitmap result) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      result.setPremultiplied(true);
    }
  }

  @TargetApi(Build.VERSION_CODES.O)
  public static Set<Bitmap.Config> createAllowedConfigs() {
    // Starts from every Bitmap.Config, adds null from KitKat on and drops HARDWARE from O on;
    // callers get a read-only view of the set.
    final Set<Bitmap.Config> result = new HashSet<Bitmap.Config>(Arrays.asList(Bitmap.Config.values()));
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      // A null config is accepted as well.
      result.add(null);
    }
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      result.remove(Bitmap.Config.HARDWARE);
    }
    return Collections.unmodifiableSet(result);
  }

  @TargetApi(Build.VERSION_CODES.O)
  public static void checkHardwareConfig(Bitmap.Config config) {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
      return;
    }
    if (config == Bitmap.Config.HARDWARE) {
      throw new IllegalArgumentException("Cannot create a mutable Bitmap with config: " + config
              + ". Consider setting Downsampler#ALLOW_HARDWARE_CONFIG to false in your"
              + " RequestOptions and/or in GlideBuilder.setDefaultRequestOptions");
    }
  }

  /**
   * The listener every instance uses, because the constructor installs it and nothing replaces it.
   */
  public static final class NoOpListener implements BitmapListener {
    @Override
    public void onAdded(Bitmap bitmap) {
      // Do nothing.
    }

    @Override
    public void onRemoved(Bitmap bitmap) {
      // Do nothing.
    }
  }

  public interface BitmapListener {
    void onAdded(Bitmap bitmap);
    void onRemoved(Bitmap bitmap);
  }
}
