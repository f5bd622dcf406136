package unnamed;

import android.content.Context;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;
import android.provider.Settings;

/**
 * Watches the system settings and tells its callback the music volume, as a ratio of the maximum, when it changes.
 */
public class VolumeObserver extends ContentObserver {
    private final Context context;
    private final AudioManager audioManager;
    private final ViewRatioCalculator calculator;
    private final AdCallback2 callback;
    private float lastVolume = -1f;

    public VolumeObserver(Handler handler, Context context, ViewRatioCalculator calculator, AdCallback2 callback) {
        super(handler);
        this.context = context;
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        this.calculator = calculator;
        this.callback = callback;
    }

    public void start() {
        lastVolume = currentVolume();
        context.getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, this);
    }

    public void stop() {
        context.getContentResolver().unregisterContentObserver(this);
    }

    @Override
    public void onChange(boolean selfChange) {
        float volume = currentVolume();
        if (volume != lastVolume) {
            lastVolume = volume;
            callback.onVolumeChanged(volume);
        }
    }

    private float currentVolume() {
        return calculator.getRatio(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC),
                audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
    }
}
