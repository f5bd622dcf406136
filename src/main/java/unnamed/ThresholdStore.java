package unnamed;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The revenue thresholds last loaded.
 */
public final class ThresholdStore {
    private static Map<String, Double> thresholds = Collections.emptyMap();

    private ThresholdStore() {
    }

    public static void save(Map<String, Double> values) {
        thresholds = new HashMap<>(values);
    }

    public static Map<String, Double> get() {
        return Collections.unmodifiableMap(thresholds);
    }
}
