package unnamed;

import java.util.HashSet;

import org.json.JSONObject;

/**
 * A task that publishes one view state, taken at {@code timestamp}, to the ad sessions named in {@code sessionIds}.
 */
public abstract class SessionStateTask extends JsonTask {
    protected final HashSet<String> sessionIds;
    protected final JSONObject sessionState;
    protected final long timestamp;

    public SessionStateTask(JsonSource source, HashSet<String> sessionIds, JSONObject sessionState, long timestamp) {
        super(source);
        this.sessionIds = sessionIds;
        this.sessionState = sessionState;
        this.timestamp = timestamp;
    }
}
