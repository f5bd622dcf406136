/*
 * Glide module base whose defaults report it as enabled and leave the builder unchanged; a
 * subclass overrides either method.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.GlideBuilder;

public abstract class ConfigurableModule extends AppGlideModuleBase {
    public boolean isEnabled() { return true; }

    public void initialize(@NonNull Context context, @NonNull GlideBuilder builder) { }
}
