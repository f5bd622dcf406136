package unnamed;

import android.os.Handler;
import android.os.Looper;

public final class FrameLoader {
  private final Handler mainHandler = new Handler(Looper.getMainLooper());

  private final BitmapPool2 bitmapPool;
  private final FrameDecoder decoder;
  private final com.bumptech.glide.load.CacheKeyFactory cacheKeyFactory;

  public FrameLoader(
      BitmapPool2 bitmapPool,
      FrameDecoder decoder,
      com.bumptech.glide.load.CacheKeyFactory cacheKeyFactory) {
    this.bitmapPool = bitmapPool;
    this.decoder = decoder;
    this.cacheKeyFactory = cacheKeyFactory;
  }

}
