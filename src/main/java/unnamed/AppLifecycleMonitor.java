/*
 * Monitors activity lifecycle through a process-wide singleton. attach registers it for activity
 * callbacks and creates its config and a DefaultStrategy. The first created activity is then
 * stored, made to route status codes back to this object, and reported to AdSdkManager2 under
 * CONFIG_KEY. Destroying that activity clears it, so the next created activity registers again.
 * Methods that read config or strategy need attach to have run first.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.cache.StringFog;

public class AppLifecycleMonitor implements
        AdRequestParams,
        Application.ActivityLifecycleCallbacks,
        StatusListener
{

    public static final String TAG =  StringFog.decrypt("");
    public static final String LOG_PREFIX =  StringFog.decrypt("");
    public static final String CONFIG_KEY =  StringFog.decrypt("");

    /**
     * volatile so the double-checked lazy creation in getInstance hands other threads a fully
     * built object.
     */
    static volatile AppLifecycleMonitor instance;
    StatusListener listener;
    AppConfig2 config;
    Context appContext;
    Pausable strategy;
    Activity currentActivity;


    // =============== private methods =====================
    private void register(@NonNull Activity activity, @NonNull StatusListener statusListener){

        // A null activity throws before any field is changed.
        if (activity == null){
            throw new RuntimeException(StringFog.decrypt(""));
        }

        Logger2.debug(TAG,
                StringFog.decrypt(""));

        currentActivity = activity;

        listener = statusListener;
        AdSdkManager2 adSdkManager = AdSdkManager2.getInstance();
        adSdkManager.recordEvent(CONFIG_KEY, this, true);
    }

    public static AppLifecycleMonitor getInstance(){

        if (instance == null){

            // The second null check inside the lock stops two threads that both saw null from each
            // creating an instance.
            synchronized (AppLifecycleMonitor.class){

                if (instance == null){

                    instance = new AppLifecycleMonitor();
                }
            }
        }

        return instance;
    }



    public long elapsedSinceStart(){

        // Absolute difference in milliseconds, so a start time ahead of the clock still gives a
        // positive value: now 10000 and start 12000 give 2000.
        return Math.abs( System.currentTimeMillis() - config.getStartTime());
    }

    public Context getContext(){
        return appContext;
    }


    protected void notifyListener(int statusCode){
        if (listener != null){
            listener.onStatusChanged(statusCode);
        }
    }


    // =============== overrides ================
    @Override
    public void onCacheUpdated(int statusCode, boolean active) {

        // Both arguments are ignored, and every cache update pauses the strategy.
        strategy.pause();
    }


    // =============== public methods, 接口方法 ==================

    /**
     * 连接上下文
     *
     * @param applicationContext 应用程序上下文
     */
    public void attach(Context applicationContext){

        Logger2.debug(TAG, StringFog.decrypt(""));

        ((Application) applicationContext.getApplicationContext())
                .registerActivityLifecycleCallbacks(this);

        // Keeps the application-wide context, so the singleton never holds the passed activity
        // context.
        appContext = applicationContext.getApplicationContext();

        config = new AppConfig2(applicationContext);

        strategy = new DefaultStrategy();
    }


    /**
     * 返回策略类提供的状态值
     * @return 策略类的启用状态
     */
    public boolean isAvailable(){

        return strategy.isActive();
    }

    /**
     * 返回策略类提供的状态值
     * @return 策略类的就绪状态
     */
    public boolean isLoaded(){

        return  strategy.isReady();
    }

    /**
     * StatusListener
     * 状态改变回调
     * @param statusCode 状态码
     */
    @Override
    public void onStatusChanged(int statusCode) {

        Logger2.debug(TAG,
                StringFog.decrypt("")  +
                        statusCode);
    }


    // ==================== interface methods, 扩展接口实现 ===================

    // ActivityLifecycleCallbacks
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        Logger2.debug(TAG,
                StringFog.decrypt("") + activity);

        // 只在第一个创建的活动上注册
        if (currentActivity == null){
            Logger2.debug(TAG,
                    StringFog.decrypt("") + activity);

            // Passing this makes notifyListener deliver status codes to onStatusChanged, which
            // only logs them.
            register(activity,  this);
        }
    }


    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Only the registered activity is cleared, and destroying any other activity changes
        // nothing.
        if (activity == currentActivity) {
            currentActivity = null;
        }
    }


    public int getConfigValue(){

        return config.getValue();
    }

}
