package unnamed;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

// 摘要信息：总之这就是个数据类
public class JsonRecord {
    private long id = -1;
    // 上次更新
    private long lastUpdate = -1;
    // 创建时间
    private long createdTime;
    // 重连次数
    private int retryCount = 0;
    // 类型
    private int type = 0;
    // 源json对象
    private JSONObject json;
    // json字符串
    private String jsonText;

    JsonRecord() {
    }

    // 外部直接构造，那么就是创建时间
    JsonRecord(int typeCode, JSONObject json) {
        this.type = typeCode;
        this.json = json;
        this.jsonText = json.toString();
        this.createdTime = System.currentTimeMillis();
    }

    // 最后收到操作时间刷新
    long getId() {
        return id;
    }

    void setId(long id) {
        this.id = id;
    }

    long getCreatedTime() {
        return createdTime;
    }

    void setLastUpdate(long lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    int getTypeCode() {
        return type;
    }

    public void setJsonText(String jsonText) {
        this.jsonText = jsonText;
    }

    // 强转JSON对象
    public JSONObject getJson() {
        if (json != null) {
            return json;
        } else if (!TextUtils.isEmpty(jsonText)) {
            try {
                json = new JSONObject(jsonText);
                return json;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return new JSONObject();
    }

    // 创建时间复写
    void setCreatedTime(long createdTime) {
        this.createdTime = createdTime;
    }

    // 查重连次数
    int getRetryCount() {
        return retryCount;
    }

    // 获取类型码
    public int getType() {
        return type;
    }

    // 设置类型码
    public void setType(int type) {
        this.type = TypeCodes.normalize(type);
    }

    // 设置重连次数
    void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public String getJsonText() {
        return jsonText;
    }

    // 上次更新时间
    long getLastUpdate() {
        return lastUpdate;
    }
}
