package unnamed;

import android.content.Context;

import com.bytedance.sdk.openadsdk.core.e.n;

/** The instance used where the device can show the preferred ad view. */
public class PreferredAdInstance extends AdInstance {
    public PreferredAdInstance(Context context, n meta, String webPage) {
        super(context, meta, webPage);
    }
}
