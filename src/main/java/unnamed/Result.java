package unnamed;

/**
 * Result object handed to a {@link ResultCallback}.
 */
public final class Result<T> {
}
