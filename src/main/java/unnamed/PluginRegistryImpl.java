package unnamed;

public class PluginRegistryImpl implements PluginRegistry {
    public PluginRegistryImpl(ComponentProvider host) {
    }
}
