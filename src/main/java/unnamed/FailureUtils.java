package unnamed;

/**
 * Returns the throwable held by a {@link Failure}.
 */
public final class FailureUtils {

    public static Throwable getThrowable(Failure error) {
        return error.throwable();
    }
}
