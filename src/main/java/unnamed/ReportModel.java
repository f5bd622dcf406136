package unnamed;

import org.json.JSONObject;

/**
 * The start-report config page: whether the report may finish at once, and how long to wait otherwise.
 */
public class ReportModel extends JsonBackedList {
    private boolean ready;
    private int delaySeconds;

    @Override
    public void onItemParsed(int position, JSONObject item) {
        if (position == 0) {
            ready = item.optBoolean("ready");
            delaySeconds = item.optInt("delay", 15);
        }
    }

    public JSONObject getInfo() {
        return json;
    }

    public boolean isReady() {
        return ready;
    }

    public int getDelaySeconds() {
        return delaySeconds;
    }
}
