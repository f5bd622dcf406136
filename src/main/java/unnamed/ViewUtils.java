package unnamed;

import android.view.View;

public final class ViewUtils {
    public static boolean isVisible(View view) {
        return view.getVisibility() == View.VISIBLE && view.isShown() && view.getWindowToken() != null;
    }

    public static float getZ(View view) {
        return view.getZ();
    }
}
