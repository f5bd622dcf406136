package unnamed;

import android.content.Context;

import com.bytedance.sdk.openadsdk.core.cache.StringFog;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.HashMap;
import java.util.Map;

public class RevenueTracker extends BaseTracker {

    // 阈值
    Map<String, Double> thresholds = new HashMap<>();

    public RevenueTracker(Context context) {
        super(context);
        loadThresholds();
    }

    // 从远端配置加载阈值
    private void loadThresholds() {
        // 获取到唯一的单列管理器
        AnalyticsManager manager = AnalyticsManager.getInstance();
        FirebaseRemoteConfig config = manager.getRemoteConfig();
        double t1 =
                config.getDouble(
                        StringFog.decrypt(""));
        double t2 =
                config.getDouble(
                        StringFog.decrypt(""));
        double t3 =
                config.getDouble(
                        StringFog.decrypt(""));
        double t4 =
                config.getDouble(
                        StringFog.decrypt(""));
        double t5 =
                config.getDouble(
                        StringFog.decrypt(""));

        if (t1 > 0) {
            thresholds.put(StringFog.decrypt(""), t1);
        }

        if (t2 > 0) {
            thresholds.put(StringFog.decrypt(""), t2);
        }

        if (t3 > 0) {
            thresholds.put(StringFog.decrypt(""), t3);
        }

        if (t4 > 0) {
            thresholds.put(StringFog.decrypt(""), t4);
        }

        if (t5 > 0) {
            thresholds.put(StringFog.decrypt(""), t5);
        }

        log(
                StringFog.decrypt(""),
                StringFog.decrypt("")
                                + thresholds);
        // 存储阈值
        ThresholdStore.save(thresholds);
    }

    public void trackRevenue(AdMetadata metadata) {
        // 阈值为空时重新加载
        if (thresholds.size() == 0) {
            loadThresholds();
        }

        Logger2.debug(StringFog.decrypt(""), String.format(StringFog.decrypt(""), metadata.toString()));

        AdEventLogger.logAdEvent(metadata);
        AdEventLogger.logClickEvent(metadata);

        // 总收益 = 当前总收益 + 广告收益
        double totalRevenue = this.totalRevenue + metadata.duration;
        log(StringFog.decrypt(""), String.format(StringFog.decrypt(""), metadata.duration, this.totalRevenue, totalRevenue));
        for (Map.Entry<String, Double> entry : thresholds.entrySet()) {
            // 阈值
            double value = entry.getValue();
            // 当前收益小于阈值，但是广告加持收益大于等于阈值. 说明现在已经跨过这个阈值
            if (this.totalRevenue < value && totalRevenue >= value) {
                AdEventLogger.logRevenueWithEvent(entry.getKey(), value, metadata.title);
                // 通报一下
                log(StringFog.decrypt(""), String.format(StringFog.decrypt(""), value, entry.getKey()));
            }
        }

        // 更新总收益
        this.totalRevenue = totalRevenue;
        // 写到存储
        saveTotal(totalRevenue);

        // 总收益报告
        pendingRevenue += metadata.duration;
        if (pendingRevenue >= 0.01) {
            AdEventLogger.logRevenue(pendingRevenue, metadata.title);
            log(StringFog.decrypt(""), String.format(StringFog.decrypt(""), pendingRevenue, StringFog.decrypt("")));
            pendingRevenue = 0.0;
        } else {
            log(StringFog.decrypt(""), String.format(StringFog.decrypt(""), pendingRevenue));
        }
        saveRevenue(pendingRevenue);
    }
}
