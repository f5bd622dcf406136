package unnamed;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * Fetches config pages (all of them on start and on the periodic tick, one on request) and hands the answer on:
 * the pages to {@link AdCacheManager}, the server time to {@link ServerClock}.
 */
public class AdRuntime implements ResultCallback2 {
    /** Field of the answer holding the server time, in milliseconds. */
    static final String KEY_SERVER_TIME = "time";

    public static final AdRuntime instance = new AdRuntime();
    public static final AdRuntime current = instance;
    public static volatile boolean running;

    private Context context;

    public void init(Context context, PreferenceStore2 store) {
        this.context = context.getApplicationContext();
    }

    public void onPeriodicTick() {
        fetch(AdConfig3.getInstance(context).idArray);
    }

    public void updateLevel(int id) {
        fetch(new int[] {id});
    }

    public void refresh() {
        onPeriodicTick();
    }

    private void fetch(int[] ids) {
        if (context == null || ids == null || ids.length == 0) {
            return;
        }
        running = true;
        try {
            new ReportUploader(context).setIds(ids).setCallback(this).setSendFlag(true).execute();
        } catch (RuntimeException e) {
            running = false;
            AdLogger.e("config request: " + e);
        }
    }

    @Override
    public void onProgress(String body, List<Integer> ids, boolean isResponse) {
        running = false;
        if (TextUtils.isEmpty(body)) {
            return;
        }
        try {
            JSONObject answer = new JSONObject(body);
            AdCacheManager.getInstance().updateCache(context, answer, isResponse, false, false);
            ServerClock.instance.syncTimeAsync(answer.optLong(KEY_SERVER_TIME));
        } catch (JSONException e) {
            AdLogger.e("config answer: " + e.getMessage());
        }
    }

    @Override
    public void onComplete(String error, List<Integer> ids, boolean isResponse, String tag) {
        running = false;
        AdLogger.e("config request failed: " + error + " " + ids);
    }
}
