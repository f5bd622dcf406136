package unnamed;

/**
 * A result with a numeric level and a label: an error code and its message.
 */
public interface Labeled {
    int getLevel();

    String getLabel();
}
