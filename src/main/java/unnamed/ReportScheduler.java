package unnamed;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import androidx.core.content.ContextCompat;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.cache.StringFog;

import java.util.ArrayList;
import java.util.List;

public class ReportScheduler {
    private static final String suffix = "";
    private ActionReceiver actionReceiver;
    private int intervalMillis = 8 * 60 * 60 * 1000;
    private Handler handler;
    private Runnable periodicTask = new Runnable() {
        @Override
        public void run() {
            handler.removeCallbacks(this);
            if (SessionTimer.check(host.getContext(), System.currentTimeMillis()).isExpired()) {
                reportUpdate();
            }
            scheduleAlarm();
        }
    };
    private ComponentProvider host;
    private List<EventSink> listeners;

    public ReportScheduler(ComponentProvider provider) {
        this.host = provider;
        this.listeners =new ArrayList<>();
        listeners.add(new FirebaseEventLogger(this.host.getContext()));

        this.handler = new Handler();
        this.handler.postDelayed(periodicTask, 200);
    }

    private void registerReceiver2() {
        if (actionReceiver == null) {
            actionReceiver = new ActionReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(getActionName());
            ContextCompat.registerReceiver(host.getContext(), actionReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
        }
    }

    private String getInstallerPackage(Context context) {
        String initPkgName = "";
        try {
            initPkgName = "" + context.getPackageManager().getInstallerPackageName(context.getPackageName());
        } catch (Exception e) {
        }
        return initPkgName;
    }

    private EventBuilder buildEvent(String eventName){
        EventBuilder builder = createEvent(eventName);
        builder.putString(StringFog.decrypt(""), getInstallerPackage(host.getContext()));
        builder.putString(StringFog.decrypt(""), AdSettings.getInstance(host.getContext()).getDisplayName());
        return builder;
    }

    private void scheduleAlarm() {
        // 时间间隔
        long intervalMillis = this.intervalMillis > 0 ? this.intervalMillis : AlarmManager.INTERVAL_HOUR * 8;
        long lastLaunchTime = host.getPrefs().getLong(StringFog.decrypt(""), 0);
        long time = System.currentTimeMillis();
        long deltaTime = time - lastLaunchTime;

        if (Math.abs(deltaTime) >= intervalMillis) {
            host.getPrefs().edit().putLong(StringFog.decrypt(""), time).commit();
            reportLaunch();
        }
        try {
            registerReceiver2();
            Intent intent = new Intent(getActionName());
            intent.setPackage(host.getContext().getPackageName());
            PendingIntent pendingIntent;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                pendingIntent = PendingIntent.getBroadcast(host.getContext(), getActionName().hashCode(), intent, PendingIntent.FLAG_IMMUTABLE);
            } else {
                pendingIntent = PendingIntent.getBroadcast(host.getContext(), getActionName().hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
            }

            AlarmManager am = (AlarmManager) host.getContext().getSystemService(StringFog.decrypt(""));
            if (am == null) {
                return;
            }
            long triggerMillis;
            if (Math.abs(deltaTime) >= intervalMillis) {
                triggerMillis = time + intervalMillis;
            } else {
                triggerMillis = Math.min(lastLaunchTime, time) + intervalMillis;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                am.setExact(AlarmManager.RTC_WAKEUP, triggerMillis, pendingIntent);
            } else {
                am.set(AlarmManager.RTC_WAKEUP, triggerMillis, pendingIntent);
            }
            handler.postDelayed(periodicTask, 60 * 60 * 1000);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private EventBuilder createEvent(String eventName) {
        EventTracker tracker = EventTracker.peekInstance();
        if (tracker == null) {
            tracker = EventTracker.init(host.getContext());
        }
        return tracker.createShowRecord(eventName);
    }

    public static boolean isPermitted(Context context) {
        String host = EventTracker.peekInstance().getHost().getConfig().getPrimaryHostOverride();
        if (TextUtils.isEmpty(host)) {
            return true;
        }
        if (!host.startsWith(StringFog.decrypt(""))) {
            return false;
        }

        return NetworkUtils.canHandle(context, context.getPackageName() + StringFog.decrypt("") + host);
    }

    // 在时间间隔大于8小时
    public void reportLaunch() {
        EventBuilder builder = buildEvent(StringFog.decrypt(""));
        if (listeners != null) {
            for (EventSink listener : listeners) {
                if (listener != null) {
                    listener.send(builder);
                }
            }
        }
        builder.submit();
    }

    public void reportResume(){
        EventBuilder builder = buildEvent(StringFog.decrypt(""));
        if (listeners != null) {
            for (EventSink listener : listeners) {
                if (listener != null) {
                    listener.send(builder);
                }
            }
        }
        builder.submit();
    }

    void reportUpdate() {
        EventBuilder builder = buildEvent(StringFog.decrypt(""));
        if (listeners != null) {
            for (EventSink listener : listeners) {
                if (listener != null) {
                    listener.dispatch(builder);
                }
            }
        }
        builder.submit();
    }

    String getActionName() {
        return host.getContext().getPackageName() + StringFog.decrypt("") + suffix;
    }


    private class ActionReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String receivedAction = intent.getAction();
            if (!TextUtils.isEmpty(receivedAction) && getActionName().equals(receivedAction)) {
                handler.post(periodicTask);
            }
        }
    }
}
