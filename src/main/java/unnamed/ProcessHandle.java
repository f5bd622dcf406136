package unnamed;

/**
 * Handle of the sync process: whether it syncs on its own.
 */
public interface ProcessHandle {
    void setAutomatic(boolean automatic);
}
