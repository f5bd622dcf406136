package unnamed;

import android.content.Context;

import com.bytedance.sdk.openadsdk.core.e.n;

/** The instance used where it can't. */
public class FallbackAdInstance extends AdInstance {
    public FallbackAdInstance(Context context, n meta, String webPage) {
        super(context, meta, webPage);
    }
}
