package unnamed;

import android.content.SyncResult;

/**
 * Receives the result of one sync.
 */
public interface SyncCallback {
    void sendResult(SyncResult result);
}
