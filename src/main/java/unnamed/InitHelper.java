package unnamed;

import android.content.Context;

import java.util.UUID;

/**
 * The id of this start of the SDK, sent with each config request.
 */
public final class InitHelper {
    private static final InitHelper instance = new InitHelper();
    private String sessionId;

    public static InitHelper getInstance() {
        return instance;
    }

    public void init(Context context) {
        if (sessionId == null) {
            sessionId = UUID.randomUUID().toString();
        }
    }

    public String getSessionId() {
        return sessionId;
    }
}
