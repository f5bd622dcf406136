/*
 * Single-method callback interface with no arguments and no result.
 */
package unnamed;

public interface NtpListener {
    void GetNtpOn();
}
