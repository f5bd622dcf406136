package unnamed;

/**
 * Settings the event tracker reads.
 */
public interface ConfigReader {
    String getString(String key, String defaultValue);

    int getInt(String key, int defaultValue);

    boolean isEnabled();

    String getToken();
}
