package unnamed;

import java.util.List;

/**
 * Told how the upload of a batch of stored events ended.
 */
public interface UploadListener {
    void onUploadSuccess(List<JsonRecord> records);

    void onUploadFailed(List<JsonRecord> records, String message);
}
