package unnamed;

/**
 * Holder of the payload handed to a {@link ResultCallback3}.
 */
public final class PayloadHolder {
    public static final class Payload {
    }
}
