package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.cache.StringFog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上报辅助工具
 */
public class ReportUploader implements Runnable, Callback {

    private int retryCount;
    private Context context;
    private ResultCallback2 callback;
    private AdConfig3 urlSource;
    private String currentUrl;
    private ArrayList<Integer> ids = new ArrayList<>();
    private OkHttpClient httpClient;

    private static final String idsKey = StringFog.decrypt("");
    private static final String deviceKey = StringFog.decrypt("");
    private static final String tagKey = StringFog.decrypt("");
    public static final String urlParamKey = StringFog.decrypt("");
    public static final String headerKey = StringFog.decrypt("");
    public static final String headerValueKey = StringFog.decrypt("");
    public static final String signKey = StringFog.decrypt("");

    private boolean sendFlag;

    private static long lastRequestTime;

    public static long elapsedSinceLastRequest() {
        return Math.min(Math.abs(System.currentTimeMillis() - lastRequestTime), 10 * 60 * 1000L);
    }

    public ReportUploader setCallback(ResultCallback2 resultCallback) {
        callback = resultCallback;
        return this;
    }

    public ReportUploader setSendFlag(boolean successFlag) {
        sendFlag = successFlag;
        return this;
    }

    public ReportUploader setIds(int[] ids) {
        this.ids.clear();
        for (int id : ids) {
            this.ids.add(id);
        }
        return this;
    }

    public ReportUploader(Context ctx) {
        this.urlSource = AdConfig3.getInstance(ctx);
        this.currentUrl = urlSource.getAltPath();
        context = ctx;
        OkHttpClient.Builder mClient = new OkHttpClient.Builder().addInterceptor(new ErrorLogInterceptor());

        httpClient = mClient.connectTimeout(30, TimeUnit.SECONDS).writeTimeout(30, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).build();
    }

    public void execute() {
        MainThreadExecutor.post(this);
    }

    @Override
    public void onFailure(Call call, IOException e) {

        AdLogger.e(StringFog.decrypt("") + e.getLocalizedMessage());

        if (retryCount < 1) {
            retryCount++;
            if (e instanceof SSLException) {
                currentUrl = urlSource.getPrimaryPath();
                execute();
                if (Logger2.isLoggable()) {
                    Logger2.infoParts(StringFog.decrypt(""), StringFog.decrypt(""), e.getClass().getName());
                }
                return;
            } else {

                if (e.toString().contains(StringFog.decrypt(""))) {
                    currentUrl = urlSource.getSecondaryPath();
                    execute();

                    if (Logger2.isLoggable()) {
                        Logger2.infoParts(StringFog.decrypt(""), StringFog.decrypt(""), e.getClass().getName());
                    }
                    return;
                }

                if (Logger2.isLoggable()) {
                    Logger2.infoParts(StringFog.decrypt(""), StringFog.decrypt(""), e.getClass().getName());
                }
                currentUrl = urlSource.getSecondaryPath();
                execute();
                return;
            }
        }

        retryCount = 0;
        if (callback != null) {
            callback.onComplete(e.getClass().getName() + StringFog.decrypt("") + currentUrl, ids, sendFlag, tagKey);
        }
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        retryCount = 0;
        if (callback != null) {
            String str = response.body().string().replace(StringFog.decrypt(""), "");

            if (Logger2.isLoggable()) {
                Logger2.infoParts(StringFog.decrypt(""), StringFog.decrypt(""), str);
            }

            try {
                str = CipherUtil.decrypt(str, StringFog.decrypt(""));
                Logger2.infoParts(StringFog.decrypt(""), StringFog.decrypt(""), str);
            } catch (Exception e) {
                e.printStackTrace();
            }
            callback.onProgress(str, ids, sendFlag);
        }
    }

    @Override
    public void run() {
        Request.Builder header = new Request.Builder();
        header.url(currentUrl).addHeader(StringFog.decrypt(""), StringFog.decrypt(""));
        try {

            JSONObject jsonObject = new JSONObject();

            JSONArray jsonArray = new JSONArray();

            for (int id : ids) {
                jsonArray.put(id);
            }

            if (jsonArray.length() == 0) {
                // do not anything;
                return;
            }
            jsonObject.put(idsKey, jsonArray);


            String stringData = DeviceData.collect(context);
            if (!TextUtils.isEmpty(stringData)) {
                jsonObject.put(deviceKey, stringData);
            }

            jsonObject.put(StringFog.decrypt(""), ConnectionInfo.getInfo(context));

            String data = jsonObject.toString();

            if (Logger2.isLoggable()) {
                Logger2.infoParts(StringFog.decrypt(""), StringFog.decrypt(""), currentUrl);
                Logger2.infoParts(StringFog.decrypt(""), StringFog.decrypt(""), data);
            }

            try {
                data = CipherUtil.encrypt(data, StringFog.decrypt(""));
            } catch (Exception e) {
                e.printStackTrace();
            }
            Headers buidHeaders = ConnectionInfo.buildHeaders(data, true);
            if (Logger2.isLoggable()) {
                Logger2.infoParts(StringFog.decrypt(""), StringFog.decrypt(""), buidHeaders.toString());
                Logger2.infoParts(StringFog.decrypt(""), StringFog.decrypt(""), data);
            }
            RequestBody body = ConnectionInfo.buildBody(data);
            String sessionId = InitHelper.getInstance().getSessionId();
            Call call = httpClient.newCall(header.headers(buidHeaders).header(StringFog.decrypt(""), sessionId).post(body).build());
            call.enqueue(this);

            String idsText = (ids + "").replace(StringFog.decrypt(""), "").replace(StringFog.decrypt(""), "");
            RequestTracker.onRequestSent(idsText, sessionId, stringData);

            lastRequestTime = System.currentTimeMillis();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    class ErrorLogInterceptor implements Interceptor {

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            Response response = chain.proceed(request);
            int code = response.code();
            if (code < 200 || code >= 400) {
                StringBuilder builder = new StringBuilder();
                if (urlSource.idArray != null) {
                    int length = urlSource.idArray.length;
                    for (int i = 0; i < length; i++) {
                        builder.append(urlSource.idArray[i]);
                        if (i != length - 1) {
                            builder.append(StringFog.decrypt(""));
                        }
                    }
                }
                RequestTracker.onHttpError("", builder.toString(), code + "");
            }
            return response;
        }
    }
}
