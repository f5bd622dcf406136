package unnamed;

import android.content.Context;

/**
 * Where event batches are uploaded: the host of the SDK settings, read again after a failed upload.
 */
public class UploadConfig {
    private final Context context;
    private String uploadUrl;

    public UploadConfig(Context context) {
        this.context = context;
    }

    public String getUploadUrl() {
        if (uploadUrl == null) {
            uploadUrl = AdSettings.getInstance(context).getCombinedHost();
        }
        return uploadUrl;
    }

    public void reset() {
        uploadUrl = null;
    }
}
