package unnamed;

/** The event tracker's settings store. */
public class SettingsStore {
}
