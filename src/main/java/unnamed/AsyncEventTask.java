/*
 * Stores new session state in the background and then notifies matching ad sessions.
 * doInBackground compares the state with what the source holds and, only if they differ, stores it
 * and returns its JSON text. onPostExecute passes that text and the timestamp to each registered
 * session whose id is in the allowed set, then runs the superclass's post-execute.
 */
package unnamed;

import android.text.TextUtils;

import com.iab.omid.library.pubnativenet.adsession.a_2;

import java.util.HashSet;

import org.json.JSONObject;

public class AsyncEventTask extends SessionStateTask {


    public AsyncEventTask(JsonTask.JsonSource source, HashSet<String> allowedSessionIds, JSONObject sessionChanges, long duration) {
        super(source, allowedSessionIds, sessionChanges, duration);
    }

    private void dispatchToSessions(String eventName) {
        AdSessionRegistry adSessionRegistry = AdSessionRegistry.getInstance();

        if (adSessionRegistry != null) {
            for (a_2 session : adSessionRegistry.getAllSessions()) {
                if (sessionIds.contains(session.getAdSessionId())) {
                    session.getAdSessionStatePublisher().b(eventName, timestamp);
                }
            }
        }
    }

    @Override
    protected String doInBackground(Object... params) {
        if (BoundsFactory.jsonEquals(sessionState, source.load())) {
            // Returning null for unchanged state makes onPostExecute skip the dispatch.
            return null;
        }
        source.store(sessionState);
        return sessionState.toString();
    }

    @Override
    protected void onPostExecute(String eventName) {
        if (!TextUtils.isEmpty(eventName)) {
            dispatchToSessions(eventName);
        }
        super.onPostExecute(eventName);
    }
}
