/*
 * Storage contract for reading an integer per key, removing a key, setting a key and reporting
 * readiness.
 */
package unnamed;

public interface PreferenceStore {
    int getIntValue(String key, AdConfig2.FrequencyConfig config);

    void remove(String key);

    void setKey(String key);

    boolean isReady();
}
