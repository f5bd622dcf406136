package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.request.target.Target;

/**
 * Turns a drawable into a bitmap resource: a BitmapDrawable's own bitmap (which recycling leaves alone),
 * else the drawable drawn into a bitmap from the pool.
 */
final class DrawableToBitmap {
    private static final BitmapPool NOT_OWNED = new BitmapPoolAdapter() {
        @Override
        public void put(Bitmap bitmap) {
        }
    };

    private DrawableToBitmap() {
    }

    @Nullable
    static Resource<Bitmap> convert(BitmapPool pool, Drawable drawable, int width, int height) {
        if (drawable instanceof BitmapDrawable) {
            return BitmapResource.obtain(((BitmapDrawable) drawable).getBitmap(), NOT_OWNED);
        }
        int targetWidth = width == Target.SIZE_ORIGINAL ? drawable.getIntrinsicWidth() : width;
        int targetHeight = height == Target.SIZE_ORIGINAL ? drawable.getIntrinsicHeight() : height;
        if (targetWidth <= 0 || targetHeight <= 0) {
            return null;
        }
        Bitmap bitmap = pool.get(targetWidth, targetHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, targetWidth, targetHeight);
        drawable.draw(canvas);
        canvas.setBitmap(null);
        return BitmapResource.obtain(bitmap, pool);
    }
}
