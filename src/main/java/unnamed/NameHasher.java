package unnamed;

public final class NameHasher {
    private NameHasher() {
    }

    /** Null, empty or only white space. */
    public static boolean isBlank(String value) {
        return value == null || value.trim().isEmpty();
    }
}
