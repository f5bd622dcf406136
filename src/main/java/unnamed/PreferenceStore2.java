/*
 * Reads and writes one SharedPreferences file through a single Editor created in the constructor.
 * The put methods without a flag save at once. The WithCommit variants called with saveChanges
 * false only stage the change on the shared editor, and the next save of any kind writes all
 * staged changes together.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.cache.StringFog;

/**
 * SharedPreferences 读写封装
 */
public class PreferenceStore2 {

    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;

    public PreferenceStore2(Context context, String name) {
        // A name equal to the fixed constant selects the app's default preferences; any other name
        // opens a private file with that name.
        this.prefs = TextUtils.equals(name, StringFog.decrypt("")) ?
                PreferenceManager.getDefaultSharedPreferences(context) :
                context.getSharedPreferences(name, Context.MODE_PRIVATE);
        this.editor = prefs.edit();
    }

    private boolean applyEdits() {
        // From API 9 apply writes asynchronously, and before that commit writes synchronously; the
        // method returns true either way, whatever commit reports.
        if (Build.VERSION.SDK_INT >= 9) {
            this.editor.apply();
        } else {
            this.editor.commit();
        }
        return true;
    }

    public void putStringWithCommit(String key, String value, boolean saveChanges) {
        this.editor.putString(key, value);
        if (saveChanges) this.saveChanges();
    }

    public void putIntWithCommit(String key, int value, boolean saveChanges) {
        this.editor.putInt(key, value);
        if (saveChanges) this.saveChanges();
    }

    public void putBoolean(String key, boolean value) {
        this.putBooleanWithCommit(key, value, true);
    }

    public boolean contains(String key) {
        return this.prefs.contains(key);
    }

    public boolean getBoolean(String key, boolean value) {
        return this.prefs.getBoolean(key, value);
    }

    public boolean saveChanges() {
        return this.applyEdits();
    }

    public void putLongWithCommit(String key, long value, boolean saveChanges) {
        this.editor.putLong(key, value);
        if (saveChanges) this.saveChanges();
    }

    public void remove(String key) {
        this.editor.remove(key);
        // Removal is saved immediately, which also writes any changes still staged by earlier
        // puts.
        this.saveChanges();
    }

    public int getInt(String key, int value) {
        return this.prefs.getInt(key, value);
    }

    public void putLong(String key, long value) {
        this.putLongWithCommit(key, value, true);
    }

    public long getLong(String key, long value) {
        return this.prefs.getLong(key, value);
    }

    public void putInt(String key, int value) {
        this.putIntWithCommit(key, value, true);
    }

    public void putString(String key, String value) {
        this.putStringWithCommit(key, value, true);
    }

    public void putBooleanWithCommit(String key, boolean value, boolean saveChanges) {
        this.editor.putBoolean(key, value);
        if (saveChanges) this.saveChanges();
    }

    public String getString(String key, String value) {
        return this.prefs.getString(key, value);
    }

}
