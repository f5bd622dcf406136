/*
 * Collects query-info signals from the Google Mobile Ads SDK for two lists of placement ids and
 * reports them as one JSON string. collectSignals acquires the IdleRunner once per id, stores a
 * fresh AdQueryInfo in the shared cache and starts QueryInfo.generate with a wrapper holding that
 * runner. SignalTask is set as the runner's idle task after all requests have started. It reads
 * every cached entry, maps format to query for entries without an error token, clears the cache
 * and calls back.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.query.QueryInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class QueryInfoSignalCollector implements SignalCollector {
    /**
     * Both fields are static, so every instance shares them and each constructor call replaces the
     * store for all instances.
     */
    private static QueryInfoCache signalStore;
    private static Map<String, String> signalMap;

    public QueryInfoSignalCollector(QueryInfoCache store) {
        this.signalStore = store;
    }

    @Override
    public void collectSignals(Context context, String[] ibFormats, String[] nativeFormats, SignalCallback callback) {
        IdleRunner latch = new IdleRunner();

        for (String adFormatString : ibFormats) {
            latch.acquire();
            requestSignal(context, adFormatString, AdFormat.INTERSTITIAL, latch);
        }

        for (String adFormatString : nativeFormats) {
            latch.acquire();
            requestSignal(context, adFormatString, AdFormat.REWARDED, latch);
        }

        latch.setOnIdle(new SignalTask(callback));
    }

    private void requestSignal(Context context, String placementId, AdFormat adFormat, IdleRunner latch) {
        AdRequest adRequest = new AdRequest.Builder().build();
        AdQueryInfo adConfiguration = new AdQueryInfo(placementId);
        QueryInfoCallbackWrapper callback = new QueryInfoCallbackWrapper(adConfiguration, latch);
        // Cached before generate starts, so SignalTask later reads the same AdQueryInfo object
        // that was given to the wrapper.
        signalStore.putInfo(placementId, adConfiguration);

        QueryInfo.generate(context, adFormat, adRequest, callback);
    }

    private class SignalTask implements Runnable {
        private SignalCallback callback;

        public SignalTask(SignalCallback callback) {
            this.callback = callback;
        }

        @Override
        public void run() {
            // 创建一个 Map 结构
            signalMap = new HashMap<>();
            String firstError = null;

            // 获取所有的配置
            Map<String, AdQueryInfo> configurationMap = signalStore.getInfos();
            for (Map.Entry<String, AdQueryInfo> entry : configurationMap.entrySet()) {
                AdQueryInfo config = entry.getValue();

                // 保留最后记录的错误
                if (config.getQueryToken() != null) {
                    firstError = config.getQueryToken();
                } else {
                    // Keyed by format, so when two successful entries share a format only the
                    // later one is kept.
                    signalMap.put(config.getAdFormat(), config.getQuery());
                }
            }

            configurationMap.clear();
            // Any successful signal outranks errors: one query plus one error yields JSON with a
            // single key, and no entries at all yield an empty string.
            if (signalMap.size() > 0) {
                JSONObject signalObject = new JSONObject(signalMap);
                callback.onSignalsCollected(signalObject.toString());
            } else if (firstError == null) {
                callback.onSignalsCollected("");
            } else {
                // 没有收集到任何信号时，返回记录的错误
                callback.onSignalsCollectionFailed(firstError);
            }
        }
    }
}
