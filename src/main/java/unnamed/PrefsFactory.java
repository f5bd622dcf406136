package unnamed;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Gives one {@link PreferenceStore2} per preferences name; the default one is named after the package.
 */
public final class PrefsFactory {
    private static final Map<String, PreferenceStore2> stores = new HashMap<>();

    private PrefsFactory() {
    }

    public static synchronized PreferenceStore2 create(Context context, String name) {
        PreferenceStore2 store = stores.get(name);
        if (store == null) {
            store = new PreferenceStore2(context.getApplicationContext(), name);
            stores.put(name, store);
        }
        return store;
    }

    public static PreferenceStore2 create(Context context) {
        return create(context, context.getPackageName());
    }

    public static PreferenceStore2 get(Context context) {
        return create(context);
    }
}
