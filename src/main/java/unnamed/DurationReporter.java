package unnamed;

/**
 * Reports what a config answer says about page preloading: slow pages, pages with preload data, and empty pages.
 */
public final class DurationReporter {
    private static final String TAG = DurationReporter.class.getSimpleName();

    private DurationReporter() {
    }

    public static void report(String page, String duration) {
        Logger2.info(TAG, page + ":" + duration);
    }

    public static void reportBatch(String ids, String pairs, String results, boolean preload, boolean pre) {
        Logger2.info(TAG, ids + " " + pairs + " " + results + " " + preload + " " + pre);
    }

    public static void reportIds(String prefix, String ids, String tag) {
        Logger2.info(TAG, tag + prefix + ids);
    }
}
