/*
 * Collects key/value parameters for an analytics event, seeded with its name and id, through
 * fluent put methods that return the subclass type E. submit hands the builder to the analytics
 * hub, and shouldSend decides whether it goes out from the blocked flag and the two sampling
 * rates. Unless key checking is off, a key that matches keyPattern is logged as an error and not
 * stored.
 */
package unnamed;

import com.bytedance.sdk.openadsdk.cache.StringFog;

import java.util.Date;
import java.util.Map;
import java.util.Random;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * 用于日志实体的encapsulation类
 */
public abstract class BaseEventBuilder<E extends BaseEventBuilder> {
    public static final String primaryValueKey = StringFog.decrypt("");
    public static final String secondaryValueKey = StringFog.decrypt("");
    private static final Pattern keyPattern = Pattern.compile(StringFog.decrypt(""), Pattern.UNICODE_CASE);
    private static Random random = new Random();
    String eventName;                       // 事件名称
    int eventId;
    private boolean checkKeys = true;       // 是否需要进行key检测
    private ParamsMap params = new ParamsMap();
    private float randomRate = 0;
    private float percentRate = 0;
    private boolean blocked = false;

    /**
     * Name and id go straight into params, so they skip the key check that putObject applies.
     */
    public BaseEventBuilder(int eventId, String eventName) {
        super();
        this.eventName = eventName;
        this.eventId = eventId;
        // 事件默认添加对应的参数
        params.put(StringFog.decrypt(""), this.eventName);
        params.put(StringFog.decrypt(""), this.eventId);
    }

    /**
     * 获取到 percent 概率，对其进行检测
     *
     * @return 如果符合条件，返回 true，表示需要执行对应的方法
     */
    private boolean isSampledByPercent() {
        // 没有采样率作为默认值
        if (percentRate == 0) {
            return true;
        }

        if (percentRate == 1) {
            return false;
        }

        // Sampling is fixed per requester: the numeric id mod 100 must exceed rate × 100. With
        // rate 0.3, id 1234 gives 34 > 30, so it sends, and the same id always gets the same
        // answer.
        int current = (int) (EventTracker.peekInstance().getHost().getAdRequester().getNumericId() % 100);
        return current > percentRate * 100;
    }

    /**
     * 获取到 random 概率，对其进行检测
     *
     * @return 如果返回 true，则表示需要执行对应的方法
     */
    private boolean isSampledByRandom() {
        if (randomRate == 0) {
            return true;
        }

        if (randomRate == 1) {
            return false;
        }

        // nextInt(100) + 1 spans 1 to 100; with rate 0.25 only values above 25 pass, so about 75
        // of 100 events send.
        int current = random.nextInt(100) + 1;
        return current > randomRate * 100;
    }

    /**
     * 判断对应的key是否匹配被禁止的格式
     *
     * @param key 待检测key
     * @return true or false
     */
    private boolean isValidKey(String key) {
        return keyPattern.matcher(key).matches();
    }

    public E put(String key, Number value) {
        return putObject(key, value);
    }

    public boolean isBlocked() {
        return blocked;
    }

    public String getEventName() {
        return eventName;
    }

    public E putDate(String key, Date value) {
        return putObject(key, value);
    }

    public boolean hasName(String name) {
        return eventName.equals(name);
    }

    public E putValue(Number value) {
        return putObject(primaryValueKey, value);
    }

    public E putString(String key, String value) {
        return putObject(key, value);
    }

    public E putText(String value) {
        return putObject(primaryValueKey, value);
    }

    public void submit() {
        EventTracker.peekInstance().getHost().getAnalyticsHub().dispatch(this);
    }

    public boolean matches2(int id, String type) {
        return id == eventId && eventName.equals(type);
    }

    public JSONObject toJson() {
        return params.toJson();
    }

    public int getId() {
        return eventId;
    }

    /**
     * 放入键值对
     *
     * @param key   对应Key
     * @param value 任意Value
     * @return E
     */
    public E putObject(String key, Object value) {
        // A match against keyPattern rejects the key: it is logged and the value is dropped, but
        // the builder is still returned so the chain goes on.
        if (checkKeys && isValidKey(key)) {
            Logger2.error(EventTracker.defaultTag, StringFog.decrypt("") + key);
        } else {
            params.put(key, value);
        }
        // Unchecked cast; it is sound only when a subclass declares itself as E.
        return (E) this;
    }

    public E putCount(Number value) {
        return putObject(secondaryValueKey, value);
    }

    /**
     * Each key goes through putObject via toString, so keys are checked one by one; a null key
     * throws NullPointerException.
     */
    public E putAll(Map map) {
        for (Object key : map.keySet()) {
            Object value = map.get(key);
            putObject(key.toString(), value);
        }
        return (E) this;
    }

    public E putCategory(String value) {
        return putObject(secondaryValueKey, value);
    }

    boolean shouldSend() {
        if (isBlocked()) {
            return false;
        }

        // When both rates are non-zero, percent sampling wins and the random rate is never
        // consulted.
        if (percentRate != 0) {
            return isSampledByPercent();
        }

        if (randomRate != 0) {
            return isSampledByRandom();
        }

        return true;
    }

    public E withoutKeyCheck() {
        checkKeys = false;
        return (E) this;
    }

    public ParamsMap getParams() {
        return params;
    }

    public E setBlocked(boolean blocked) {
        this.blocked = blocked;
        return (E) this;
    }

    public E disableKeyCheck() {
        checkKeys = false;
        return (E) this;
    }
}
