package unnamed;

import android.app.Activity;
import android.content.Context;

/**
 * Follows the activities of this app's own package; others (an ad network's, say) are excluded.
 */
public class ActivityFilter2 implements ActivityFilter {
    private final String packageName;

    public ActivityFilter2(Context context) {
        this.packageName = context.getPackageName();
    }

    @Override
    public boolean shouldTrack(Activity activity) {
        return !isExcluded(activity);
    }

    @Override
    public boolean isExcluded(Activity activity) {
        return !activity.getClass().getName().startsWith(packageName)
                && !activity.getPackageName().equals(packageName);
    }
}
