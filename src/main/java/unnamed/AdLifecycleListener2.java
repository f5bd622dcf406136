package unnamed;

import android.os.Bundle;

/**
 * What a splash or app-open adapter reports: request started, loaded, extras, clicked, closed, load and show
 * failures.
 */
public interface AdLifecycleListener2 {
    void onCreated(Bundle params);

    void onSaved(Bundle params);

    void onResumed(Bundle params);

    void onAdCollapsed();

    void onClosed();

    void onLoadFailed(AdError2 error);

    void onShowFailed(AdError2 error);
}
