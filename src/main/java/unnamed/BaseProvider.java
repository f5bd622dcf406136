package unnamed;

import android.os.Bundle;

/**
 * One network's request record: its ad unit, placement and bundle, and whether it is enabled.
 */
public interface BaseProvider {
    String getPlacement();

    String getAdUnitId();

    boolean isEnabled();

    Bundle getBundle();
}
