/*
 * A BitmapPool that pools nothing: put recycles the bitmap at once and every get allocates a fresh
 * one.
 */
package unnamed;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

public class SimpleBitmapPool implements BitmapPool {

    @Override
    public void put(Bitmap bitmap) {
        // The bitmap is unusable after this, so callers must not draw from it again.
        bitmap.recycle();
    }

    @Override
    @NonNull
    public Bitmap get(int width, int height, Bitmap.Config config) {
        return Bitmap.createBitmap(width, height, config);
    }

    @Override
    @NonNull
    public Bitmap getDirty(int width, int height, Bitmap.Config config) {
        // A freshly allocated bitmap is returned either way, so no dirty reuse happens.
        return get(width, height, config);
    }

    @Override
    public void trimToSize(int size) {
        // nothing to do
    }

    @Override
    public void clear() {
        // nothing to do
    }
}
