/*
 * Lets Glide load video thumbnails from MediaStore content URIs as input streams. The nested
 * factory builds a new loader for Glide's registry. Glide asks handles() whether a URI is a video
 * MediaStore URI, then calls buildLoadData. That method builds a fetcher only when the requested
 * size passes MediaUris.isWithinLimits and the video target-frame option equals -1, and otherwise
 * returns null.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.InputStream;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.signature.ObjectKey;
import com.bumptech.glide.load.data.mediastore.ThumbFetcher;
import com.bumptech.glide.load.resource.bitmap.VideoDecoder;

public class ContentUriLoader implements ModelLoader<Uri, InputStream> {

    private final Context appContext;

    public ContentUriLoader(Context context) {
        // Keeps the application context rather than the caller's context, so the loader holds no
        // reference to an activity.
        appContext = context.getApplicationContext();
    }

    public static class ContentUriFactory implements ModelLoaderFactory<Uri, InputStream> {
        private final Context context;

        public ContentUriFactory(Context context) {
            this.context = context;
        }

        @NonNull
        @Override
        public ModelLoader<Uri, InputStream> build(MultiModelLoaderFactory multiFactory) {
            // Each call gives a new loader built from the context the factory was created with.
            return new ContentUriLoader(context);
        }

        @Override
        public void teardown() {
        }

    }

    private boolean isLengthUnknown(com.bumptech.glide.load.Options options) {
        // Reads Glide's video target-frame option; a missing value makes the check false, and so
        // does any frame other than -1.
        Long length = options.get(VideoDecoder.TARGET_FRAME);
        return length != null && length == -1L;
    }

    @Nullable
    @Override
    public ModelLoader.LoadData<InputStream> buildLoadData(@NonNull Uri uri, int width, int height,
            @NonNull com.bumptech.glide.load.Options options) {
        // 仅在尺寸符合且选项为默认值时处理
        if (!MediaUris.isWithinLimits(width, height) || !isLengthUnknown(options)) {
            // A null LoadData tells Glide this loader declines the request, so other registered
            // loaders can try the URI.
            return null;
        }
        // The cache key is the URI alone, so requests of different sizes for one URI share the
        // same key.
        return new LoadData<>(new ObjectKey(uri), ThumbFetcher.buildVideoFetcher(appContext, uri));
    }

    @Override
    public boolean handles(@NonNull Uri uri) {
        return MediaUris.isVideoMediaStore(uri);
    }
}
