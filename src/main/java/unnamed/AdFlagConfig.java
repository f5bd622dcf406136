/*
 * Reads on/off switches and two integer settings from each JSON item passed to the onItemParsed
 * override, grouping the switches into three "any is on" flags plus a single default flag. Every
 * non-null item overwrites all fields, so the values reflect the last item parsed, while a null
 * item leaves them unchanged. The getters expose the four flags, and toString also reports both
 * integer values.
 */
package unnamed;

import com.bytedance.sdk.openadsdk.cache.StringFog;

import org.json.JSONObject;

public class AdFlagConfig extends JsonBackedList{
    /**
     * Before any item is parsed, the three group flags are false, defaultFlag is true and both
     * integer values are 0.
     */
    boolean anyOfFirstSet = false;
    boolean anyOfSecondSet = false;
    boolean anyOfThirdSet = false;
    boolean defaultFlag = true;
    int secondValue;
    int firstValue;
    @Override
    public void onItemParsed(int index, JSONObject item) {
        if(item != null){
            // Each set counts as on when any of its keys is 1
            int firstFlag = item.optInt(StringFog.decrypt(""), 2);
            int secondFlag = item.optInt(StringFog.decrypt(""), 2);
            int thirdFlag = item.optInt(StringFog.decrypt(""), 2);
            int fourthFlag = item.optInt(StringFog.decrypt(""), 2);
            int fifthFlag = item.optInt(StringFog.decrypt(""), 2);
            anyOfFirstSet = firstFlag == 1 || secondFlag == 1 || thirdFlag == 1 || fourthFlag == 1 || fifthFlag == 1;
            int sixthFlag = item.optInt(StringFog.decrypt(""), 2);
            int seventhFlag = item.optInt(StringFog.decrypt(""), 2);
            int eighthFlag = item.optInt(StringFog.decrypt(""), 2);
            anyOfSecondSet = sixthFlag == 1 || seventhFlag == 1 || eighthFlag == 1;

            int ninthFlag = item.optInt(StringFog.decrypt(""), 2);
            int tenthFlag = item.optInt(StringFog.decrypt(""), 2);
            anyOfThirdSet = ninthFlag == 1 || tenthFlag == 1;

            // Here a missing key defaults to 1, so defaultFlag stays true unless the item supplies
            // a different value.
            defaultFlag = item.optInt(StringFog.decrypt(""), 1) == 1;
            // Both values become -100 when the item lacks their keys.
            firstValue = item.optInt(StringFog.decrypt(""), -100);
            secondValue = item.optInt(StringFog.decrypt(""), -100);
        }
    }

    public boolean isAnyOfFirstSet() {
        return anyOfFirstSet;
    }

    public boolean isAnyOfSecondSet() {
        return anyOfSecondSet;
    }

    public boolean isAnyOfThirdSet() {
        return anyOfThirdSet;
    }

    public boolean isDefaultFlag() {
        return defaultFlag;
    }

    @Override
    public String toString() {
        return StringFog.decrypt("")+anyOfFirstSet +
                StringFog.decrypt("") +anyOfSecondSet +
                StringFog.decrypt("") +anyOfThirdSet+
                StringFog.decrypt("") +firstValue+
                StringFog.decrypt("") +secondValue+"}";
    }
}
