// Stand-in for the measurement SDK's view-tree walker: it walks nothing and only keeps whether it was started,
// paused or stopped.
package com.iab.omid.library.pubnativenet.walking;

public final class TreeWalker {
    public enum State { STOPPED, WALKING, PAUSED }

    private static final TreeWalker INSTANCE = new TreeWalker();
    private State state = State.STOPPED;

    public static TreeWalker getInstance() {
        return INSTANCE;
    }

    /** Start or resume the walk. */
    public void h() {
        state = State.WALKING;
    }

    /** Pause the walk. */
    public void g() {
        state = State.PAUSED;
    }

    /** Stop the walk. */
    public void j() {
        state = State.STOPPED;
    }

    public State getState() {
        return state;
    }
}
