/*
 * Loads JSON configuration objects from the app's raw resources or assets and memoizes them in one
 * static map shared by every loader method. loadConfig tries the cache by raw resource id, then by
 * a name read from a string resource, then the raw resource itself, then a raw resource looked up
 * by that name (retried with suffix appended), and finally an asset file of that name. parseStream
 * turns each stream into a JSONObject, retrying once after JsonFixer.repair when the first parse
 * fails. getFsId also keeps one integer field of the fwk config in a static.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.bytedance.sdk.openadsdk.cache.R;
import com.bytedance.sdk.openadsdk.cache.StringFog;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigLoader {
	private static final String keyPrefix = StringFog.decrypt("");
	private static final String suffix = StringFog.decrypt("");
	private static final String idFieldName = StringFog.decrypt("");
	/**
	 * Zero means not found yet; getFsId stores only nonzero values, so a config lacking the field
	 * is re-read from the cache on each call.
	 */
	private static int cachedFsId = 0;
	/**
	 * Keys are either a raw resource id as a decimal string (id 42 gives "42") or a resource or
	 * asset name, all in the same map.
	 */
	private static HashMap<String, JSONObject> cache = new HashMap<>(20);

	public static JSONObject getClientConfig(Context context) {
		return loadConfig(context, R.raw.fs_id_client, R.string.fs_id_client);
	}

	public static int getFsId(Context context) {
		int id = ConfigLoader.cachedFsId;
		if (id != 0) {
			return id;
		}
		JSONObject config = loadFwkConfig(context);
		id = 0;
		if (config != null) {
			id = config.optInt(idFieldName);
		}
		if (id != 0) {
			ConfigLoader.cachedFsId = id;
		}
		return id;
	}

	@Nullable
	private static JSONObject loadRawResource(Context context, int resId) {
		// Zero is how a missing resource id arrives here, so it short-circuits to null.
		if (resId == 0) {
			return null;
		}
		JSONObject config = cache.get("" + resId);
		if (config != null) {
			return config;
		}
		try {
			InputStream is = context.getResources().openRawResource(resId);
			// Any exception leaves config null and caches nothing, so a failed load is attempted
			// again on the next call.
			config = parseStream(is);
			if (config != null) {
				cache.put("" + resId, config);
			}
		} catch (Exception ignored) {
		}
		return config;
	}

	/**
	 * Class-level synchronization serializes the whole lookup chain across threads.
	 */
	private static synchronized JSONObject loadConfig(Context context, int rawResId, int keyResId) {
		JSONObject config = cache.get("" + rawResId);
		if (config != null) {
			return config;
		}
		// The string resource supplies the name used by the cache lookup and by the name and asset
		// fallbacks below.
		String keyName = context.getResources().getString(keyResId);
		if (!TextUtils.isEmpty(keyName)) {
			config = cache.get(keyName);
			if (config != null) {
				return config;
			}
		}
		config = loadRawResource(context, rawResId);
		if (config != null) {
			return config;
		}
		config = loadByName(context, keyName);
		return config != null ? config : loadAsset(context, keyName);
	}

	private static JSONObject loadFwkConfig(Context context) {
		return loadConfig(context, R.raw.fs_id_fwk, R.string.fs_id_fwk);
	}

	private static synchronized JSONObject parseStream(InputStream is) {
		String json;
		JSONObject config = null;
		try {
			json = FileUtils.readStream(is, "");
			if (TextUtils.isEmpty(json)) {
				return null;
			}
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		try {
			// On a parse failure the text is repaired once and parsed again; if that also fails,
			// null is returned.
			config = new JSONObject(json);
		} catch (JSONException ignored) {
			json = JsonFixer.repair(json);
			try {
				config = new JSONObject(json);
			} catch (JSONException ec) {
				ec.printStackTrace();
			}
		}
		return config;
	}

	@Nullable
	private static JSONObject loadByName(Context context, String name) {
		// The name is tried as given, then with suffix appended; the config is cached under
		// whichever name matched, and under its id by loadRawResource.
		int id = getResourceId(context, name);
		if (id == 0) {
			name = name + suffix;
			id = getResourceId(context, name);
			if (id == 0) {
				return null;
			}
		}
		JSONObject config = loadRawResource(context, id);
		if (config != null) {
			cache.put(name, config);
		}
		return config;
	}

	public static JSONObject getAdConfig(Context context) {
		return loadConfig(context, R.raw.fs_id_ad, R.string.fs_id_ad);
	}

	private static int getResourceId(Context context, String name) {
		return ResourceUtils.getResourceId(context, name, 10);
	}

	public static JSONObject getFwkConfig(Context context) {
		return loadFwkConfig(context);
	}

	@Nullable
	private static JSONObject loadAsset(Context context, String name) {
		// Assets share the map with name-keyed raw resources, so a name cached by loadByName is
		// returned here without opening the asset.
		JSONObject config = cache.get(name);
		if (config != null) {
			return config;
		}
		try {
			InputStream is = context.getAssets().open(name);
			config = parseStream(is);
			if (config != null) {
				cache.put(name, config);
			}
		} catch (Exception e) {
			// A missing asset or read failure returns null instead of throwing.
			return null;
		}
		return config;
	}
}
