/*
 * Maps resource classes to Glide encoders. add appends entries in order, and getEncoder returns
 * the encoder of the first entry whose class is the requested class or a supertype of it, or null
 * if none matches.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public class ResourceEncoderRegistry {
    private final List<EncoderEntry<?>> entries = new ArrayList<>();

    @Nullable
    public synchronized <Z> com.bumptech.glide.load.ResourceEncoder<Z> getEncoder(@NonNull Class<Z> resourceClass) {
        int size = entries.size();
        for (int i = 0; i < size; i++) {
            EncoderEntry<?> entry = entries.get(i);
            // Order matters: with Object registered before Bitmap, a Bitmap lookup returns the
            // Object encoder.
            if (entry.handles(resourceClass)) {
                return (com.bumptech.glide.load.ResourceEncoder<Z>) entry.encoder;
            }
        }
        return null;
    }

    public synchronized <Z> void add(@NonNull Class<Z> resourceClass, @NonNull com.bumptech.glide.load.ResourceEncoder<Z> encoder) {
        entries.add(new EncoderEntry<>(resourceClass, encoder));
    }

    /**
     * Pairs a class with its encoder; handles uses isAssignableFrom, so a request for a subclass
     * matches the entry.
     */
    private static final class EncoderEntry<T> {
        final com.bumptech.glide.load.ResourceEncoder<T> encoder;
        private final Class<T> dataClass;

        EncoderEntry(@NonNull Class<T> dataClass, @NonNull com.bumptech.glide.load.ResourceEncoder<T> encoder) {
            this.dataClass = dataClass;
            this.encoder = encoder;
        }

        boolean handles(@NonNull Class<?> dataClass) {
            return this.dataClass.isAssignableFrom(dataClass);
        }
    }
}
