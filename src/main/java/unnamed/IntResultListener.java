/*
 * Callback that receives a single integer result code.
 */
package unnamed;

public interface IntResultListener {
    public void onResult(int resultCode);
}
