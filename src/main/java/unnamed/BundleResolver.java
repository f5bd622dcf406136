package unnamed;

import android.os.Bundle;

import androidx.annotation.Nullable;

/**
 * Resolves a string from an optional string and bundle; may return null.
 */
public interface BundleResolver {
    @Nullable String resolve(@Nullable String url, @Nullable Bundle state);
}
