package unnamed;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.Size;
import androidx.annotation.WorkerThread;

import com.google.android.gms.common.annotation.KeepForSdk;

import java.util.List;
import java.util.Map;

public interface AnalyticsBridge {

    /**
     * Logs an event to be tracked.
     *
     * @param origin Event origin.
     * @param name   Event name.
     * @param params Event params.
     */
    @KeepForSdk
    void logEvent(@NonNull String origin, @NonNull String name, @Nullable Bundle params);

    /**
     * Clears a conditional user property.
     **/
    @KeepForSdk
    void clearConditionalUserProperty(
            @NonNull @Size(min = 1, max = 24) String name,
            @Nullable String origin,
            @Nullable Bundle params);

    /**
     * Returns the conditional user properties for the given origin and name prefix.
     *
     * @param origin Origin of the user properties.
     * @return A List of the matching conditional user properties.
     */
    @NonNull
    @WorkerThread
    @KeepForSdk
    List<ConditionalUserProperty> getConditionalUserProperties(
            @NonNull String origin,
            @Nullable @Size(min = 1, max = 23) String namePrefix);

    /**
     * Sets a conditional user property.
     */
    @KeepForSdk
    void setConditionalUserProperty(@NonNull ConditionalUserProperty conditionalUserProperty);

    /**
     * Holds the data of a conditional user property.
     */
    @KeepForSdk
    public static class ConditionalUserProperty {
        @KeepForSdk
        public long creationTimestamp;
        @Nullable
        @KeepForSdk
        public String expiredEventName;
        @Nullable
        @KeepForSdk
        public String timedOutEventName;
        @Nullable
        @KeepForSdk
        public Object value;
        @Nullable
        @KeepForSdk
        public String triggerEventName;
        @NonNull
        @KeepForSdk
        public String name;
        @KeepForSdk
        public long triggeredTimestamp;
        @KeepForSdk
        public long triggerTimeout;
        @Nullable
        @KeepForSdk
        public Bundle expiredEventParams;
        @Nullable
        @KeepForSdk
        public String triggeredEventName;
        @KeepForSdk
        public long timeToLive;
        @NonNull
        @KeepForSdk
        public String origin;
        @KeepForSdk
        public boolean active;
        @Nullable
        @KeepForSdk
        public Bundle timedOutEventParams;
        @Nullable
        @KeepForSdk
        public Bundle triggeredEventParams;
    }

    /**
     * Returns the maximum number of user properties.
     *
     * @param appid App Identifier.
     * @return Maximum number of user properties.
     */
    @WorkerThread
    @KeepForSdk
    int getMaxUserProperties(@NonNull @Size(min = 1) String appid);

    @NonNull
    @WorkerThread
    @KeepForSdk
    Map<String, Object> getUserProperties(boolean searchPrivate);
}
