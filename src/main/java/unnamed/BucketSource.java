package unnamed;

/**
 * This install's sampling bucket, and the channel its events come from.
 */
public interface BucketSource {
    long getNumericId();

    void setChannelId(int channelId);
}
