/*
 * Lazily created singleton that passes device volume and app focus on to Open Measurement ad
 * sessions. init builds the volume observer through the factory, with a ratio calculator and this
 * object as listener. start and stop both call that observer, so init must run first. Each volume
 * change is stored and pushed to every active session, and focus changes call TreeWalker's h when
 * focused and g when not.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

import com.iab.omid.library.pubnativenet.adsession.a_2;
import com.iab.omid.library.pubnativenet.walking.TreeWalker;

public class OmidController implements AppStateObserver.Listener, AdCallback2 {
    private static OmidController instance;
    private final ManagerFactory factory;
    private final CalculatorProvider settings;
    private float volume = 0;
    private AdSessionRegistry sessionManager;
    private VolumeObserver observer;

    public OmidController(ManagerFactory factory, CalculatorProvider settings) {
        this.factory = factory;
        this.settings = settings;
    }

    public static OmidController getInstance() {
        if (instance == null) {
            CalculatorProvider settings = new CalculatorProvider();
            ManagerFactory factory = new ManagerFactory();
            instance = new OmidController(factory, settings);
        }
        return instance;
    }

    /**
     * Fetches the registry on first use and keeps it afterwards.
     */
    private AdSessionRegistry getSessionManager() {
        if (sessionManager == null) {
            sessionManager = AdSessionRegistry.getInstance();
        }
        return sessionManager;
    }

    public float getVolume() {
        return volume;
    }

    public void init(Context context) {
        ViewRatioCalculator ratioCalculator = settings.createCalculator();
        observer = factory.createManager(new Handler(), context, ratioCalculator, this);
    }

    @Override
    public void onVolumeChanged(float volume) {
        this.volume = volume;
        for (a_2 adSession : getSessionManager().getActiveSessions()) {
            adSession.getAdSessionStatePublisher().a(volume);
        }
    }

    @Override
    public void onFocusChanged(boolean inFocus) {
        if (inFocus) {
            TreeWalker.getInstance().h();
        } else {
            TreeWalker.getInstance().g();
        }
    }

    /**
     * observer stays null until init, so calling start before init throws NullPointerException
     * after the listener and TreeWalker calls have already run.
     */
    public void start() {
        AppStateObserver.getInstance().addListener(this);
        AppStateObserver.getInstance().start();
        TreeWalker.getInstance().h();
        observer.start();
    }

    public void stop() {
        TreeWalker.getInstance().j();
        AppStateObserver.getInstance().stop();
        observer.stop();
    }
}
