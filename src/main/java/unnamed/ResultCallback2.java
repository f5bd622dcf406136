/*
 * Callback pair: progress carries a status, ids and an uploading flag; completion carries an error
 * code, failed ids, a success flag and a message.
 */
package unnamed;

import java.util.List;

public interface ResultCallback2 {

    void onComplete(String errorCode, List<Integer> failedIds, boolean isSuccess, String message);

    void onProgress(String status, List<Integer> progressIds, boolean isUploading);
}
