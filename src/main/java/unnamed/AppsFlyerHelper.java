/*
 * Singleton attribution helper that configures the AppsFlyer SDK from the framework config and
 * registers itself as the conversion listener. init reads the developer key from a nested object
 * of ConfigLoader.getFwkConfig, then initializes and starts the SDK. It also stores the AppsFlyer
 * UID in AdSettings, turns off IMEI collection, and sets the customer user id once
 * DeviceIdProvider delivers one.
 */
package unnamed;

import android.app.Application;
import android.content.Context;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.bytedance.sdk.openadsdk.cache.StringFog;

import org.json.JSONObject;

public class AppsFlyerHelper extends BaseAttributionHelper implements AppsFlyerConversionListener {
    /**
     * Eagerly created sole instance, returned by getInstance and passed to the SDK as the
     * conversion listener.
     */
    private static final AppsFlyerHelper instance = new AppsFlyerHelper();

    public static String configKeys[] = {
            /*0*/StringFog.decrypt(""),
            /*1*/StringFog.decrypt(""),
            /*2*/StringFog.decrypt(""),
            /*3*/StringFog.decrypt(""),
            /*4*/StringFog.decrypt(""),
            /*5*/StringFog.decrypt("")
    };

    public static String eventKeys[] = {
            /*0*/StringFog.decrypt(""),
            /*1*/StringFog.decrypt("")
    };

    public static AppsFlyerHelper getInstance() {
        return instance;
    }

    @Override
    public void init(Context paramContext) {
        super.init(paramContext);
        JSONObject config = ConfigLoader.getFwkConfig(paramContext).optJSONObject(StringFog.decrypt(""));
        // A missing nested object leaves the key as an empty string instead of failing here.
        String devKey = config != null ? config.optString(StringFog.decrypt("")) : "";
        if (devKey == null) {
            throw new RuntimeException(StringFog.decrypt(""));
        }
        AppsFlyerLib appsFlyerLib = AppsFlyerLib.getInstance().init(devKey, instance, instance.sdkTag);
        AdSettings.getInstance(paramContext).setRegion(appsFlyerLib.getAppsFlyerUID(paramContext));
        Application application = (Application) paramContext.getApplicationContext();
        appsFlyerLib.start(application, devKey);
        appsFlyerLib.setCollectIMEI(false);
        // The customer id is set whenever the provider calls back, which may be after start below
        // has run.
        DeviceIdProvider.requestDeviceId(paramContext, id -> setCustomerId(id));
        AppsFlyerLib.getInstance().start(application);
    }

    private static void setCustomerId(String paramString) {
        AppsFlyerLib.getInstance().setCustomerUserId(paramString);
    }
}
