package unnamed;

import android.content.Context;

import com.bytedance.sdk.openadsdk.cache.StringFog;

import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdEventReporter {
    public static void reportEvents(
            Context context,
            JSONObject jsonObject) {
        // Only runs when the logger is enabled
        if (!AdLogger.isLoggable()) {
            return;
        }
        try {
            JSONArray jsonArray = jsonObject.optJSONArray(StringFog.decrypt(""));
            if (jsonArray==null) {
                AdLogger.e(StringFog.decrypt(""));
                return;
            }

            Set<Integer> validIds = AdConfig3.getInstance(context).getAllIds();
            if (validIds == null||validIds.size() == 0) {
                AdLogger.e(StringFog.decrypt(""));
                return;
            }

            Map<Integer,String> idMap = AdConfig3.getInstance(context).getIdToNameMap();

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject obj = jsonArray.optJSONObject(i);
                WeakParentHolder holder = new WeakParentHolder();
                holder.parseFrom(obj);

                int page = holder.getPage();
                if (validIds.contains(page) == false) {
                    continue;
                }

                String name = idMap.get(page);

                // actual report
                int total = holder.getTotal();
                if (total == 0) {
                    AdLogger.d(StringFog.decrypt(""), name,StringFog.decrypt(""),String.valueOf(page),StringFog.decrypt(""));
                } else {
                    AdLogger.e(StringFog.decrypt(""), name,StringFog.decrypt(""),String.valueOf(page),StringFog.decrypt("")+total);
                }
            }
        } catch (Exception e) {
            AdLogger.e(StringFog.decrypt("")+e.getMessage());
        }
    }
}
