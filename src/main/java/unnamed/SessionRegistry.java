/*
 * Process-wide singleton holding a set of sessions, created lazily with double-checked locking on
 * the volatile instance field.
 */
package unnamed;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class SessionRegistry {
    private static volatile SessionRegistry instance;
    private final Set<ComponentImpl> sessions = new HashSet<>();

    SessionRegistry() {
    }

    public static SessionRegistry getInstance() {
        SessionRegistry result = instance;
        if (result == null) {
            synchronized (SessionRegistry.class) {
                result = instance;
                if (result == null) {
                    result = new SessionRegistry();
                    instance = result;
                }
            }
        }
        return result;
    }

    /**
     * Returns a read-only view rather than a snapshot, so later changes to the set show through
     * the view.
     */
    Set<ComponentImpl> getSessions() {
        synchronized (sessions) {
            return Collections.unmodifiableSet(sessions);
        }
    }
}
