package unnamed;

/**
 * Provider that adds a string signal to the base provider contract.
 */
public interface SignalProvider extends BaseProvider {
    String getSignal();
}
