/*
 * Connects once per attempt to the Play Install Referrer service, reads the install referrer
 * string, splits it into key/value pairs and reports attribution when the expected keys are
 * present. init starts the first connection, and each setup result either handles the referrer or
 * schedules a delayed retry. Retries share one counter that is never reset, so the total number of
 * attempts is bounded for the life of the process.
 */
package unnamed;

import android.content.Context;
import android.os.RemoteException;
import android.text.TextUtils;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;
import com.bytedance.sdk.openadsdk.cache.StringFog;

import java.util.LinkedHashMap;

public final class InstallReferrerTracker extends BaseAttributionHelper {
    /**
     * Created eagerly and reached only through getInstance, so all callers share the client and
     * retry counter.
     */
    private static final InstallReferrerTracker instance = new InstallReferrerTracker();

    private InstallReferrerClient referrerClient;
    /**
     * Used as the delay in milliseconds before a retry is run.
     */
    private final short timeoutMillis = 5000; // 重试间隔（毫秒）
    /**
     * retryCount is incremented before being compared with this limit, so counts 1 to 4 schedule a
     * retry and the fifth failure stops. That gives at most four retries after the first attempt.
     */
    private final short maxRetries = 5; // 最大重试次数
    private short retryCount;

    private InstallReferrerTracker() {
    }

    static InstallReferrerTracker getInstance() {
        return instance;
    }

