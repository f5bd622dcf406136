package unnamed;

/**
 * An interface for getting current time in milliseconds.
 */
public interface Clock {
    /** Returns current time in milliseconds. */
    long currentTimeMillis();
}
