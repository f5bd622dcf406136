package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Kt8n;
import com.bumptech.glide.Registry;
import com.bumptech.glide.XlKb;

@Deprecated
public interface LegacyGlideModule {
    void applyOptions(@NonNull Context context, @NonNull XlKb builder);

    void registerComponents(@NonNull Context context, @NonNull Kt8n glide, @NonNull Registry registry);
}
