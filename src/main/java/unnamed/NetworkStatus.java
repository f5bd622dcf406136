package unnamed;

/**
 * The network state of the app's context.
 */
public final class NetworkStatus {
    private NetworkStatus() {
    }

    public static boolean isConnected() {
        return NetworkUtils.isNetworkConnected(AppContextHolder.getAppContext());
    }

    public static boolean isWifiConnected() {
        return NetworkUtils.isWifiConnected(AppContextHolder.getAppContext());
    }
}
