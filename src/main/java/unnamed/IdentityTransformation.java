/*
 * Glide transcoder that returns its input resource unchanged, shared as one instance for every
 * type.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;

public class IdentityTransformation<Z> implements ResourceTranscoder<Z, Z> {
    /**
     * One instance serves every Z because transcode never looks at the type, so get can cast it to
     * any Z.
     */
    private static final IdentityTransformation<?> INSTANCE = new IdentityTransformation<>();

    public static <Z> ResourceTranscoder<Z, Z> get() {
        return (ResourceTranscoder<Z, Z>) INSTANCE;
    }

    @Nullable
    @Override
    public com.bumptech.glide.load.engine.Resource<Z> transcode(@NonNull com.bumptech.glide.load.engine.Resource<Z> toTranscode, @NonNull com.bumptech.glide.load.Options options) {
        return toTranscode;
    }
}
