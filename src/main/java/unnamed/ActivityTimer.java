/*
 * Builds lifecycle timing events for one activity and, when shouldSend allows, hands each to
 * CacheController. Every entry point stamps timestamp with the wall clock and then calls
 * handleState with a code of -1, 0, 1 or 2. The static hooks and onAppStarted act only while
 * finished is false. onActivityDestroyed acts only when finished is true and the activity hash
 * matches. handleState adds the stopwatch's elapsed time and, when finished, the optional start,
 * pause/resume and duration fields, then submits, routes by code, registers with EventTracker and
 * blocks the builder.
 */
package unnamed;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.cache.StringFog;

import java.util.concurrent.TimeUnit;

/**
 * Helper class for assembling timing event details of an activity.
 */
public class ActivityTimer extends BaseEventBuilder<ActivityTimer> {

  /**
   * Created on first use by getStopwatch with whatever timeUnit holds at that moment; later
   * changes to timeUnit do not reach it.
   */
  private Stopwatch stopwatch;
  private TimeUnit timeUnit;
  /**
   * While false, the static hooks and onAppStarted run; while true, onActivityDestroyed and
   * onActivityFinished run and handleState writes the optional fields.
   */
  private boolean finished;
  private long timestamp;
  private int activityHash;
  private boolean trackStart;
  private String startEvent;
  private boolean trackResume;
  private String pauseEvent;
  private String resumeEvent;
  private boolean trackDuration;
  private long durationMs;

  /**
   * Goes through getStopwatch, so it creates a stopwatch if none exists yet and then stops it.
   */
  private void resetStopwatch() {
    getStopwatch().stop();
  }

  private Stopwatch getStopwatch() {
    if (stopwatch == null) {
      stopwatch = new Stopwatch(timeUnit);
    }
    return stopwatch;
  }

  /**
   * 尚未完成时记录当前时间，并以状态 1 处理事件
   */
  public static void onActivityStarted(ActivityTimer timer) {
    if (timer.finished) {
      return;
    }
    timer.timestamp = System.currentTimeMillis();
    timer.handleState(1);
  }

  /**
   * 尚未完成时记录当前时间，并以状态 0 处理事件
   */
  public static void onActivityResumed(ActivityTimer timer) {
    if (timer.finished) {
      return;
    }
    timer.timestamp = System.currentTimeMillis();
    timer.handleState(0);
  }

  private void handleState(int state) {
    if (shouldSend()) {
      put(StringFog.decrypt(""), getElapsedTime());
      if (finished) {
        if (trackStart) {
          // 记录开始事件。
          putString(StringFog.decrypt(""), startEvent);
        }
        if (trackResume) {
          // 记录暂停和恢复事件。
          putString(StringFog.decrypt(""), pauseEvent);
          putString(StringFog.decrypt(""), resumeEvent);
        }
        // For example, a timestamp of 5000 and a durationMs of 2000 write 3000.
        if (trackDuration) {
          // 记录当前时间与起始时间的差值。
          put(StringFog.decrypt(""), timestamp - durationMs);
        }
      }
      // 提交事件
      submit();

      // 按状态交给缓存控制器处理。
      if (state == -1) {
        // Code -1 dispatches, 0 caches, 1 saves for Wi-Fi and 2 saves locally; any other code is
        // still submitted but not routed.
        CacheController.peekInstance().dispatchItem(this);
      } else if (state == 0) {
        CacheController.peekInstance().cacheItem(this);
      } else if (state == 1) {
        CacheController.peekInstance().saveWifiItem(this);
      } else if (state == 2) {
        CacheController.peekInstance().saveLocalItem(this);
      }
    }
    // Runs even when shouldSend is false, so every handleState call ends with the timer registered
    // and blocked.
    EventTracker.peekInstance().addRecordListener(this);
    setBlocked(true);
  }

  /**
   * 尚未完成时记录当前时间，并以状态 2 处理事件
   */
  public static void onActivityStopped(ActivityTimer timer) {
    if (timer.finished) {
      return;
    }
    timer.timestamp = System.currentTimeMillis();
    timer.handleState(2);
  }

  /**
   * 同一活动且已完成时，记录当前时间并以状态 -1 处理事件
   */
  public void onActivityDestroyed(Activity activity) {
    if (isSameActivity(activity.hashCode()) && finished) {
      timestamp = System.currentTimeMillis();
      handleState(-1);
    }
  }

  public long getElapsedTime() {
    return getStopwatch().getElapsedTime();
  }

  public boolean isSameActivity(int code) {
    return activityHash == code;
  }

  /**
   * 尚未完成时记录当前时间，并以状态 -1 处理事件
   */
  public void onAppStarted() {
    if (!finished) {
      timestamp = System.currentTimeMillis();
      handleState(-1);
    }
  }

  public void onActivityFinished(Activity activity) {
    if (isSameActivity(activity.hashCode())) {
      if (finished) {
        resetStopwatch();
      }
    }
  }

  protected ActivityTimer() {
    super(0, null);
  }
}
