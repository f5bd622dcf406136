/*
 * Callback that receives a PayloadHolder.Payload result together with a message string.
 */
package unnamed;

public interface ResultCallback3 {
    /**
     * 回调结果及消息
     */
    void onResult(PayloadHolder.Payload result, String msg);
}
