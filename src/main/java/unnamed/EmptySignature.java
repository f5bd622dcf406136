/*
 * No-op Glide Transformation shared as one instance: transform returns the input resource
 * unchanged and adds nothing to the disk cache key, so applying it leaves cached results as they
 * are.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;

import java.security.MessageDigest;

public final class EmptySignature<T> implements Transformation<T> {
    private static final Transformation<?> EMPTY = new EmptySignature<>();

    private EmptySignature() {}

    @NonNull
    public static <T> EmptySignature<T> getInstance() {
        // The unchecked cast works for any T because the class stores no T-typed state.
        return (EmptySignature<T>) EMPTY;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Do nothing.
    }

    @NonNull
    @Override
    public Resource<T> transform(@NonNull Context context, @NonNull Resource<T> resource, int i, int j) {
        return resource;
    }
}
