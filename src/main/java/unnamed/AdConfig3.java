package unnamed;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.bytedance.sdk.openadsdk.cache.StringFog;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdConfig3 {
    private static volatile AdConfig3 instance;

    public static final String KEY_ID_ARRAY = StringFog.decrypt("");
    public static final String KEY_ID_MAP = StringFog.decrypt("");
    public static final String KEY_ENABLED = StringFog.decrypt("");
    public static final String KEY_CONFIG = StringFog.decrypt("");
    public static final String KEY_SINGLE_OBJECT = StringFog.decrypt("");
    public static final String KEY_LIST_OBJECT = StringFog.decrypt("");
    public static final String KEY_SINGLE_ID = StringFog.decrypt("");
    public static final String KEY_ITEM_ARRAY = StringFog.decrypt("");
    public static final String KEY_ITEM_ID = StringFog.decrypt("");

    public static final String KEY_FLAG = StringFog.decrypt("");
    public static final String PATH_PREFIX = StringFog.decrypt("");
    public static final String PATH_PREFIX_ALT = StringFog.decrypt("");
    public static final String KEY_PRIMARY_PATH = StringFog.decrypt("");
    public static final String KEY_SECONDARY_PATH = StringFog.decrypt("");

    public static String suffixB = null;
    public static String suffixA = null;

    private String primaryPathA;
    private String secondaryPathA;
    private String primaryPathB;
    private String secondaryPathB;

    private JSONObject configJson;

    private Set<Integer> enabledIds = new HashSet<>();

    private Set<Integer> allIds = new HashSet<>();
    private Map<Integer, String> idToName = new HashMap<>();
    private Map<String, Integer> nameToId = new HashMap<>();

    public int[] idArray;
    private Set<Integer> highPriorityIds = new HashSet<>();

    private AdConfig3(Context context) {
        JSONObject fwkConfig = ConfigLoader.getFwkConfig(context);
        if (fwkConfig != null && fwkConfig.has(StringFog.decrypt(""))) {
            JSONObject fw = fwkConfig.optJSONObject(StringFog.decrypt(""));
            if (fw != null) {
                configJson = fw;
                loadIdArray();
                loadNameMap();
            }
            JSONObject adsConfig = ConfigLoader.getAdConfig(context);
            parseExtraIds(adsConfig);

            idArray = new int[enabledIds.size()];
            int i = 0;
            for (Integer id : enabledIds) {
                idArray[i] = id;
                i++;
            }

            buildPaths();
        }

        if (Logger2.isLoggable()) {
            Logger2.debug(StringFog.decrypt(""), StringFog.decrypt("") + nameToId);
            Logger2.debug(StringFog.decrypt(""), StringFog.decrypt("") + highPriorityIds);
            Logger2.debug(StringFog.decrypt(""), StringFog.decrypt("") + toString());
        }
    }

    private void loadNameMap() {
        JSONObject mapJson = configJson.optJSONObject(KEY_ID_MAP);
        if (mapJson == null) {
            return;
        }
        if (mapJson.length() > 0) {
            Iterator<String> keys = mapJson.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                int value = mapJson.optInt(key);
                if (value != 0 && !TextUtils.isEmpty(key)) {
                    enabledIds.add(value);
                    allIds.add(value);
                    idToName.put(value, key);
                    nameToId.put(key, value);
                }
            }
        }
    }

    private void loadIdArray() {
        JSONArray idArray = configJson.optJSONArray(KEY_ID_ARRAY);

        if (idArray != null) {
            int length = idArray.length();
            if (length > 0) {
                for (int i = 0; i < length; i++) {
                    try {
                        Object o = idArray.get(i);
                        if (o instanceof Integer) {
                            int idValue = (int) o;
                            if (idValue != 0) {
                                enabledIds.add(idValue);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                return;
            }
        }
        Logger2.warn(StringFog.decrypt(""), StringFog.decrypt(""));
    }

    private void parseExtraIds(JSONObject adsConfig) {
        if (adsConfig == null) return;
        JSONObject singleJson = adsConfig.optJSONObject(KEY_SINGLE_OBJECT);
        if (singleJson != null) {
            int id = singleJson.optInt(KEY_SINGLE_ID);
            if (id != 0) {
                highPriorityIds.add(id);
                enabledIds.add(id);
            }
        }
        JSONObject listJson = adsConfig.optJSONObject(KEY_LIST_OBJECT);
        if (listJson != null) {
            JSONArray itemArray = listJson.optJSONArray(KEY_ITEM_ARRAY);
            if (itemArray != null && itemArray.length() > 0) {
                for (int i = 0; i < itemArray.length(); i++) {
                    JSONObject item = itemArray.optJSONObject(i);
                    if (item != null) {
                        int id = item.optInt(KEY_ITEM_ID);
                        if (id != 0) {
                            highPriorityIds.add(id);
                            enabledIds.add(id);
                        }
                    }
                }
            }
        }
    }

    public static AdConfig3 getInstance(Context context) {
        if (instance == null) {
            synchronized (AdConfig3.class) {
                if (instance == null) {
                    instance = new AdConfig3(context);
                }
            }
        }
        return instance;
    }

    private void buildPaths() {
        String primaryPath = configJson.optString(KEY_PRIMARY_PATH, "");
        String secondaryPath = configJson.optString(KEY_SECONDARY_PATH, "");

        // Without a secondary path the primary one is used for both
        if (TextUtils.isEmpty(secondaryPath)) {
            Logger2.debug(StringFog.decrypt(""),
                    StringFog.decrypt(""));
            secondaryPath = primaryPath;
        }
        if (!TextUtils.isEmpty(primaryPath)) {
            String obtainA = configJson.optString(StringFog.decrypt(""));
            String obtainB = configJson.optString(StringFog.decrypt(""));

            if (!TextUtils.isEmpty(obtainA)) {
                suffixA = obtainA;
            }
            if (!TextUtils.isEmpty(obtainB)) {
                suffixB = obtainB;
            }

            primaryPathA = primaryPath + suffixA;
            secondaryPathA = secondaryPath + suffixA;
            primaryPathB = primaryPath + suffixB;
            secondaryPathB = secondaryPath + suffixB;

            Logger2.debug(StringFog.decrypt(""), StringFog.decrypt("") + primaryPathA);
            Logger2.debug(StringFog.decrypt(""), StringFog.decrypt("") + secondaryPathA);
            Logger2.debug(StringFog.decrypt(""), StringFog.decrypt("") + primaryPathB);
            Logger2.debug(StringFog.decrypt(""), StringFog.decrypt("") + secondaryPathB);
        }
    }

    public Map<Integer, String> getIdToNameMap() {
        return idToName;
    }

    public String getPrimaryPath() {
        boolean enabled = AdSdkManager2.getInstance().isEnabled();
        return PATH_PREFIX + (enabled ? primaryPathB : primaryPathA);
    }

    public String getAltPath() {
        boolean enabled = AdSdkManager2.getInstance().isEnabled();
        return PATH_PREFIX_ALT + (enabled ? primaryPathB : primaryPathA);
    }

    public Set<Integer> getAllIds() {
        return allIds;
    }

    public int getIdByName(@Nullable String name) {
        if (nameToId.containsKey(name)) {
            return nameToId.get(name);
        }
        return 0;
    }

    @Override
    public String toString() {
        if (idArray == null || idArray.length == 0) {
            return StringFog.decrypt("");
        }
        return Arrays.toString(idArray);
    }

    public String getSecondaryPath() {
        boolean enabled = AdSdkManager2.getInstance().isEnabled();
        return PATH_PREFIX + (enabled ? secondaryPathB : secondaryPathA);
    }
}
