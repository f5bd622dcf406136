package unnamed;

import android.content.SharedPreferences;

import java.util.Random;

/**
 * A bucket drawn once at random and kept in the host's preferences, with the channel id.
 */
public class PersistedBucket implements BucketSource {
    private static final String KEY_BUCKET = "bucket";
    private static final String KEY_CHANNEL = "channel";
    private final SharedPreferences prefs;

    public PersistedBucket(ComponentProvider host) {
        this.prefs = host.getPrefs();
    }

    @Override
    public long getNumericId() {
        long id = prefs.getLong(KEY_BUCKET, -1L);
        if (id < 0) {
            id = new Random().nextInt(Integer.MAX_VALUE);
            prefs.edit().putLong(KEY_BUCKET, id).apply();
        }
        return id;
    }

    @Override
    public void setChannelId(int channelId) {
        prefs.edit().putInt(KEY_CHANNEL, channelId).apply();
    }
}
