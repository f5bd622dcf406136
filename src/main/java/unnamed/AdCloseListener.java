package unnamed;

import android.os.Bundle;

/**
 * What a banner adapter shown into a container reports: request started, loaded, extras, clicked, closed,
 * load and show failures.
 */
public interface AdCloseListener {
    void onAdStarted(Bundle params);

    void onAdPresented(Bundle params);

    void onStateSaved(Bundle params);

    void onAdExposed();

    void onAdCompleted();

    void onAdFailed(AdError2 error);

    void onAdRewardError(AdError2 error);
}
