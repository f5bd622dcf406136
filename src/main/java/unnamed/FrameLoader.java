/*
 * Holds a main-thread Handler together with the Glide memory cache, GIF decoder and cache key
 * factory supplied through its constructor.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.bumptech.glide.gifdecoder.GifDecoder;

public final class FrameLoader {
  /**
   * Bound to the main looper, so anything posted to it runs on the UI thread.
   */
  private final Handler mainHandler = new Handler(Looper.getMainLooper());

  private final com.bumptech.glide.load.engine.cache.MemoryCache memoryCache;
  private final GifDecoder decoder;
  private final CacheKeyFactory cacheKeyFactory;

  public FrameLoader(
      com.bumptech.glide.load.engine.cache.MemoryCache memoryCache,
      GifDecoder decoder,
      CacheKeyFactory cacheKeyFactory) {
    this.memoryCache = memoryCache;
    this.decoder = decoder;
    this.cacheKeyFactory = cacheKeyFactory;
  }

}
