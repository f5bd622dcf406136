package unnamed;

import android.os.Bundle;

/**
 * What a network adapter is started with: the request record's bundle.
 */
public interface InitParams {
    Bundle getBundle();
}
