/*
 * Keeps Glide encoders in registration order and finds one by data class, with both methods
 * locking the registry.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.Encoder;

import java.util.ArrayList;
import java.util.List;

public class EncoderRegistry {
  private final List<EncoderEntry<?>> encoders = new ArrayList<>();

  @SuppressWarnings("unchecked")
  @Nullable
  public synchronized <T> Encoder<T> getEncoder(@NonNull Class<T> dataClass) {
    // The first entry whose class equals the request or is a supertype of it wins. With Object
    // registered before String, a String lookup returns the Object encoder.
    for (EncoderEntry<?> entry : encoders) {
      if (entry.matches(dataClass)) {
        return (Encoder<T>) entry.encoder;
      }
    }
    return null;
  }

  public synchronized <T> void register(
      @NonNull Class<T> dataClass, @NonNull Encoder<T> encoder) {
    // Duplicates are appended, not replaced, so an earlier entry for the same class keeps
    // precedence.
    encoders.add(new EncoderEntry<>(dataClass, encoder));
  }

  private static final class EncoderEntry<T> {
    private final Class<T> dataClass;
    final Encoder<T> encoder;

    EncoderEntry(
        @NonNull Class<T> dataClass,
        @NonNull Encoder<T> encoder) {
      this.dataClass = dataClass;
      this.encoder = encoder;
    }

    boolean matches(@NonNull Class<?> dataClass) {
      return this.dataClass.isAssignableFrom(dataClass);
    }
  }
}
