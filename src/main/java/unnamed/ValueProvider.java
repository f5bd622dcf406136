package unnamed;

import androidx.annotation.Nullable;

public interface ValueProvider {

  @Nullable
  String getValue();
}
