package unnamed;

public interface Request2 {

  void begin();

  void clear();

  boolean isRunning();

  boolean isComplete();

  boolean isResourceSet();

  boolean isCancelled();

  boolean isFailed();

  void recycle();

  boolean isEquivalentTo(Request2 other);
}
