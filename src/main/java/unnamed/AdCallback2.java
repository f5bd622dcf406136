package unnamed;

/**
 * Told when the device volume changes, as a ratio of the maximum.
 */
public interface AdCallback2 {
    void onVolumeChanged(float volume);
}
