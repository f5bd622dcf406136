package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.LazyBitmapDrawableResource;

import java.security.MessageDigest;

public class DrawableTransformation implements com.bumptech.glide.load.Transformation<Drawable> {
    private final com.bumptech.glide.load.Transformation<Bitmap> bitmapTransformation;
    private final boolean failOnUnconvertible;

    public DrawableTransformation(com.bumptech.glide.load.Transformation<Bitmap> bitmapTransformation, boolean failOnUnconvertible) {
        this.bitmapTransformation = bitmapTransformation;
        this.failOnUnconvertible = failOnUnconvertible;
    }

    private com.bumptech.glide.load.engine.Resource<Drawable> toDrawableResource(Context context, com.bumptech.glide.load.engine.Resource<Bitmap> bitmapResource) {
        return (com.bumptech.glide.load.engine.Resource<Drawable>) (com.bumptech.glide.load.engine.Resource) LazyBitmapDrawableResource.obtain(context.getResources(), bitmapResource);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        this.bitmapTransformation.updateDiskCacheKey(messageDigest);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof DrawableTransformation)) {
            return false;
        }
        return this.bitmapTransformation.equals(((DrawableTransformation) obj).bitmapTransformation);
    }

    @Override
    public int hashCode() {
        return this.bitmapTransformation.hashCode();
    }

    @Override
    @NonNull
    public com.bumptech.glide.load.engine.Resource<Drawable> transform(@NonNull Context context, @NonNull com.bumptech.glide.load.engine.Resource<Drawable> resource, int outWidth, int outHeight) {
        BitmapPool bitmapPool = Glide.get(context).getBitmapPool();
        Drawable source = resource.get();
        com.bumptech.glide.load.engine.Resource<Bitmap> convert = DrawableToBitmap.convert(bitmapPool, source, outWidth, outHeight);
        if (convert == null) {
            if (this.failOnUnconvertible) {
                throw new IllegalArgumentException("Unable to convert " + source + " to a Bitmap");
            }
            return resource;
        }
        com.bumptech.glide.load.engine.Resource<Bitmap> transformed = this.bitmapTransformation.transform(context, convert, outWidth, outHeight);
        // The bitmap transformation left the bitmap unchanged; keep the original drawable.
        if (transformed.equals(convert)) {
            transformed.recycle();
            return resource;
        }
        return toDrawableResource(context, transformed);
    }

    public com.bumptech.glide.load.Transformation<BitmapDrawable> asBitmapDrawable() {
        return (com.bumptech.glide.load.Transformation<BitmapDrawable>) (com.bumptech.glide.load.Transformation) this;
    }
}
