/*
 * Holds the ad connection settings as a lazily created singleton backed by a preference store. The
 * constructor loads each value once, moves two legacy host entries into the primary and fallback
 * hosts, and then clears the dirty flag. Setters turn null or empty input into an empty string,
 * skip unchanged values and write new values to the store. Setters for hosts, paths and optionA
 * also mark the settings dirty, so notifyObservers can tell the weakly held observers about a
 * batch of changes in one pass. getFallbackHost and getPrimaryHostOverride give a non-empty
 * DataFileStore value priority over the stored host.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.cache.StringFog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AdSettings {
    private static final String keyOwner = StringFog.decrypt("");
    private static final String keyRegion = StringFog.decrypt("");
    private static final String keyLabel = StringFog.decrypt("");
    @Deprecated
    private static final String keyLegacyA = StringFog.decrypt("");
    @Deprecated
    private static final String keyLegacyB = StringFog.decrypt("");
    private static final String keyPrimaryHost = StringFog.decrypt("");
    private static final String keyFallbackHost = StringFog.decrypt("");
    private static final String keyHost = StringFog.decrypt("");
    private static final String keyBackupPath = StringFog.decrypt("");
    private static final String keyPath = StringFog.decrypt("");
    private static final String keyTailPath = StringFog.decrypt("");
    private static final String keyScheme = StringFog.decrypt("");
    private static final String keyToken = StringFog.decrypt("");
    public static final String keyProvider = StringFog.decrypt("");
    private static final String keyEnabled = StringFog.decrypt("");
    private static final String keyOptionA = StringFog.decrypt("");
    private static final String keyEnabledFlag = StringFog.decrypt("");
    private static final String keyFlagE6 = StringFog.decrypt("");
    private static final String keyUnusedA = StringFog.decrypt("");
    private static final String keyUnusedB = StringFog.decrypt("");
    private static AdSettings instance;
    private String appId;
    private String host;
    private String backupPath;
    private String path;
    private String tailPath;
    private String scheme;
    private String primaryHost;
    private String fallbackHost;
    private String token;
    private String region;
    private String label;
    private boolean enabled;
    /**
     * After construction, dirty is cleared only by notifyObservers, so several setter calls add up
     * to a single observer callback.
     */
    private boolean dirty;
    private boolean flagY1;
    private boolean flagG7;
    private boolean optionA;
    private boolean flagE6;

    private OnUpdateListener listener;
    /**
     * Observers are held weakly, so registering one does not keep it alive; cleared references are
     * skipped when notifying.
     */
    private List<WeakReference<OnSettingsChangedListener>> observers = new ArrayList<>();

    private PreferenceStore2 store;

    public interface OnUpdateListener {
        public void onUpdate();
    }

    public interface OnSettingsChangedListener {
        void onSettingsChanged(AdSettings settings);
    }

    private AdSettings(Context context) {
        // Passing the application context keeps the store from holding a short-lived activity
        // context.
        store = PrefsFactory.create(context.getApplicationContext(), StringFog.decrypt(""));
        appId = store.getString(StringFog.decrypt(""), "");
        host = store.getString(StringFog.decrypt(""), "");
        // oldHost and fallback are legacy entries that are read only for the migration below.
        String oldHost = store.getString(StringFog.decrypt(""), "");
        String fallback = store.getString(StringFog.decrypt(""), "");
        primaryHost = store.getString(StringFog.decrypt(""), "");
        fallbackHost = store.getString(StringFog.decrypt(""), "");
        //将host本地存储的数据迁移
        if (TextUtils.isEmpty(primaryHost) && !TextUtils.isEmpty(oldHost)) {
            setPrimaryHost(oldHost);
        }
        if (TextUtils.isEmpty(fallbackHost) && !TextUtils.isEmpty(fallback)) {
            setFallbackHost(fallback);
        }
        //迁移以后删除原来的
        if (!TextUtils.isEmpty(oldHost)) {
            store.remove(StringFog.decrypt(""));
            store.saveChanges();
        }
        if (!TextUtils.isEmpty(fallback)) {
            store.remove(StringFog.decrypt(""));
            store.saveChanges();
        }
        backupPath = store.getString(StringFog.decrypt(""), "");
        path = store.getString(StringFog.decrypt(""), "");
        tailPath = store.getString(StringFog.decrypt(""), "");
        scheme = store.getString(StringFog.decrypt(""), "");
        token = store.getString(StringFog.decrypt(""), "");
        optionA = store.getBoolean(StringFog.decrypt(""), false);
        enabled = store.getBoolean(StringFog.decrypt(""), false);
        flagE6 = store.getBoolean(StringFog.decrypt(""), false);
        flagY1 = store.getBoolean(StringFog.decrypt(""), false);
        flagG7 = store.getBoolean(StringFog.decrypt(""), false);

        region = store.getString(StringFog.decrypt(""), "");
        label = store.getString(StringFog.decrypt(""), "");
        // Loading and migration must not count as a change, so the first notifyObservers call does
        // nothing until a setter marks a real change.
        dirty = false;
    }

    /**
     * 获取AdSettings单例对象
     *
     * @param context 上下文
     * @return 返回配置对象
     */
    public static AdSettings getInstance(Context context) {
        // Later calls return the cached instance, so the context passed to them is ignored.
        if (instance != null) {
            return instance;
        }
        instance = new AdSettings(context);
        return instance;
    }


    public boolean isEnabled() {
        return enabled;
    }

    /**
     * A token change is persisted but does not set dirty, so it never causes notifyObservers to
     * call observers.
     */
    public void setToken(String token) {
        if (TextUtils.isEmpty(token)) {
            token = "";
        }
        if (this.token.equals(token)) {
            return;
        }
        this.token = token;
        store.putString(keyToken, this.token);
    }

    /**
     * A non-empty DataFileStore entry wins over the stored value. If that entry is empty,
     * fallbackHost is returned, and that may be empty as well.
     */
    public String getFallbackHost() {
        String overrideFallback = DataFileStore.getString(StringFog.decrypt(""));
        if (!TextUtils.isEmpty(overrideFallback)) {
            return overrideFallback;
        }
        return fallbackHost;
    }

    public String getAppId() {
        return appId;
    }


    /**
     * Returns an empty string only when path and tailPath are both empty. Otherwise pathTpl is
     * placed between them even if one side is empty; for example, an empty path still yields
     * pathTpl followed by tailPath.
     */
    public String getFullPath() {
        if (TextUtils.isEmpty(this.path) && TextUtils.isEmpty(this.tailPath)) {
            return "";
        }
        String pathTpl = StringFog.decrypt("");
        return path + pathTpl + tailPath;
    }


    /**
     * Null and empty input both become an empty string, so the equals check below never receives
     * null.
     */
    public void setPrimaryHost(String host) {
        if (TextUtils.isEmpty(host)) {
            host = "";
        }
        if (this.primaryHost.equals(host)) {
            return;
        }
        this.primaryHost = host;
        store.putString(keyPrimaryHost, this.primaryHost);
        dirty = true;
    }


    /**
     * One-way switch: nothing in this class sets flagE6 back to false, and setting it does not
     * mark the settings dirty.
     */
    public void enableE6() {
        flagE6 = true;
        store.putBoolean(keyFlagE6, flagE6);
    }

    /**
     * Separate from the observer list and from the dirty flag; it does nothing when no listener
     * has been set.
     */
    public void notifyListener() {
        OnUpdateListener listener = this.listener;
        if (listener != null) {
            this.listener.onUpdate();
        }
    }

    public String getTailPath() {
        return tailPath;
    }


    public String getPath() {
        return path;
    }

    public String getScheme() {
        return scheme;
    }

    public void setBackupPath(String backupPath) {
        if (TextUtils.isEmpty(backupPath)) {
            backupPath = "";
        }
        if (this.backupPath.equals(backupPath)) {
            return;
        }
        this.backupPath = backupPath;
        store.putString(keyBackupPath, this.backupPath);
        dirty = true;
    }

    /**
     * Duplicates are found with equals, and only against observers that are still reachable. With
     * notifyObser true, the new observer is told about the current settings at once, whether or
     * not they are dirty.
     */
    public void addObserver(OnSettingsChangedListener observer, boolean notifyObser) {
        if (observer == null) {
            return;
        }
        for (WeakReference<OnSettingsChangedListener> weakRef : observers) {
            OnSettingsChangedListener ob = weakRef.get();
            if (ob != null && ob.equals(observer)) {
                return;
            }
        }

        observers.add(new WeakReference<>(observer));
        if (notifyObser) {
            observer.onSettingsChanged(this);
        }
    }


    public boolean isOptionA() {
        return flagE6;
    }


    public void setScheme(String scheme) {
        if (TextUtils.isEmpty(scheme)) {
            scheme = "";
        }
        if (this.scheme.equals(scheme)) {
            return;
        }
        this.scheme = scheme;
        store.putString(keyScheme, this.scheme);
    }

    public void setListener(OnUpdateListener listener) {
        this.listener = listener;
    }

    /**
     * One-way: nothing in this class sets enabled back to false, and the change does not mark the
     * settings dirty.
     */
    public void enable() {
        enabled = true;
        store.putBoolean(keyEnabledFlag, enabled);
    }

    /**
     * When the primary host equals keyProvider, ignoring case, and a scheme is set, only the
     * scheme is returned. Otherwise host and backupPath are joined with pathTpl, in the same way
     * as getFullPath.
     */
    public String getCombinedHost() {
        // primaryHost与keyProvider一致且配置了scheme时，直接返回scheme
        if (keyProvider.equalsIgnoreCase(instance.primaryHost) && !TextUtils.isEmpty(this.scheme)) {
            return this.scheme;
        }
        if (TextUtils.isEmpty(host) && TextUtils.isEmpty(backupPath)) {
            return "";
        }
        String pathTpl = StringFog.decrypt("");
        return host + pathTpl + backupPath;
    }

    /**
     * Uses the same rule as getFallbackHost: a non-empty DataFileStore value wins over the stored
     * primaryHost.
     */
    public String getPrimaryHostOverride() {
        String overridePrimary = DataFileStore.getString(StringFog.decrypt(""));
        if (!TextUtils.isEmpty(overridePrimary)) {
            return overridePrimary;
        }
        return primaryHost;
    }

    public String getBackupPath() {
        return backupPath;
    }

    /**
     * Region and label only feed getDisplayName, so changing them does not mark the settings
     * dirty.
     */
    public void setRegion(String region) {
        if (TextUtils.isEmpty(region)) {
            region = "";
        }
        if (this.region.equals(region)) {
            return;
        }
        store.putString(keyRegion, region);
        this.region = region;
    }


    public void setLabel(String label) {
        if (TextUtils.isEmpty(label)) {
            label = "";
        }
        if (this.label.equals(label)) {
            return;
        }
        this.label = label;
        store.putString(keyLabel, this.label);
    }

    public void setPath(String path) {
        if (TextUtils.isEmpty(path)) {
            path = "";
        }
        if (this.path.equals(path)) {
            return;
        }
        this.path = path;
        store.putString(keyPath, this.path);
        dirty = true;
    }

    /**
     * Persisted and marks the settings dirty; the value is read back through isFlagOptionA.
     */
    public void setOptionA(boolean optionA) {
        if (this.optionA == optionA) {
            return;
        }
        this.optionA = optionA;
        store.putBoolean(keyOptionA, optionA);
        dirty = true;
    }

    /**
     * If there are no observers, this returns early and leaves dirty set. An observer added later
     * with notifyObser false is therefore still told about those earlier changes on the next call.
     */
    public void notifyObservers() {
        if (observers == null) {
            return;
        }

        if (observers.size() == 0) {
            return;
        }

        if (!dirty) {
            return;
        }

        // Cleared references are skipped here but stay in the list.
        Iterator<WeakReference<OnSettingsChangedListener>> iter = observers.iterator();
        while (iter.hasNext()) {
            WeakReference<OnSettingsChangedListener> ref = iter.next();
            OnSettingsChangedListener o = ref.get();
            if (o != null) {
                o.onSettingsChanged(this);
            }
        }
        // The flag is reset only after every reachable observer has been called, so an exception
        // thrown from a callback leaves dirty set.
        dirty = false;
    }

    public void setTailPath(String tailPath) {
        if (TextUtils.isEmpty(tailPath)) {
            tailPath = "";
        }
        if (this.tailPath.equals(tailPath)) {
            return;
        }
        this.tailPath = tailPath;
        if (store != null) {
            store.putString(keyTailPath, this.tailPath);
        }
        dirty = true;
    }

    public String getHost() {
        return host;
    }


    public boolean isFlagOptionA() {
        return optionA;
    }

    public String getToken() {
        return token;
    }


    public void setFallbackHost(String host) {
        if (TextUtils.isEmpty(host)) {
            host = "";
        }
        if (this.fallbackHost.equals(host)) {
            return;
        }
        this.fallbackHost = host;
        store.putString(keyFallbackHost, fallbackHost);
        dirty = true;
    }

    /**
     * The plain host is joined with backupPath in getCombinedHost, and it is kept apart from
     * primaryHost and fallbackHost.
     */
    public void setHost(String host) {
        if (TextUtils.isEmpty(host)) {
            host = "";
        }
        if (this.host.equals(host)) {
            return;
        }
        this.host = host;
        store.putString(keyHost, this.host);
        dirty = true;
    }

    /**
     * label非空时返回label，否则返回region，都为空时返回""
     */
    public String getDisplayName() {
        if (!TextUtils.isEmpty(label)) {
            return label;
        }
        if (!TextUtils.isEmpty(region)) {
            return region;
        }
        return "";
    }

}
