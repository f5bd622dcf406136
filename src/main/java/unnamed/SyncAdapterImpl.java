package unnamed;

import android.accounts.Account;
import android.os.Bundle;
import android.os.RemoteException;

/**
 * Base of a sync adapter: the calls the sync service hands on.
 */
public abstract class SyncAdapterImpl {
    public abstract void onCreate(ProcessHandle params);

    public abstract void onPerformSync(SyncCallback callback, String authority, Account account, Bundle extras)
            throws RemoteException;

    public abstract void onSyncCancelled(SyncCallback syncCallback) throws RemoteException;
}
