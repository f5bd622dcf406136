/*
 * Keeps a per-id cache of JSON ad entries in memory, backed by a preference store, and tells
 * registered listeners when an id's entry changes. init restores each configured id's stored JSON
 * and notifies with first set to true. updateCache parses a response array, overwrites both the
 * map and the store, notifies with first set to false, then scans the same response for preload
 * settings to report. Readers look entries up by numeric id, or by a name resolved through the
 * config where id 0 means no match. init must run before updateCache, because only init sets
 * storage.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.sdk.openadsdk.cache.StringFog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdCacheManager {
    /**
     * Each stored key is a prefix followed by the id, so id 7 is saved under dataKeyPrefix + 7 and
     * its save time under timeKeyPrefix + 7.
     */
    private static final String dataKeyPrefix = StringFog.decrypt("");
    private static final String timeKeyPrefix = StringFog.decrypt("");
    private PreferenceStore2 storage;

    /**
     * Listeners per cache id; the copy-on-write list means a listener added during a notification
     * does not disturb the loop already in progress.
     */
    private HashMap<Integer,CopyOnWriteArrayList<AdRequestParams>> listeners = new HashMap<>();
    /**
     * Latest parsed entry per cache id; a later parse for the same id replaces the earlier holder.
     */
    private HashMap<Integer, WeakParentHolder> entries = new HashMap<>();
    private AdConfig3 config;

    /**
     * Sorts each array element into one of two groups. An element with no nested array, an empty
     * one, or an empty first object goes into sb as a bare id. An element with a populated first
     * object goes into preSb as its id, a separator and a value from that object, while durIds and
     * retIds collect its id and a second value in the same order. The two flags are only forwarded
     * to the batch report.
     */
    private void processPreloadConfig(JSONObject object, boolean needLoadPreload, boolean needLoadPre) {
        JSONArray jsonArray = object.optJSONArray(StringFog.decrypt(""));
        if (jsonArray == null) {
            return;
        }

        int len = jsonArray.length();
        StringBuilder sb = new StringBuilder();
        StringBuilder preSb = new StringBuilder();
        StringBuilder durIds = new StringBuilder();
        StringBuilder retIds = new StringBuilder();

        for (int i = 0; i < len; i++) {
            JSONObject job = jsonArray.optJSONObject(i);
            int durationPage = job.optInt(StringFog.decrypt(""));
            JSONArray jArr = job.optJSONArray(StringFog.decrypt(""));
            long duraLong = job.optLong(StringFog.decrypt(""));
            // Any element whose long value exceeds 200000 is also reported on its own, whichever
            // group it falls into.
            if (duraLong>200000) {
                DurationReporter.report(String.valueOf(durationPage), String.valueOf(duraLong));
            }
            if (jArr == null || jArr.length() == 0) {
                // The separator goes only between items, so ids 3 and 5 give 3, separator, 5 with
                // nothing leading.
                if (sb.toString().isEmpty() == false) {
                    sb.append(StringFog.decrypt(""));
                }
                sb.append(durationPage);
            } else if (jArr.optJSONObject(0) == null || jArr.optJSONObject(0).length() == 0) {
                if (sb.toString().isEmpty() == false) {
                    sb.append(StringFog.decrypt(""));
                }
                sb.append(durationPage);
            } else {
                if (preSb.toString().isEmpty() == false) {
                    preSb.append(StringFog.decrypt(""));
                }
                // Falls back to -1 when the key is absent, so each preSb item still has a value
                // after its separator.
                int page = jArr.optJSONObject(0).optInt(StringFog.decrypt("").trim(), -1);
                preSb.append(durationPage + StringFog.decrypt("") + page);

                if (durIds.toString().isEmpty() == false) {
                    durIds.append(StringFog.decrypt(""));
                }
                durIds.append(durationPage);

                if (retIds.toString().isEmpty() == false) {
                    retIds.append(StringFog.decrypt(""));
                }
                int ret = jArr.optJSONObject(0).optInt(StringFog.decrypt("").trim(), -1);
                retIds.append(ret);
            }
        }

        if (Logger2.isLoggable()) {
            Logger2.debug(StringFog.decrypt(""), StringFog.decrypt("") + sb.toString());
            Logger2.debug(StringFog.decrypt(""), StringFog.decrypt("") + preSb.toString());
        }

        // Runs only if at least one element had a populated first object; durIds, preSb and retIds
        // then hold the same number of items in matching order.
        if (preSb.toString().isEmpty() == false) {
            DurationReporter.reportBatch(durIds.toString(), preSb.toString(), retIds.toString(), needLoadPreload, needLoadPre);
        }

        if (sb.toString().isEmpty() == false) {
            if (Logger2.isLoggable()) {
                Logger2.debug(StringFog.decrypt(""), StringFog.decrypt("") + sb.toString());
            }
            // Elements without usable nested data are reported together as one joined id list.
            DurationReporter.reportIds("", sb.toString(), StringFog.decrypt(""));
        }
    }

    private static AdCacheManager instance;
    /**
     * Lazily created; synchronized so that concurrent first calls share one instance.
     */
    public static synchronized AdCacheManager getInstance() {
        if (instance == null) {
            instance = new AdCacheManager();
        }
        return instance;
    }

    /**
     * Calls onCacheUpdated on each non-null listener registered for page and passes first through;
     * ids with no list or an empty list are skipped.
     */
    private void notifyListeners(int page, boolean first) {
        if (listeners != null && listeners.size() > 0) {
            if (listeners.containsKey(page)) {
                List<AdRequestParams> list = listeners.get(page);
                if (list != null && list.size() > 0) {
                    for (AdRequestParams item : list) {
                        if (item != null) {
                            item.onCacheUpdated(page, first);
                        }
                    }
                }
            }
        }
    }

    /**
     * config and storage are set before any check, so both are in place even when no ids are
     * configured. A stored string that fails to parse is printed, and its id is left out of both
     * the map and the notifications.
     */
    public void init(Context context, PreferenceStore2 storage) {
        config = AdConfig3.getInstance(context);
        this.storage = storage;
        if (config == null) {
            return;
        }

        int[] ids = config.idArray;
        if (ids == null || ids.length == 0) {
            return;
        }
        ArrayList<Integer> changedIds = new ArrayList<>();
        for (int page : config.idArray) {
            String dataStr = this.storage.getString(dataKeyPrefix + page, null);
            if (!TextUtils.isEmpty(dataStr)) {
                try {
                    JSONObject data = new JSONObject(dataStr);
                    WeakParentHolder parent = new WeakParentHolder();
                    parent.parseFrom(data);
                    entries.put(page, parent);
                    Logger2.debug(StringFog.decrypt(""), StringFog.decrypt("") + parent);
                    changedIds.add(page);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        // Changed
        for(int id : changedIds) {
            this.notifyListeners(id, true);
        }
    }

    @Nullable
    public <T extends JsonBackedList> T getCache(@NonNull String cacheType,Class<T> cls) {
        int page = this.getIdByName(cacheType);
        if (page==0) {return null;}
        return getCacheById(page, cls);
    }

    @Nullable
    public <T extends JsonBackedList> T getCacheById(int cacheId, Class<T> cacheClass) {
        if (entries.isEmpty()) {
            return null;
        }

        WeakParentHolder holder = entries.get(cacheId);
        if (holder == null) {
            return null;
        }

        // An entry whose list is empty yields null rather than an empty typed view.
        if (holder.isEmptyList()) {
            return null;
        }

        JsonBackedList parent = holder.getParent();
        if (parent != null && parent.getClass() == cacheClass) {
            return (T) parent;
        }

        T newParent = null;
        try {
            newParent = cacheClass.newInstance();
            newParent.copyFrom(holder);
            holder.setParent(newParent);
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        return newParent;
    }

    @Nullable
    public JSONObject getItemJson(int cacheId, int index) {
        if (entries.isEmpty()) {
            return null;
        }

        WeakParentHolder holder = entries.get(cacheId);
        if (holder == null) {
            return null;
        }

        if (holder.hasItems()) {
            ArrayList<JSONObject> items = holder.getItems();
            if (items!=null && items.size() > index) {
                return items.get(index);
            }
        }
        return null;
    }

    @Nullable
    public JSONObject getItemJsonByName(@NonNull String cacheName) {
        int pageId = getIdByName(cacheName);
        if (pageId == 0) {
            return null;
        }
        return getItemJson(pageId, 0);
    }

    /**
     * Adds listener to cacheId's list at most once, creating the list on first use. With
     * alwaysNotify set and an entry already present, the listener is called at once with first set
     * to true, so it need not wait for the next update. Any exception is printed and swallowed.
     */
    public void addListener(int cacheId, AdRequestParams listener, boolean alwaysNotify) {
        if (listener == null) return;
        try {
            CopyOnWriteArrayList<AdRequestParams> list = listeners.get(cacheId);
            if (list == null) {
                list = new CopyOnWriteArrayList<>();
                listeners.put(cacheId,list);
            }
            if (!list.contains(listener)) {
                list.add(listener);
            }

            // get existing cache
            if (alwaysNotify && entries.size() > 0) {
                WeakParentHolder holder = entries.get(cacheId);
                if (holder!=null) {
                    listener.onCacheUpdated(cacheId, true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void addListenerByName(@NonNull String cacheType,AdRequestParams listener, boolean alwaysNotify) {
        if (listener == null) return;
        int id = getIdByName(cacheType);
        if (id == 0) {
            return;
        }
        addListener(id,listener,alwaysNotify);
    }

    /**
     * Until init sets config, every name maps to 0, which the by-name methods treat as unknown.
     */
    public int getIdByName(@NonNull String cacheName) {
        if (config == null) {
            return 0;
        }

		return config.getIdByName(cacheName);
    }

    /**
     * Reports the response's events, then turns each array element into a holder keyed by its page
     * and saves the raw element JSON under that page's data key. The current time is saved only
     * when isRespMsg is true, so other calls leave any previously saved time unchanged.
     */
    public void updateCache(
            Context context,
            JSONObject jsonObject,
            boolean isRespMsg,
            boolean isCacheMsg,
            boolean isCacheMixedMsg) {
        AdEventReporter.reportEvents(context, jsonObject);

        JSONArray jsonArray = jsonObject.optJSONArray(StringFog.decrypt(""));
        if (jsonArray == null) {
            return;
        }
        ArrayList<Integer> changedIds = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject job = jsonArray.optJSONObject(i);
            WeakParentHolder parent = new WeakParentHolder();
            parent.parseFrom(job);
            // If two elements share a page, the later one wins in both the map and the store, yet
            // that id is added to changedIds twice and notified twice.
            entries.put(parent.page, parent);
            storage.putString(dataKeyPrefix + parent.page, job.toString());
            if (isRespMsg) {
                storage.putLong(timeKeyPrefix + parent.page, System.currentTimeMillis());
            }
            Logger2.debug(StringFog.decrypt(""), StringFog.decrypt("") + parent);
            changedIds.add(parent.page);
        }

        // Changed
        for(int id : changedIds) {
            // Listeners run only after every element is stored, with first set to false to set
            // them apart from the restore done in init.
            this.notifyListeners(id, false);
        }

        // The preload scan runs last, over the whole response.
        processPreloadConfig(jsonObject, isCacheMsg, isCacheMixedMsg);
    }
}
