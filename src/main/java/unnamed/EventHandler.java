/*
 * Handler that runs storage and scheduling work for a CacheController on the looper it is given.
 * The post methods wrap JSON objects, record lists or a flush request into Messages identified by
 * their what code. handleMessage maps each code to a controller call: codes 1 to 3 apply config
 * types 0 to 2, codes 4 to 8 remove, save or delete stored records, 9 and 10 drive task
 * scheduling, and 11 to 14 go to RetryTask or ActivityTimer objects. The controller is held
 * weakly, and messages that arrive after it is collected are dropped.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.bytedance.sdk.openadsdk.cache.StringFog;

import java.lang.ref.WeakReference;
import java.util.List;

import org.json.JSONObject;

public class EventHandler extends Handler {
    /**
     * Weak so that queued messages do not keep the controller reachable.
     */
    private WeakReference<CacheController> targetRef;

    EventHandler(CacheController paramController, Looper paramLooper) {
        super(paramLooper);
        targetRef = new WeakReference<>(paramController);
    }

    /**
     * Codes 11 to 14 each have a RetryTask action and an ActivityTimer action, chosen by the
     * payload's runtime type; any other payload is ignored. For example, what 13 with a RetryTask
     * calls RetryTask.reportLoaded, while with an ActivityTimer it calls
     * ActivityTimer.onActivityStarted.
     */
    private void dispatchTaskMessage(Message paramMessage) {
        if (paramMessage == null) {
            return;
        }
        Object obj = paramMessage.obj;
        if (obj == null) {
            return;
        }
        int i = paramMessage.what;
        if (i == 11) {
            if (obj instanceof RetryTask) {
                RetryTask eventBuilder = (RetryTask) obj;
                eventBuilder.reportDismissed();
                return;
            }
            if (obj instanceof ActivityTimer) {
                ActivityTimer reporter = (ActivityTimer) obj;
                reporter.onAppStarted();
                return;
            }
        } else if (i == 13) {
            if (obj instanceof RetryTask) {
                RetryTask eventBuilder = (RetryTask) obj;
                RetryTask.reportLoaded(eventBuilder);
                return;
            }
            if (obj instanceof ActivityTimer) {
                ActivityTimer reporter = (ActivityTimer) obj;
                ActivityTimer.onActivityStarted(reporter);
                return;
            }
        } else if (i == 12) {
            if (obj instanceof RetryTask) {
                RetryTask eventBuilder = (RetryTask) obj;
                RetryTask.reportViewed(eventBuilder);
                return;
            }
            if (obj instanceof ActivityTimer) {
                ActivityTimer reporter = (ActivityTimer) obj;
                ActivityTimer.onActivityResumed(reporter);
                return;
            }
        } else if (i == 14) {
            if (obj instanceof RetryTask) {
                RetryTask eventBuilder = (RetryTask) obj;
                RetryTask.reportPlayed(eventBuilder);
                return;
            }
            if (obj instanceof ActivityTimer) {
                ActivityTimer reporter = (ActivityTimer) obj;
                ActivityTimer.onActivityStopped(reporter);
                return;
            }
        }
    }

    /**
     * Code 3 becomes controller.applyConfigByType(2, json); postPrimaryEvent and
     * postSecondaryEvent use codes 1 and 2 for types 0 and 1.
     */
    void postTertiaryEvent(JSONObject paramJSONObject) {
        Message message = Message.obtain();
        message.what = 3;
        message.obj = paramJSONObject;
        sendMessage(message);
    }

    void postEventList(List<JsonRecord> paramList) {
        // A null or empty list posts nothing, so code 6 never carries an empty batch.
        if (paramList != null && paramList.size() != 0) {
            Message message = Message.obtain();
            message.what = 6;
            message.obj = paramList;
            sendMessage(message);
            return;
        }
    }

    /**
     * Keeps at most one pending code 9 message by removing earlier ones first, and clamps a
     * negative delay to 0, so scheduleFlush(2, -50) posts what 9 with arg1 2 at once.
     */
    void scheduleFlush(int paramInt, long paramLong) {
        removeMessages(9);
        long l = Math.max(0L, paramLong);
        Message message = Message.obtain();
        message.what = 9;
        // arg1 is handed to controller.onTaskFinished when the message runs.
        message.arg1 = paramInt;
        sendMessageDelayed(message, l);
    }

    void postPrimaryEvent(JSONObject paramJSONObject) {
        Message message = Message.obtain();
        message.what = 1;
        message.obj = paramJSONObject;
        sendMessage(message);
    }

    void postSecondaryEvent(JSONObject paramJSONObject) {
        Message message = Message.obtain();
        message.what = 2;
        message.obj = paramJSONObject;
        sendMessage(message);
    }

    @Override
    public void handleMessage(Message paramMessage) {
        super.handleMessage(paramMessage);
        // With the controller collected, every message is dropped here.
        CacheController controller = targetRef.get();
        if (controller == null) {
            return;
        }
        int i = paramMessage.what;
        if (i == 10) {
            controller.scheduleNextTask();
            return;
        }
        if (i == 9) {
            controller.onTaskFinished(paramMessage.arg1);
            return;
        }
        if (i == 1) {
            controller.applyConfigByType(0, (JSONObject) paramMessage.obj);
            return;
        }
        if (i == 2) {
            controller.applyConfigByType(1, (JSONObject) paramMessage.obj);
            return;
        }
        if (i == 3) {
            controller.applyConfigByType(2, (JSONObject) paramMessage.obj);
            return;
        }
        if (i == 4) {
            // Code 4 reads the id as a long from the message's data Bundle under a fixed key, not
            // from obj.
            String str = StringFog.decrypt("XFw=");
            long l = paramMessage.getData().getLong(str);
            controller.getStorage().removeById(l);
            return;
        }
        if (i == 6) {
            // The raw List cast takes the JsonRecord list posted by postEventList.
            controller.getStorage().saveItems((List) paramMessage.obj);
            return;
        }
        if (i == 7) {
            controller.getStorage().saveItem((JsonRecord) paramMessage.obj);
            return;
        }
        if (i == 5) {
            // Code 5 expects a long array of ids in obj.
            controller.getStorage().deleteByIds((long[]) paramMessage.obj);
            return;
        }
        if (i == 8) {
            controller.getStorage().deleteItems((List) paramMessage.obj);
            return;
        }
        // Codes not handled above and outside 11 to 14 end here with no action.
        if ((i != 11) &&
                (i != 12) &&
                (i != 13) &&
                (i != 14)) {
            return;
        }
        dispatchTaskMessage(paramMessage);
    }

    void postFlush() {
        Message message = Message.obtain();
        // Code 10 makes the controller schedule its next task.
        message.what = 10;
        sendMessage(message);
    }

    void postEventBatch(List<JsonRecord> paramList) {
        // Same empty check as postEventList, but code 8 deletes these records rather than saving
        // them.
        if (paramList != null && paramList.size() != 0) {
            Message message = Message.obtain();
            message.what = 8;
            message.obj = paramList;
            sendMessage(message);
            return;
        }
    }
}
