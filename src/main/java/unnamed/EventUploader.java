package unnamed;

import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.cache.StringFog;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;

public class EventUploader implements Callback {
    private static String signSalt = StringFog.decrypt("");
    private List<JsonRecord> pendingEvents;
    private UploadListener listener;

    public EventUploader(UploadListener listener) {
        this.listener = listener;
    }

    private JSONArray toJsonArray(List<JsonRecord> list) {
        AdEventDispatcher eventDispatcher = EventTracker.peekInstance().getHost().getEventTracker();
        JSONArray jsonArray = new JSONArray();
        for (JsonRecord jsonRecord : list) {
            if (jsonRecord != null) {
                eventDispatcher.dispatchResponse(jsonRecord);
                jsonArray.put(jsonRecord.getJson());
            }
        }
        return jsonArray;
    }

    private void postEvents(RequestBody requestBody, String signature, long timestamp) {
        OkHttpClient client = new OkHttpClient.Builder().connectTimeout(30L, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .addInterceptor(new GzipRequestInterceptor())
                .build();
        String uploadUrl = EventTracker.peekInstance().getHost().getUploadConfig().getUploadUrl();
        if (TextUtils.isEmpty(uploadUrl)) {
            Logger2.error(EventTracker.defaultTag, StringFog.decrypt(""));
            if (this.listener != null) {
                this.listener.onUploadFailed(this.pendingEvents, StringFog.decrypt(""));
            }
            return;
        }
        Logger2.debug(EventTracker.defaultTag, StringFog.decrypt("") + uploadUrl);
        Request request = new Request.Builder().url(uploadUrl + StringFog.decrypt("") + timestamp + StringFog.decrypt("") + signature)
                .addHeader(StringFog.decrypt(""), StringFog.decrypt(""))
                .post(requestBody).build();
        client.newCall(request).enqueue(this);
    }

    public void upload(List<JsonRecord> list) {
        this.pendingEvents = list;
        String jSONArray = toJsonArray(list).toString();
        Logger2.debugParts(EventTracker.defaultTag, StringFog.decrypt(""), jSONArray, StringFog.decrypt(""));
        String encode = Digest.encode(jSONArray);
        long currentTimeMillis = System.currentTimeMillis();
        // Signature over the encoded payload and the request timestamp.
        String hashHex = HexHasher.hashHex((signSalt + encode + signSalt + currentTimeMillis + signSalt).getBytes());
        Logger2.debugParts(EventTracker.defaultTag, StringFog.decrypt(""), encode, StringFog.decrypt(""));
        postEvents(RequestBody.create((MediaType) null, encode.getBytes()), hashHex, currentTimeMillis);
    }

    @Override
    public void onFailure(Call call, IOException iOException) {
        if (Logger2.isLoggable()) {
            Logger2.debug(EventTracker.defaultTag, StringFog.decrypt("") + iOException);
        }
        UploadListener uploadListener = this.listener;
        if (uploadListener != null) {
            uploadListener.onUploadFailed(this.pendingEvents, iOException.getMessage());
        }
        this.pendingEvents = null;
        EventTracker.peekInstance().getHost().getUploadConfig().reset();
    }

    @Override
    public void onResponse(Call call, Response response) {
        if (Logger2.isLoggable()) {
            Logger2.debug(EventTracker.defaultTag, StringFog.decrypt("") + response.code());
        }
        if (this.listener != null) {
            if (response.isSuccessful()) {
                this.listener.onUploadSuccess(this.pendingEvents);
            } else {
                this.listener.onUploadFailed(this.pendingEvents, StringFog.decrypt("") + response.code());
            }
        }
        this.pendingEvents = null;
    }
}
