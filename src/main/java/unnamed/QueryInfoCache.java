/*
 * Maps ad format strings to AdQueryInfo entries in an unsynchronized HashMap; a later put for the
 * same format replaces the earlier entry.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class QueryInfoCache {
    private Map<String, AdQueryInfo> infos = new HashMap<>();

    public void putInfo(String adFormat, AdQueryInfo queryInfo) {
        infos.put(adFormat, queryInfo);
    }

    public AdQueryInfo getInfo(String adFormat) {
        return infos.get(adFormat);
    }

    /**
     * Returns the live map, so changes made by callers affect the cache.
     */
    public Map<String, AdQueryInfo> getInfos() {
        return infos;
    }
}
