package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * The events waiting for upload, in SQLite, each row a {@link JsonRecord} with its id.
 */
public class EventStorage {
    private final SqliteHelper helper;

    private EventStorage(SqliteHelper helper) {
        this.helper = helper;
    }

    public static EventStorage create(Context context, boolean mainProcess) {
        return new EventStorage(SqliteHelper.create(context));
    }

    public void saveItem(JsonRecord record) {
        ContentValues values = new ContentValues();
        values.put("type", record.getType());
        values.put("json", record.getJsonText());
        values.put("created", record.getCreatedTime());
        values.put("retry", record.getRetryCount());
        values.put("last_update", record.getLastUpdate());
        record.setId(helper.getWritableDatabase().insert(SqliteHelper.TABLE_EVENTS, null, values));
    }

    /** Writes back the retry count and last update of records already stored. */
    public void saveItems(List<JsonRecord> records) {
        SQLiteDatabase db = helper.getWritableDatabase();
        for (JsonRecord record : records) {
            ContentValues values = new ContentValues();
            values.put("retry", record.getRetryCount());
            values.put("last_update", record.getLastUpdate());
            db.update(SqliteHelper.TABLE_EVENTS, values, "id = ?", new String[] {String.valueOf(record.getId())});
        }
    }

    public void deleteItems(List<JsonRecord> records) {
        long[] ids = new long[records.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = records.get(i).getId();
        }
        deleteByIds(ids);
    }

    public void removeById(long id) {
        helper.delete(SqliteHelper.TABLE_EVENTS, "id = ?", new String[] {String.valueOf(id)});
    }

    public void deleteByIds(long[] ids) {
        for (long id : ids) {
            removeById(id);
        }
    }

    public int count(int type) {
        try (Cursor cursor = helper.getReadableDatabase().rawQuery(
                "SELECT COUNT(*) FROM " + SqliteHelper.TABLE_EVENTS + " WHERE type = ?",
                new String[] {String.valueOf(type)})) {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        }
    }

    /** The oldest records of a type, at most {@code limit}. */
    public List<JsonRecord> loadItems(int type, int limit) {
        List<JsonRecord> records = new ArrayList<>();
        try (Cursor cursor = helper.getReadableDatabase().query(SqliteHelper.TABLE_EVENTS,
                new String[] {"id", "type", "json", "created", "retry", "last_update"}, "type = ?",
                new String[] {String.valueOf(type)}, null, null, "id", String.valueOf(limit))) {
            while (cursor.moveToNext()) {
                JsonRecord record = new JsonRecord();
                record.setId(cursor.getLong(0));
                record.setType(cursor.getInt(1));
                record.setJsonText(cursor.getString(2));
                record.setCreatedTime(cursor.getLong(3));
                record.setRetryCount(cursor.getInt(4));
                record.setLastUpdate(cursor.getLong(5));
                records.add(record);
            }
        }
        return records;
    }
}
