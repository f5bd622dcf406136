package unnamed;

import android.text.TextUtils;

/**
 * A stored text value, possibly empty.
 */
public class AdInfo3 {
    private final String value;

    public AdInfo3(String value) {
        this.value = value;
    }

    public boolean isEmpty() {
        return TextUtils.isEmpty(value);
    }

    public String getValue() {
        return value;
    }
}
