package unnamed;

/** The event tracker's plug-ins. */
public interface PluginRegistry {
}
