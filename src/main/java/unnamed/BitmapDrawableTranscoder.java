/*
 * Converts a decoded Bitmap resource into a BitmapDrawable resource, using the Resources given at
 * construction.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.resource.bitmap.LazyBitmapDrawableResource;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;

public class BitmapDrawableTranscoder implements ResourceTranscoder<Bitmap,BitmapDrawable> {
    private final Resources resources;

    public BitmapDrawableTranscoder(@NonNull Resources resources){
        // A null Resources fails here rather than later during transcoding.
        this.resources = com.bumptech.glide.util.Preconditions.checkNotNull(resources);
    }

    @Nullable
    @Override
    public com.bumptech.glide.load.engine.Resource<BitmapDrawable> transcode(@NonNull com.bumptech.glide.load.engine.Resource<Bitmap> resource, @NonNull com.bumptech.glide.load.Options options) {
        // Wraps the bitmap resource so the drawable is built only when requested, and options are
        // not used.
        return LazyBitmapDrawableResource.obtain(resources, resource);
    }


}
