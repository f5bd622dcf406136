/*
 * Supplies batch, timeout, cache-age, queue and retry limits, starting from built-in defaults and
 * overriding each from the component provider's config reader when one exists. A null reader keeps
 * every default. Each read is followed by a check that replaces a zero or negative result with the
 * same default, so after construction every field is positive.
 */
package unnamed;

import com.bytedance.sdk.openadsdk.cache.StringFog;

public class NetworkConfig
    implements TimeoutConfig {

    /**
     * Public and mutable, so code outside this class can change any limit after construction.
     */
    public int batchSize = 40;
    public int connectTimeoutMillis = 30000;
    public int readTimeoutMillis = 120000;
    /**
     * 7200000 ms is two hours; the connect default of 30000 is 30 seconds and the read default of
     * 120000 two minutes.
     */
    public int cacheMaxAgeMillis = 7200000;
    public int maxQueueSize = 80;
    public int maxRetries = 80;

    public NetworkConfig(ComponentProvider componentProvider) {
        ConfigReader config = componentProvider.getPluginRegistry();
        if (config == null) {
            return;
        }
        // non-positive values fall back to the defaults
        batchSize = config.getInt(StringFog.decrypt(""), batchSize);
        // Example: a stored value of 0 or -5 becomes 40, while 25 stays 25.
        batchSize = batchSize > 0 ? batchSize : 40;
        connectTimeoutMillis = config.getInt(StringFog.decrypt(""), connectTimeoutMillis);
        connectTimeoutMillis = connectTimeoutMillis > 0 ? connectTimeoutMillis : 30000;
        readTimeoutMillis = config.getInt(StringFog.decrypt(""), readTimeoutMillis);
        readTimeoutMillis = readTimeoutMillis > 0 ? readTimeoutMillis : 120000;
        cacheMaxAgeMillis = config.getInt(StringFog.decrypt(""), cacheMaxAgeMillis);
        cacheMaxAgeMillis = cacheMaxAgeMillis > 0 ? cacheMaxAgeMillis : 7200000;
        maxQueueSize = config.getInt(StringFog.decrypt(""), maxQueueSize);
        maxQueueSize = maxQueueSize > 0 ? maxQueueSize : 80;
        maxRetries = config.getInt(StringFog.decrypt(""), maxRetries);
        maxRetries = maxRetries > 0 ? maxRetries : 80;
    }

    @Override
    public int getMaxQueueSize() {
        return maxQueueSize;
    }

    @Override
    public long getConnectTimeoutMillis() {
        // The int field is widened to long for the interface.
        return connectTimeoutMillis;
    }

    @Override
    public int getMaxRetries() {
        return maxRetries;
    }

    @Override
    public long getCacheMaxAgeMillis() {
        return cacheMaxAgeMillis;
    }

    @Override
    public int getBatchSize() {
        return batchSize;
    }

    @Override
    public long getReadTimeoutMillis() {
        return readTimeoutMillis;
    }

}
