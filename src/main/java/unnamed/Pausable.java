/*
 * Declares a component that can be paused and that reports whether it is ready and whether it is
 * active.
 */
package unnamed;

interface Pausable {
    void pause();

    boolean isReady();

    boolean isActive();
}
