/*
 * Sync adapter that performs no real synchronization: on creation it turns off automatic syncing
 * on the given handle, and each sync request at once reports an empty SyncResult. Errors in either
 * step are printed and swallowed, and cancellation does nothing.
 */
package unnamed;

import android.accounts.Account;
import android.content.SyncResult;
import android.os.Bundle;
import android.os.RemoteException;

public class AuxSyncDelegate extends SyncAdapterImpl {

    @Override
    public void onCreate(ProcessHandle params) {
        try {
            params.setAutomatic(false);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    @Override
    public void onPerformSync(SyncCallback callback, String authority, Account account, Bundle extras)
            throws RemoteException {
        if (callback != null) {
            try {
                callback.sendResult(new SyncResult());
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }

    @Override
    public void onSyncCancelled(SyncCallback syncCallback) throws RemoteException {

    }
}
