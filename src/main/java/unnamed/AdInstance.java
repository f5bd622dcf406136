package unnamed;

import android.content.Context;

import com.bytedance.sdk.openadsdk.core.e.n;

/**
 * An ad's instance: its material and the web page it shows in.
 */
public abstract class AdInstance {
    protected final Context context;
    protected final n meta;
    protected final String webPage;

    protected AdInstance(Context context, n meta, String webPage) {
        this.context = context;
        this.meta = meta;
        this.webPage = webPage;
    }
}
