package unnamed;

public final class OmidConfig {
    public static boolean debug;
}
