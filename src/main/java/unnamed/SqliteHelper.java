package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The SDK's database: the stored events waiting for upload.
 */
public class SqliteHelper extends SQLiteOpenHelper {
    static final String DB_NAME = "events.db";
    static final String TABLE_EVENTS = "events";
    private static SqliteHelper instance;

    private SqliteHelper(Context context) {
        super(context, DB_NAME, null, 1);
    }

    public static synchronized SqliteHelper create(Context context) {
        if (instance == null) {
            instance = new SqliteHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_EVENTS + " (id INTEGER PRIMARY KEY AUTOINCREMENT, type INTEGER NOT NULL,"
                + " json TEXT NOT NULL, created INTEGER NOT NULL, retry INTEGER NOT NULL, last_update INTEGER NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public int delete(String table, String where, String[] args) {
        return getWritableDatabase().delete(table, where, args);
    }
}
