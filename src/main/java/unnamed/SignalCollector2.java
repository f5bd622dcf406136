package unnamed;

import android.content.Context;

import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.query.QueryInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SignalCollector2 implements SignalCollector {
    private static SignalStore signalStore;
    private static Map<String, String> signalMap;

    public SignalCollector2(SignalStore store) {
        this.signalStore = store;
    }

    @Override
    public void collectSignals(Context context, String[] ibFormats, String[] nativeFormats, SignalCallback callback) {
        DispatchGroup latch = new DispatchGroup();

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

    private void requestSignal(Context context, String placementId, AdFormat adFormat, DispatchGroup latch) {
        AdRequest adRequest = new AdRequest.Builder().build();
        AdConfiguration adConfiguration = new AdConfiguration(placementId);
        SignalQueryCallback callback = new SignalQueryCallback(adConfiguration, latch);
        signalStore.put(placementId, adConfiguration);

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
            Map<String, AdConfiguration> configurationMap = signalStore.getAll();
            for (Map.Entry<String, AdConfiguration> entry : configurationMap.entrySet()) {
                AdConfiguration config = entry.getValue();
                signalMap.put(config.getKey(), config.getSignal());

                // 保留最后记录的错误
                if (config.getError() != null) {
                    firstError = config.getError();
                }
            }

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
