package unnamed;

import android.app.Activity;

/**
 * Which activities the lifecycle tracking follows, and which are reported as excluded.
 */
public interface ActivityFilter {
    boolean shouldTrack(Activity activity);

    boolean isExcluded(Activity activity);
}
