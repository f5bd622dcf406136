/*
 * Glide memory cache whose entries are weighed by each resource's own size. Evictions go to the
 * registered removal listener, and trimMemory shrinks the cache according to system memory
 * pressure.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.ComponentCallbacks2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.engine.cache.MemoryCache;

/**
 * Lru缓存
 */
public class ResourceLruCache extends com.bumptech.glide.util.LruCache<com.bumptech.glide.load.Key, com.bumptech.glide.load.engine.Resource<?>>
        implements MemoryCache {
    private MemoryCache.ResourceRemovedListener listener;

    public ResourceLruCache(long size) {
        super(size);
    }

    @Override
    protected int getSize(@Nullable com.bumptech.glide.load.engine.Resource<?> item) {
        // A null item is weighed by the base class rule, not by a resource size.
        if (item == null) {
            return super.getSize(null);
        } else {
            return item.getSize();
        }
    }

    @Override
    protected void onItemEvicted(@NonNull com.bumptech.glide.load.Key key, @Nullable com.bumptech.glide.load.engine.Resource<?> oldValue) {
        // Evictions before a listener is set, or with a null old value, are not reported.
        if (listener != null && oldValue != null) {
            listener.onResourceRemoved(oldValue);
        }
    }

    @Override
    public void setResourceRemovedListener(@NonNull MemoryCache.ResourceRemovedListener listener) {
        this.listener = listener;
    }

    @SuppressLint("InlinedApi")
    @Override
    public void trimMemory(int level) {
        // Background level or higher clears everything. From UI_HIDDEN up, or at RUNNING_CRITICAL,
        // the cache is trimmed to half its maximum, for example 64 MB to 32 MB. Lower levels do
        // nothing.
        if (level >= ComponentCallbacks2.TRIM_MEMORY_BACKGROUND) {
            clearMemory();
        } else if (level >= ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN
                || level == ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL) {
            trimToSize(getMaxSize() / 2);
        }
    }
}
