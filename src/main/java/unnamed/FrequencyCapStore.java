/*
 * Keeps per-key integer counts and long values in two cached preference stores, with every key
 * namespaced by a common prefix. When constructed, it empties the main store unless the timestamp
 * saved in it falls on today, which makes the counts kept there reset once per day. The count
 * updaters clamp results at zero before saving. Counts in counterStore are incremented separately
 * and are not cleared by the daily check.
 */
package unnamed;

import android.content.Context;

import com.bytedance.sdk.openadsdk.core.cache.StringFog;

public class FrequencyCapStore {
    String keyPrefix;
    SharedPrefs store;
    SharedPrefs counterStore;

    public FrequencyCapStore(Context context, String prefix) {
        this.keyPrefix = prefix;
        CacheRegistry registry = CacheRegistry.INSTANCE;
        this.store = registry.getCache(context, prefixKey(StringFog.decrypt("")));
        this.counterStore = registry.getCache(context, prefixKey(StringFog.decrypt("")));
        // DateUtils.isToday checks the saved millisecond time against the current local day; when
        // it fails, every value in the main store is dropped and a fresh timestamp is written.
        if (!android.text.format.DateUtils.isToday(this.store.getLong(prefixKey(StringFog.decrypt("")))))  {
            this.store.clear();
            this.store.putLong(prefixKey(StringFog.decrypt("")), System.currentTimeMillis());
        }
    }

    /**
     * Joins the prefix, key and suffix with no separator; for example prefix "p", key "k" and
     * suffix "s" give "pks".
     */
    public String buildKey(String key, String suffix) {
        return this.keyPrefix + key + suffix;
    }

    public long getLong(String key) {
        return this.store.getLong(buildKey(key, StringFog.decrypt("")));
    }

    public int getCount(String key) {
        return this.store.getInt(buildKey(key, StringFog.decrypt("")));
    }

    public int addCount(String key, int delta) {
        // Clamps at zero, so a stored count of 2 with delta -5 saves and returns 0, not -3.
        int result = Math.max(0, getCount(key) + delta);
        this.store.putInt(buildKey(key, StringFog.decrypt("")), result);
        return result;
    }

    public String prefixKey(String key) {
        return this.keyPrefix + key;
    }

    public int readCount(String key) {
        return this.store.getInt(buildKey(key, StringFog.decrypt("")));
    }

    public void putLong(String key, long value) {
        this.store.putLong(buildKey(key, StringFog.decrypt("")), value);
    }

    public int addCountCapped(String key, int delta) {
        // Same clamping as addCount: a count of 3 with delta -1 saves and returns 2.
        int result = Math.max(0, readCount(key) + delta);
        this.store.putInt(buildKey(key, StringFog.decrypt("")), result);
        return result;
    }

    public int addToCount(String key, int delta) {
        // Same clamping again: a count of 0 with delta -4 saves and returns 0.
        int result = Math.max(0, getStoredCount(key) + delta);
        this.store.putInt(buildKey(key, StringFog.decrypt("")), result);
        return result;
    }

    public void incrementCount(String key) {
        // Reads from counterStore and writes back one more, with no clamp; the main store is not
        // touched.
        int count = readCounter(key);
        this.counterStore.putInt(buildKey(key, StringFog.decrypt("")), count + 1);
    }

    public int getStoredCount(String key) {
        return this.store.getInt(buildKey(key, StringFog.decrypt("")));
    }

    public int readCounter(String key) {
        return this.counterStore.getInt(buildKey(key, StringFog.decrypt("")));
    }
}
