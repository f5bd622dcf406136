package unnamed;

/**
 * Limits of the event upload: batch and queue sizes, retries, age and timeouts.
 */
public interface TimeoutConfig {
    int getMaxQueueSize();

    long getConnectTimeoutMillis();

    int getMaxRetries();

    long getCacheMaxAgeMillis();

    int getBatchSize();

    long getReadTimeoutMillis();
}
