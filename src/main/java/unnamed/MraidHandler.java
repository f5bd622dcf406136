/*
 * Declares what an MRAID host must provide: handling a named command with string parameters and a
 * nullable first argument, and reporting view state, content and feature support.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.explorestack.iab.mraid.j;

import java.util.Map;

public interface MraidHandler {
    void handleCommand(@Nullable j action, @NonNull String command, @NonNull Map<String, String> parameters);

    @NonNull
    com.explorestack.iab.mraid.gE2f getViewState();

    @NonNull
    String getContent();

    boolean hasFeature(@NonNull String feature);
}
