/*
 * Contract for a pool that takes back bitmaps and hands them out by width, height and config, and
 * that can be trimmed or cleared.
 */
package unnamed;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

public interface BitmapPool {
    void put(Bitmap bitmap);

    @NonNull
    Bitmap get(int width, int height, Bitmap.Config config);

    void clear();

    @NonNull
    Bitmap getDirty(int width, int height, Bitmap.Config config);

    void trimToSize(int size);
}
