package unnamed;

import android.app.Activity;

public interface AdPresenter {
    void show(InitParams params, Activity activity, ErrorCallback errorCallback);

    void close();

    public interface ErrorCallback {
        void onError(int errorCode);
    }
}
