package unnamed;

import android.os.Handler;
import android.os.Looper;

public final class FrameLoader {
  private final Handler mainHandler = new Handler(Looper.getMainLooper());

  private final com.bumptech.glide.load.engine.cache.MemoryCache bitmapPool;
  private final AnimatedImageDecoder decoder;
  private final CacheKeyFactory cacheKeyFactory;

  public FrameLoader(
      com.bumptech.glide.load.engine.cache.MemoryCache bitmapPool,
      AnimatedImageDecoder decoder,
      CacheKeyFactory cacheKeyFactory) {
    this.bitmapPool = bitmapPool;
    this.decoder = decoder;
    this.cacheKeyFactory = cacheKeyFactory;
  }

}
