/*
 * Wraps a Drawable as a Glide resource whose size is estimated from its intrinsic dimensions and
 * whose recycle does nothing.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

final class DrawableResource extends com.bumptech.glide.load.resource.drawable.DrawableResource<Drawable> {
    private DrawableResource(Drawable drawable) {
        super(drawable);
    }

    @Nullable
    static com.bumptech.glide.load.engine.Resource<Drawable> forDrawable(@Nullable Drawable drawable) {
        // A null drawable gives a null resource, so callers need not check first.
        return drawable != null ? new DrawableResource(drawable) : null;
    }

    @Override
    public int getSize() {
        // Assumes four bytes per pixel: a 100x50 drawable gives 20000, and a zero or negative
        // product falls back to 1.
        return Math.max(1, drawable.getIntrinsicWidth() * drawable.getIntrinsicHeight() * 4);
    }

    @NonNull
    @Override
    public Class<Drawable> getResourceClass() {
        return (Class<Drawable>) drawable.getClass();
    }

    @Override
    public void recycle() {
    }
}
