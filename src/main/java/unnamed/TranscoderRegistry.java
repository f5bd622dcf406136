package unnamed;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;

import java.util.ArrayList;
import java.util.List;

/**
 * A class for storing and looking up {@link ResourceTranscoder}s that can
 * convert from {@link Class} of resources to another {@link Class}.
 */
public class TranscoderRegistry {
    private final List<TranscoderEntry<?, ?>> transcoders = new ArrayList<>();

    /**
     * Adds the given transcoder for resources of the given resource class that can be converted to
     * the given transcode class.
     *
     * @param <Z> The type of the resource.
     * @param <R> The type of the resource that will be converted to the given transcode class.
     * @param resourceClass The type of the data that the given transcoder can convert.
     * @param transcodeClass The type of the resource that is output from the given transcoder.
     * @param transcoder The transcoder to add.
     */
    public synchronized <Z, R> void register(
            @NonNull Class<Z> resourceClass,
            @NonNull Class<R> transcodeClass,
            @NonNull ResourceTranscoder<Z, R> transcoder) {
        transcoders.add(new TranscoderEntry<>(resourceClass, transcodeClass, transcoder));
    }

    /**
     * Returns the transcode class once for every registered transcoder that can convert the given
     * resource class to it, or a single entry if the resource class is already assignable to it.
     *
     * @param <Z> The type of the given resource.
     * @param <R> The type of the transcode class.
     * @param resourceClass The base type of the data that needs to be transcoded.
     * @param transcodeClass The base type of the resource that will be transcoded.
     * @return A list of classes capable of being transcoded or
     *     an empty list if no {@link ResourceTranscoder}s are registered
     *     for the given transcode and resource classes.
     */
    @NonNull
    public synchronized <Z, R> List<Class<R>> findTranscodeClasses(
            @NonNull Class<Z> resourceClass, @NonNull Class<R> transcodeClass) {
        List<Class<R>> transcodeClasses = new ArrayList<>();
        if (transcodeClass.isAssignableFrom(resourceClass)) {
            transcodeClasses.add(transcodeClass);
            return transcodeClasses;
        }

        for (TranscoderEntry<?, ?> entry : transcoders) {
            if (entry.matches(resourceClass, transcodeClass)) {
                transcodeClasses.add(transcodeClass);
            }
        }
        return transcodeClasses;
    }

    /**
     * Returns a {@link ResourceTranscoder} capable of transcoding resources
     * that represent the given resource class to the given transcode class that have been previously
     * registered via the {@link #register(Class, Class, ResourceTranscoder)} method.
     *
     * @param <Z> The type of the resource to transcode from.
     * @param <R> The type of the resource to transcode to.
     * @param resourceClass The class representing the resource that will be transcoded.
     * @param transcodeClass The class representing the resource that will be the result of the
     *     returned transcoder.
     * @throws IllegalArgumentException if no transcoders are registered to handle resources
     *     that represent the given resource class and to transcode to the given transcode class.
     * @return A {@link ResourceTranscoder} capable of transcoding
     *     resources that represent the given data class to the given transcode class.
     */
    @NonNull
    @SuppressWarnings({ "unchecked", "cast" })
    public synchronized <Z, R> ResourceTranscoder<Z, R> findTranscoder(
            @NonNull Class<Z> resourceClass, @NonNull Class<R> transcodeClass) {
        // The resource already is of the requested type, so no conversion is needed.
        if (transcodeClass.isAssignableFrom(resourceClass)) {
            return (ResourceTranscoder<Z, R>) IdentityTransformation.get();
        }
        for (TranscoderEntry<?, ?> entry : transcoders) {
            if (entry.matches(resourceClass, transcodeClass)) {
                return (ResourceTranscoder<Z, R>) entry.transcoder;
            }
        }
        throw new IllegalArgumentException(
                "No transcoder registered to transcode from " + resourceClass + " to " + transcodeClass);
    }

    private static final class TranscoderEntry<Z, R> {
        private final Class<Z> dataClass;
        private final Class<R> transcodedClass;
        final ResourceTranscoder<Z, R> transcoder;

        TranscoderEntry(
                @NonNull Class<Z> dataClass,
                @NonNull Class<R> transcodedClass,
                @NonNull ResourceTranscoder<Z, R> transcoder) {
            this.dataClass = dataClass;
            this.transcodedClass = transcodedClass;
            this.transcoder = transcoder;
        }

        public boolean matches(@NonNull Class<?> dataClass, @NonNull Class<?> transcodedClass) {
            return this.dataClass.isAssignableFrom(dataClass)
                    && transcodedClass.isAssignableFrom(this.transcodedClass);
        }
    }
}
