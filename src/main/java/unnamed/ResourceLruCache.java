package unnamed;

import android.annotation.SuppressLint;
import android.content.ComponentCallbacks2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Lru缓存
 */
public class ResourceLruCache extends com.bumptech.glide.util.LruCache<com.bumptech.glide.load.Key, com.bumptech.glide.load.engine.Resource<?>>
        implements BitmapPool2 {
    private BitmapPool2.Listener listener;

    public ResourceLruCache(long size) {
        super(size);
    }

    @Override
    protected int getSize(@Nullable com.bumptech.glide.load.engine.Resource<?> item) {
        if (item == null) {
            return super.getSize(null);
        } else {
            return item.getSize();
        }
    }

    @Override
    protected void onItemEvicted(@NonNull com.bumptech.glide.load.Key key, @Nullable com.bumptech.glide.load.engine.Resource<?> oldValue) {
        if (listener != null && oldValue != null) {
            listener.onEvicted(oldValue);
        }
    }

    @Override
    public void setListener(@NonNull BitmapPool2.Listener listener) {
        this.listener = listener;
    }

    @SuppressLint("InlinedApi")
    @Override
    public void trimMemory(int level) {
        if (level >= ComponentCallbacks2.TRIM_MEMORY_BACKGROUND) {
            XskN();
        } else if (level >= ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN
                || level == ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL) {
            trimToSize(G8uPLZ() / 2);
        }
    }
}
