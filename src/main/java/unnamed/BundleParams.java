package unnamed;

import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.core.cache.StringFog;

import kotlin.text.StringsKt;

// Bundle 读取工具
public final class BundleParams {
    public static final BundleParams INSTANCE = new BundleParams();

    private BundleParams() {
    }

    // 带默认值
    public final String getStringWithDefault(String key, String defaultVal, Bundle bundle) {
        if (!TextUtils.isEmpty(key) && bundle != null && bundle.containsKey(key)) {
            Object value = bundle.get(key);
            if (value == null) {
                return null;
            }
            return value instanceof String ? (String) value : value.toString();
        }
        return defaultVal;
    }

    public final boolean getBoolean(String key, boolean defaultVal, Bundle bundle) {
        if (!TextUtils.isEmpty(key) && bundle != null && bundle.containsKey(key)) {
            Object v = bundle.get(key);
            if (v instanceof Boolean) {
                return (Boolean) v;
            }
            if (v instanceof Number) {
                return ((Number) v).intValue() != 0;
            }
            if (v instanceof String) {
                String str = (String) v;
                if (StringsKt.equals(str, StringFog.decrypt(""), true)
                        || StringsKt.equals(str, StringFog.decrypt(""), true)) {
                    return true;
                }
                if (StringsKt.equals(str, StringFog.decrypt(""), true)
                        || StringsKt.equals(str, StringFog.decrypt(""), true)) {
                    return false;
                }
            }
        }
        return defaultVal; // 给你个默认值
    }

    public final int getInt(String key, int defaultVal, Bundle bundle) {
        if (!TextUtils.isEmpty(key) && bundle != null && bundle.containsKey(key)) {
            Object v = bundle.get(key);
            if (v instanceof Number) {
                return ((Number) v).intValue();
            }
            if (v instanceof String) {
                try {
                    return Integer.parseInt((String) v);
                } catch (NumberFormatException ignored) {
                    return defaultVal; // 解析报错给默认值
                }
            }
        }
        return defaultVal; // 给默认值
    }

    public final String getString(String key, Bundle bundle) {
        return getStringWithDefault(key, null, bundle);
    }
}
