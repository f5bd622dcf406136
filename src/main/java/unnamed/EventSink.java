package unnamed;

/**
 * Also told of the launch and update events the report scheduler sends.
 */
public interface EventSink {
    void send(EventBuilder event);

    void dispatch(EventBuilder event);
}
