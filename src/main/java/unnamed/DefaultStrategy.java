package unnamed;

/**
 * Active until paused; paused once the monitor's config page has come, and ready from then on.
 */
class DefaultStrategy implements Pausable {
    private boolean paused;

    @Override
    public void pause() {
        paused = true;
    }

    @Override
    public boolean isReady() {
        return paused;
    }

    @Override
    public boolean isActive() {
        return !paused;
    }
}
