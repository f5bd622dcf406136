package unnamed;

import android.content.Context;

/**
 * Base of the revenue tracking: the running total and the revenue not logged yet, both kept across starts.
 */
public abstract class BaseTracker {
    private static final String KEY_TOTAL = "revenue_total";
    private static final String KEY_PENDING = "revenue_pending";
    private final PreferenceStore2 store;
    protected double totalRevenue;
    protected double pendingRevenue;

    public BaseTracker(Context context) {
        store = PrefsFactory.get(context);
        totalRevenue = Double.longBitsToDouble(store.getLong(KEY_TOTAL, 0L));
        pendingRevenue = Double.longBitsToDouble(store.getLong(KEY_PENDING, 0L));
    }

    protected void log(String tag, String message) {
        Logger2.debug(tag, message);
    }

    protected void saveTotal(double total) {
        store.putLong(KEY_TOTAL, Double.doubleToLongBits(total));
    }

    protected void saveRevenue(double pending) {
        store.putLong(KEY_PENDING, Double.doubleToLongBits(pending));
    }
}
