package unnamed;

import org.robolectric.Shadows;

/**
 * The app as a device runs it, its permissions granted. The permission the event tracker checks is hidden:
 * with the stand-in hiders its name is "".
 */
public class TestAdApplication extends AdApplication {
    @Override
    public void onCreate() {
        Shadows.shadowOf(this).grantPermissions("");
        super.onCreate();
    }
}
