package unnamed;

import android.app.Application;
import android.content.Context;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.bytedance.sdk.openadsdk.cache.StringFog;

import org.json.JSONObject;

public class AppsFlyerHelper extends BaseAttributionHelper implements AppsFlyerConversionListener {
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
        JSONObject jSONObject1 = ConfigLoader.getFwkConfig(paramContext).optJSONObject(StringFog.decrypt(""));
        String str2;
        if (jSONObject1 != null) {
            String str1 = StringFog.decrypt("");
            str2 = jSONObject1.optString(str1);
        } else {
            str2 = "";
        }
        if (str2 == null) {
            String str3 = StringFog.decrypt("");
            throw new RuntimeException(str3);
        }
        AppsFlyerLib appsFlyerLib1 = AppsFlyerLib.getInstance();
        AppsFlyerHelper appsFlyerHelper = instance;
        AppsFlyerConversionListener appsFlyerConversionListener = appsFlyerHelper;
        String str4 = appsFlyerHelper.sdkTag;
        AppsFlyerLib appsFlyerLib2 = appsFlyerLib1.init(str2, appsFlyerConversionListener, str4);
        String str6 = appsFlyerLib2.getAppsFlyerUID(paramContext);
        AdSettings settingsStore = AdSettings.getInstance(paramContext);
        settingsStore.setRegion(str6);
        Application application = (Application) paramContext.getApplicationContext();
        appsFlyerLib2.start(application, str2);
        appsFlyerLib2.setCollectIMEI(false);
        DeviceIdProvider.requestDeviceId(paramContext, id -> setCustomerId(id));
        appsFlyerLib2 = AppsFlyerLib.getInstance();
        appsFlyerLib2.start(application);
    }

    private static void setCustomerId(String paramString) {
        AppsFlyerLib appsFlyerLib = AppsFlyerLib.getInstance();
        appsFlyerLib.setCustomerUserId(paramString);
    }
}
