/*
 * Glide decoder for android.resource Uris. handles accepts only that scheme, and decode asks the
 * ResourceDrawableDecoder for a Drawable at the requested size, then converts it into a Bitmap
 * resource with the shared bitmap pool.
 */
package unnamed;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.drawable.ResourceDrawableDecoder;

/**
 * {@link ResourceDecoder} that turns {@code android.resource} Uris into Bitmaps by way of a Drawable
 */
public class ResourceUriBitmapDecoder implements ResourceDecoder<Uri, Bitmap> {

  private final BitmapPool bitmapPool;
  private final ResourceDrawableDecoder resourceLoader;

  public ResourceUriBitmapDecoder(ResourceDrawableDecoder resourceLoader, BitmapPool bitmapPool) {
    this.resourceLoader = resourceLoader;
    this.bitmapPool = bitmapPool;
  }

  @Nullable
  @Override
  public Resource<Bitmap> decode(@NonNull Uri source, int width, int height,
                                 @NonNull Options options) {
    Resource<Drawable> drawableResourceWrapper =
        resourceLoader.decode(source, width, height, options);
    // When the drawable decoder produces nothing, null is returned in turn, which Glide reads as
    // this decoder giving no result.
    if (drawableResourceWrapper == null) {
      return null;
    }
    Drawable drawable = drawableResourceWrapper.get();
    return DrawableToBitmap.convert(bitmapPool, drawable, width, height);
  }

  @Override
  public boolean handles(@NonNull Uri source, @NonNull Options options) {
    // Calling equals on the constant means a Uri with no scheme, whose getScheme returns null,
    // simply gives false.
    return ContentResolver.SCHEME_ANDROID_RESOURCE.equals(source.getScheme());
  }
}
