package unnamed;

import android.os.AsyncTask;

import java.util.concurrent.ThreadPoolExecutor;

import org.json.JSONObject;

/**
 * Reads or writes a JSON object using a {@link ThreadPoolExecutor}.
 */
public abstract class JsonTask extends AsyncTask<Object, Void, String> {

    /**
     * Reads/writes a JSON object.
     */
    public interface JsonSource {
        /**
         * Reads a JSON object.
         */
        JSONObject load();

        /**
         * Writes a JSON object.
         */
        void store(JSONObject json);
    }

    /**
     * Receives a JsonTask after it has completed.
     */
    public interface ResultListener {
        void onResult(JsonTask task);
    }

    /**
     * Object that this task operates on.
     */
    protected final JsonSource source;

    /**
     * Listener, will be {@code null} if none was registered.
     */
    private ResultListener listener;

    public JsonTask(JsonSource source) {
        this.source = source;
    }

    /**
     * Executes the task on the given {@link ThreadPoolExecutor}.
     */
    public void executeOn(ThreadPoolExecutor executor) {
        executeOnExecutor(executor);
    }

    /**
     * Sets the listener to receive the completion event.  There is no thread safety here, so this
     * method should not be called to re-assign the listener after it has been set.
     */
    public void setListener(ResultListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onPostExecute(String s) {
        if (listener != null) {
            listener.onResult(this);
        }
    }
}
