package unnamed;

import com.iab.omid.library.pubnativenet.adsession.a_2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

/**
 * Ads session registry
 */
public class AdSessionRegistry {

    /**
     * Collection of {@link a_2}
     */
    private final ArrayList<a_2> allSessions = new ArrayList<>();

    /**
     * Collection of active {@link a_2}
     */
    private final ArrayList<a_2> activeSessions = new ArrayList<>();

    /**
     * Private constructor
     */
    private AdSessionRegistry() {
    }

    /**
     * Singleton instance
     */
    private static AdSessionRegistry instance = new AdSessionRegistry();

    /**
     * Get singleton instance
     *
     * @return {@link AdSessionRegistry}
     */
    public static AdSessionRegistry getInstance() {
        return instance;
    }

    /**
     * Get all sessions
     *
     * @return Collection of {@link a_2} objects
     */
    public Collection<a_2> getAllSessions() {
        return Collections.unmodifiableCollection(allSessions);
    }

    /**
     * Remove session from the internal collections
     *
     * @param session {@link a_2} object to be removed from collections
     */
    public void removeSession(a_2 session) {
        boolean hadActiveSessions = hasActiveSessions();

        allSessions.remove(session);
        activeSessions.remove(session);

        if (hadActiveSessions && hasActiveSessions() == false) {
            OmidController.getInstance().stop();
        }
    }

    /**
     * Add new session to collections
     *
     * @param session {@link a_2} object to be added to collections
     */
    public void addSession(a_2 session) {
        allSessions.add(session);
    }

    /**
     * Activate session
     *
     * @param session {@link a_2} object to be activated
     */
    public void activate(a_2 session) {
        boolean hadActiveSessions = hasActiveSessions();

        activeSessions.add(session);

        if (hadActiveSessions == false) {
            OmidController.getInstance().start();
        }
    }

    /**
     * Get all active sessions
     *
     * @return Collection of {@link a_2}
     */
    public Collection<a_2> getActiveSessions() {
        return Collections.unmodifiableCollection(activeSessions);
    }

    /**
     * Check if there are active ad sessions
     *
     * @return True - there are active sessions, False - otherwise
     */
    public boolean hasActiveSessions() {
        return (activeSessions.size() > 0);
    }
}
