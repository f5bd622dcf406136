/*
 * Classifies content URIs with the media authority as video or image by whether a path segment is
 * video, and checks whether a size fits within 512 by 384.
 */
package unnamed;

import android.net.Uri;

public final class MediaUris {
    public static boolean isVideoMediaStore(Uri uri) {
        return isMediaStoreUri(uri) && isVideoPath(uri);
    }

    public static boolean isMediaStoreUri(Uri uri) {
        return uri != null && "content".equals(uri.getScheme()) && "media".equals(uri.getAuthority());
    }

    private static boolean isVideoPath(Uri uri) {
        return uri.getPathSegments().contains("video");
    }

    public static boolean isImageMediaStore(Uri uri) {
        return isMediaStoreUri(uri) && !isVideoPath(uri);
    }

    public static boolean isWithinLimits(int width, int height) {
        // Integer.MIN_VALUE in either dimension fails the check on its own.
        return width != -2147483648 && height != -2147483648 && width <= 512 && height <= 384;
    }
}
