// Stand-in for the Play Install Referrer client: no store service is reached. A connection started by the app
// stays open until a test answers it through answer(); the referrer details are those the test gave.
package com.android.installreferrer.api;

import android.content.Context;
import android.os.RemoteException;

public class InstallReferrerClient {
    public static final class InstallReferrerResponse {
        public static final int OK = 0;
        public static final int SERVICE_UNAVAILABLE = 1;
        public static final int FEATURE_NOT_SUPPORTED = 2;
        public static final int DEVELOPER_ERROR = 3;
    }

    private static InstallReferrerClient lastClient;
    private static ReferrerDetails details;
    private InstallReferrerStateListener listener;
    private boolean connected;

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static final class Builder {
        public InstallReferrerClient build() {
            lastClient = new InstallReferrerClient();
            return lastClient;
        }
    }

    public void startConnection(InstallReferrerStateListener listener) {
        this.listener = listener;
        connected = true;
    }

    public void endConnection() {
        connected = false;
    }

    public boolean isReady() {
        return connected;
    }

    public ReferrerDetails getInstallReferrer() throws RemoteException {
        if (!connected) {
            throw new RemoteException("not connected");
        }
        return details;
    }

    /** Answers the last connection started, as the store service would, with these details. */
    public static void answer(int responseCode, ReferrerDetails referrerDetails) {
        details = referrerDetails;
        lastClient.listener.onInstallReferrerSetupFinished(responseCode);
    }

    public static InstallReferrerClient lastClient() {
        return lastClient;
    }
}
