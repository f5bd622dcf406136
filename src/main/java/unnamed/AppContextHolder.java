/*
 * Process-wide static holder for the application context, the Application object and the process
 * name; each getter returns null until its setter has run, and nothing synchronizes access.
 */
package unnamed;

import android.app.Application;
import android.content.Context;

import javax.security.auth.x500.X500Principal;

public class AppContextHolder {
    /**
     * Setters overwrite without checks, so the last caller wins.
     */
    private static Context appContext;
    private static final X500Principal debugPrincipal = new X500Principal("CN=Android Debug,O=Android,C=US");
    private static String processName;
    private static Application application;
    public static String getProcessName() {
        return processName;
    }

    public static void setApplication(Application application) {
        AppContextHolder.application = application;
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static void setAppContext(Context appContext) {
        AppContextHolder.appContext = appContext;
    }

    public static void setProcessName(String processName) {
        AppContextHolder.processName = processName;
    }

    public static Application getApplication() {
        return application;
    }
}