    /**
     * Runs only after an OK setup result and before the connection is ended; getInstallReferrer
     * can throw RemoteException, which is printed and ends handling.
     */
    private void handleReferrerDetails() {
        try {
            ReferrerDetails referrerDetails = referrerClient.getInstallReferrer();
            String referrerUrl = referrerDetails.getInstallReferrer();
            if (!TextUtils.isEmpty(referrerUrl)) {
                Logger2.debug(StringFog.decrypt(""), StringFog.decrypt("") + referrerUrl);
            }
            referrerDetails.getReferrerClickTimestampSeconds();
            referrerDetails.getInstallBeginTimestampSeconds();
            referrerDetails.getGooglePlayInstantParam();

            LinkedHashMap<String, String> referrerMap = parseReferrer(referrerUrl);
            // Goes on when either of two keys is present, but reporting below also needs
            // requiredValue to be non-empty. infoValue may be null when its key is missing, while
            // both extras are turned into empty strings.
            if (referrerMap.containsKey(StringFog.decrypt("")) || referrerMap.containsKey(StringFog.decrypt(""))) {
                Logger2.debug(StringFog.decrypt(""), StringFog.decrypt(""));

                String requiredValue = referrerMap.get(StringFog.decrypt(""));
                String infoValue = referrerMap.get(StringFog.decrypt(""));
                String firstExtra = referrerMap.get(StringFog.decrypt(""));
                String secondExtra = referrerMap.get(StringFog.decrypt(""));

                if (TextUtils.isEmpty(firstExtra)) firstExtra = "";
                if (TextUtils.isEmpty(secondExtra)) secondExtra = "";

                if (!TextUtils.isEmpty(requiredValue)) {
                    reportAttribution(false, false, false, false, false, false, true, false, infoValue, requiredValue, "", "", secondExtra, "", firstExtra, "", "", "");
                }
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns an empty map for null or empty input. The pair separator and the key/value separator
     * are each chosen by scanning the whole string, not each pair. String.split treats them as
     * regular expressions and drops trailing empty pieces. A pair that splits into nothing is
     * skipped. A repeated key overwrites the earlier value but keeps its first position in the
     * LinkedHashMap.
     */
    static LinkedHashMap<String, String> parseReferrer(String str) {
        LinkedHashMap<String, String> treeRuleMap = new LinkedHashMap<>();

        if (!TextUtils.isEmpty(str)) {
            String sp = StringFog.decrypt("");
            if (str.contains(StringFog.decrypt(""))) {
                sp = StringFog.decrypt("");
            } else if (str.contains(StringFog.decrypt(""))) {
                sp = StringFog.decrypt("");
            }

            String[] strPairs = str.split(sp);
            for (String strPair : strPairs) {
                String sp2 = StringFog.decrypt("");
                if (str.contains(StringFog.decrypt(""))) {
                    sp2 = StringFog.decrypt("");
                } else if (str.contains(StringFog.decrypt(""))) {
                    sp2 = StringFog.decrypt("");
                }

                String[] term = strPair.split(sp2);
                if (term.length == 1) {
                    treeRuleMap.put(term[0], "");
                } else if (term.length == 2) {
                    treeRuleMap.put(term[0], term[1]);
                } else if (term.length > 2) {
                    // For a pair split into pieces [k, x, y], the value becomes x, then sp2, then
                    // y, so separators inside a value survive. Empty pieces just after the key add
                    // no leading separator.
                    StringBuilder theRestOfStr = new StringBuilder();
                    for (int i = 0; i < term.length; i++) {
                        if (i > 0) {
                            if (theRestOfStr.length() > 0) {
                                theRestOfStr.append(sp2);
                            }
                            theRestOfStr.append(term[i]);
                        }
                    }
                    treeRuleMap.put(term[0], theRestOfStr.toString());
                }
            }
        }

        return treeRuleMap;
    }

    /**
     * Builds a new client on each attempt using the context set by the base class init; the
     * listener ends the connection after every setup result.
     */
    private void startConnection2() {
        Logger2.debug(StringFog.decrypt(""), StringFog.decrypt(""));
        referrerClient = InstallReferrerClient.newBuilder(context).build();
        referrerClient.startConnection(new InstallReferrerStateListener() {
            @Override
            public void onInstallReferrerSetupFinished(int responseCode) {
                boolean shouldRetry = false;
                String res;

                switch (responseCode) {
                    // Retries happen on the -1 code, SERVICE_UNAVAILABLE and DEVELOPER_ERROR. OK,
                    // FEATURE_NOT_SUPPORTED and unknown codes end the process without a retry.
                    case -1:
                        res = StringFog.decrypt("");
                        shouldRetry = true;
                        break;
                    case InstallReferrerClient.InstallReferrerResponse.OK:
                        res = StringFog.decrypt("");

                        handleReferrerDetails();

                        break;
                    case InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE:
                        res = StringFog.decrypt("");
                        shouldRetry = true;
                        break;
                    case InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED:
                        res = StringFog.decrypt("");
                        break;
                    case InstallReferrerClient.InstallReferrerResponse.DEVELOPER_ERROR:
                        res = StringFog.decrypt("");
                        shouldRetry = true;
                        break;
                    default:
                        res = "";
                }

                Logger2.debug(StringFog.decrypt(""), StringFog.decrypt("") + res);
                referrerClient.endConnection();

                if (shouldRetry) {
                    scheduleRetry();
                }
            }

            // A disconnect uses the same counter as failed setups, so disconnects count toward the
            // retry limit.
            @Override
            public void onInstallReferrerServiceDisconnected() {
                Logger2.debug(StringFog.decrypt(""), StringFog.decrypt(""));
                referrerClient.endConnection();
                scheduleRetry();
            }
        });
    }

    /**
     * The retry is posted to the main thread to run connect after the delay, so this returns at
     * once.
     */
    private void scheduleRetry() {
        retryCount++;
        if (retryCount < maxRetries) {
            Logger2.debug(StringFog.decrypt(""), StringFog.decrypt(""));
            MainThreadExecutor.postDelayed(this::connect, timeoutMillis);
        }
    }

    private void connect() {
        startConnection2();
    }

    /**
     * super.init runs first so the context is set before startConnection2 builds the client.
     */
    @Override
    public void init(Context context) {
        super.init(context);

        startConnection2();
    }
}
