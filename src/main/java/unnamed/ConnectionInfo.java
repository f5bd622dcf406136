package unnamed;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * The device's network state, and the headers and body of a config request.
 */
public final class ConnectionInfo {
    private static final MediaType TEXT = MediaType.parse("text/plain; charset=utf-8");

    private ConnectionInfo() {
    }

    public static JSONObject collect(Context context) {
        JSONObject info = new JSONObject();
        try {
            info.put("connected", NetworkUtils.isNetworkConnected(context));
            info.put("wifi", NetworkUtils.isWifiConnected(context));
            info.put("vpn", NetworkUtils.hasActiveInterface());
        } catch (JSONException e) {
            Logger2.errorThrowable(ConnectionInfo.class.getSimpleName(), e);
        }
        return info;
    }

    public static JSONObject getInfo(Context context) {
        return collect(context);
    }

    /** Headers of a request carrying {@code data}; a signed one also carries the body's hash. */
    public static Headers buildHeaders(String data, boolean signed) {
        Headers.Builder headers = new Headers.Builder().add("Content-Type", TEXT.toString());
        if (signed) {
            headers.add("Content-MD5", HexHasher.hashHex(data.getBytes()));
        }
        return headers.build();
    }

    public static RequestBody buildBody(String data) {
        return RequestBody.create(data, TEXT);
    }
}
