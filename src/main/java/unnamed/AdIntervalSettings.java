package unnamed;

import org.json.JSONObject;

public class AdIntervalSettings extends JsonBackedList {
    public boolean reviveEnabled = false;

    public static AdIntervalSettings loadSettings() {
        AdIntervalSettings settings = AdSdkManager2.getInstance().getModel("ab_ad_interval", AdIntervalSettings.class);
        return settings == null ? new AdIntervalSettings() : settings;
    }

    @Override
    public void onItemParsed(int index, JSONObject jSONObject) {
        if (jSONObject != null) {
            this.reviveEnabled = jSONObject.optInt("revive_state", 2) == 1;
        }
    }

    @Override
    public String toString() {
        return "SettingsABData{" +
                ", isRevive=" + reviveEnabled +
                '}';
    }
}
