package unnamed;

/**
 * Callback that receives an error of a Marker4 subtype to handle it.
 */
public interface ResourceErrorHandler<T extends Marker4> {
    void handleError(T error);
}
