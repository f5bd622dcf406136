package unnamed;

import android.content.Context;

/**
 * Registers the event tracker's components for the process once: the event database.
 */
public final class ComponentRegistry {
    private static final ComponentRegistry instance = new ComponentRegistry();

    public static ComponentRegistry getInstance() {
        return instance;
    }

    public void init(Context context) {
        SqliteHelper.create(context);
    }
}
