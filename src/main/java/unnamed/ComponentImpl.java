package unnamed;

/**
 * A named value provided as a component (a library's name and version, say).
 */
public final class ComponentImpl {
    private final String name;
    private final String value;

    private ComponentImpl(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public static ComponentImpl create(String name, String value) {
        return new ComponentImpl(name, value);
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
