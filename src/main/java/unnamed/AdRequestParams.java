package unnamed;

/**
 * Told when a config page is cached: {@code first} for a page already held (restored or on registering),
 * false for a fresh update.
 */
public interface AdRequestParams {
    void onCacheUpdated(int id, boolean first);
}
