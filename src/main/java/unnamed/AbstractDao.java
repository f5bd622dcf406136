/*
 * Base for table-specific DAOs: subclasses name the table and implement query, while this class
 * adds id-based deletion and a limited query over a SQLite helper built from the context.
 */
package unnamed;

import android.content.Context;

import com.bytedance.sdk.openadsdk.cache.StringFog;

import java.util.List;

abstract class AbstractDao<T> {

    protected SqliteHelper database;

    protected AbstractDao(Context context) {
        database = SqliteHelper.create(context);
    }

    public abstract String getTableName();

    /**
     * A negative id returns false without calling the database, and true means at least one row
     * was deleted.
     */
    synchronized boolean deleteById(long id) {
        if (id < 0) {
            return false;
        }
        String sels = StringFog.decrypt("");
        String[] values = {id + ""};

        return 0 < database.delete(getTableName(), sels, values);
    }

    abstract public List<T> query(String cols, String[] colValues, String groupBy, int limit);

    public List<T> queryWithLimit(int limit) {
        return this.query(null, null, StringFog.decrypt(""), limit);
    }
}
