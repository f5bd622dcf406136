/*
 * Picks one of two AdInstance implementations for the given context, meta and web page:
 * PreferredAdInstance when t.l(context) returns true, otherwise FallbackAdInstance.
 */
package unnamed;

import android.content.Context;

import com.bytedance.sdk.openadsdk.core.e.n;
import com.bytedance.sdk.openadsdk.l.t;

public class AdInstanceFactory {

    public static AdInstance create(Context context, n meta, String webPage) {
        if (t.l(context)) return new PreferredAdInstance(context, meta, webPage);
        return new FallbackAdInstance(context, meta, webPage);
    }

}
