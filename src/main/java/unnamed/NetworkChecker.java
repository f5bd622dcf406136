/*
 * Singleton that reports whether the device's active network is available, through
 * ConnectivityManager. A null context or a missing system service raises NullPointerException
 * rather than returning false, and having no active network returns false.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.bytedance.sdk.openadsdk.core.cache.StringFog;

public final class NetworkChecker {

	public static final NetworkChecker instance = new NetworkChecker();

	private NetworkChecker() {
	}

	public final boolean isNetworkAvailable(Context context) {
		Object browser = null;
		if (context != null) {
			browser = context.getSystemService(StringFog.decrypt(""));
		}
		if (browser == null) {
			throw new NullPointerException(StringFog.decrypt(""));
		} else {
			ConnectivityManager manager = (ConnectivityManager) browser;
			NetworkInfo networkInfo = manager.getActiveNetworkInfo();
			if (networkInfo != null) {
				return networkInfo.isAvailable();
			}
			return false;
		}
	}
}
