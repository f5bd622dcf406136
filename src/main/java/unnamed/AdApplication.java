package unnamed;

import android.app.Application;

import com.notification.NotificationConfig;
import com.notification.NotificationController;

/**
 * Starts the SDK when the app process starts.
 */
public class AdApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        AppContextHolder.setApplication(this);
        AppContextHolder.setAppContext(this);
        AppForegroundTracker.register(this);
        if (getObbDir() != null) { // null while shared storage is unavailable
            DataFileStore.getInstance().init(this);
        }
        AdSdkManager2.getInstance().init(this);
        EventTracker.init(this);
        AppLifecycleMonitor.getInstance().attach(this);
        InstallReferrerTracker.getInstance().init(this);
        OmidController.getInstance().init(this);
        AdSdkBootstrap.Companion.initialize(this);
        NotificationConfig.INSTANCE.loadConfig();
        NotificationController.INSTANCE.startService(this);
    }
}
