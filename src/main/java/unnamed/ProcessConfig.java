package unnamed;

/**
 * The process events are stored in: empty for the main process, else the suffix of the process name.
 */
public class ProcessConfig {
    private final String processSuffix;

    public ProcessConfig(String processSuffix) {
        this.processSuffix = processSuffix;
    }

    public String getProcessSuffix() {
        return processSuffix;
    }
}
