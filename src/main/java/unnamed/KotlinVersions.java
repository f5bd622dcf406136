package unnamed;

import androidx.annotation.Nullable;

import kotlin.KotlinVersion;

/**
 * Returns Kotlin version if Kotlin is being used.
 *
 */
public final class KotlinVersions {

    /**
     * Get the version of Kotlin.
     *
     * @return The version of Kotlin, or null if Kotlin is not available.
     */
    @Nullable
    public static String getKotlinVersion() {
        try {
            return KotlinVersion.CURRENT.toString();
        } catch (NoClassDefFoundError e) {
            return null;
        }
    }
}
