/*
 * Looks up an Android resource id by name within this package, choosing the resource type from a
 * fixed table by index.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;

import com.bytedance.sdk.openadsdk.cache.StringFog;

public class ResourceUtils {
    /**
     * Callers pass an index into this table, so changing the order changes which type every
     * existing index picks.
     */
    public static final String[] resourceTypes = {
            StringFog.decrypt(""),
            StringFog.decrypt(""),
            StringFog.decrypt(""),
            StringFog.decrypt(""),
            StringFog.decrypt(""),
            StringFog.decrypt(""),
            StringFog.decrypt(""),
            StringFog.decrypt(""),
            StringFog.decrypt(""),
            StringFog.decrypt(""),
            StringFog.decrypt(""),
            StringFog.decrypt(""),
            StringFog.decrypt(""),
    };

    /**
     * Returns 0 when resources are null or getIdentifier finds no match. A type outside the table
     * throws ArrayIndexOutOfBoundsException.
     */
    public static int getResourceId(Context context, String property, int type) {
        int res = 0;
        Resources resources = context.getResources();
        if (resources != null) {
            res = resources.getIdentifier(property, resourceTypes[type], context.getPackageName());
        }
        return res;
    }
}
