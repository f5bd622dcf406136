package unnamed;

/**
 * Parent of a {@link Request2} that decides whether it may set its resource and notify.
 */
public interface RequestCoordinator {
    boolean canSetImage(Request2 request);

    boolean canNotifyStatusChanged(Request2 request);

    boolean canNotifyCleared(Request2 request);

    boolean isAnyResourceSet();

    void onRequestSuccess(Request2 request);

    void onRequestFailed(Request2 request);
}
