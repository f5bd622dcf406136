/*
 * Turns a Glide Drawable resource into bytes by choosing an encoder from the drawable's runtime
 * type. A BitmapDrawable's Bitmap is wrapped in a pooled BitmapResource and handed to the bitmap
 * encoder, and a GifDrawable resource is passed unchanged to the GIF encoder. Any other drawable
 * type yields null.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;

/**
 * An {@link ResourceTranscoder} that can transcode from {@link Drawable} to {@code byte[]} using
 * provided {@link ResourceTranscoder}s and {@link BitmapPool}.
 */
public final class DrawableBytesTranscoder implements ResourceTranscoder<Drawable, byte[]> {
  private final BitmapPool bitmapPool;
  private final ResourceTranscoder<Bitmap, byte[]> bitmapEncoder;
  private final ResourceTranscoder<GifDrawable, byte[]> gifEncoder;

  public DrawableBytesTranscoder(
      @NonNull BitmapPool bitmapPool,
      @NonNull ResourceTranscoder<Bitmap, byte[]> bitmapEncoder,
      @NonNull ResourceTranscoder<GifDrawable, byte[]> gifEncoder) {
    this.bitmapPool = bitmapPool;
    this.bitmapEncoder = bitmapEncoder;
    this.gifEncoder = gifEncoder;
  }

  @Nullable
  @Override
  public Resource<byte[]> transcode(@NonNull Resource<Drawable> toTranscode,
                                         @NonNull Options options) {
    Drawable drawable = toTranscode.get();
    if (drawable instanceof BitmapDrawable) {
      // BitmapResource.obtain ties the bitmap to bitmapPool, so that recycling the resource
      // returns the bitmap to that pool.
      return bitmapEncoder.transcode(BitmapResource.obtain(((BitmapDrawable) drawable).getBitmap(),
          bitmapPool), options);
    } else if (drawable instanceof GifDrawable) {
      return gifEncoder.transcode(toGifResource(toTranscode), options);
    } else {
      // We can't handle this, so fail gracefully.
      return null;
    }
  }

  @NonNull
  @SuppressWarnings("unchecked")
  private static Resource<GifDrawable> toGifResource(
      @NonNull Resource<Drawable> toTranscode) {
    // Only called once the drawable is known to be a GifDrawable.
    return (Resource<GifDrawable>) (Resource) toTranscode;
  }
}
