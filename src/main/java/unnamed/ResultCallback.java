package unnamed;

/**
 * Callback that receives a {@link Result}.
 *
 */
public interface ResultCallback<T> {
    /**
     * Called with a result object.
     */
    void onResult(Result<T> result);
}
