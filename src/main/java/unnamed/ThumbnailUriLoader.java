/*
 * Lets Glide load image thumbnails from MediaStore content URIs as input streams. Glide picks this
 * loader for a URI when handles() reports an image MediaStore URI. buildLoadData then returns an
 * image thumbnail fetcher when the requested size passes MediaUris.isWithinLimits, and returns
 * null otherwise. Unlike the video loader, it does not check any Glide options.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;

import java.io.InputStream;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.signature.ObjectKey;
import com.bumptech.glide.load.data.mediastore.ThumbFetcher;

public class ThumbnailUriLoader implements ModelLoader<Uri, InputStream> {

    private final Context appContext;

    public ThumbnailUriLoader(Context context) {
        // Keeps only the application context, so the loader does not hold on to an activity.
        appContext = context.getApplicationContext();
    }

    public static class ThumbnailUriFactory implements ModelLoaderFactory<Uri, InputStream> {
        private final Context context;

        public ThumbnailUriFactory(Context context) {
            this.context = context;
        }

        /**
         * Build a new model loader
         */
        @NonNull
        @Override
        public ModelLoader<Uri, InputStream> build(MultiModelLoaderFactory multiFactory) {
            // Each build call makes a new loader from the stored context.
            return new ThumbnailUriLoader(context);
        }

        @Override
        public void teardown() {
        }
    }

    @Override
    public LoadData<InputStream> buildLoadData(@NonNull Uri uri, int width, int height,
            @NonNull com.bumptech.glide.load.Options options) {
        // Sizes outside the limits return null, which lets Glide fall back to its other loaders
        // for this URI.
        if (MediaUris.isWithinLimits(width, height)) {
            // Keyed by the URI alone, so one URI gives the same key for every width and height.
            return new LoadData<>(new ObjectKey(uri), ThumbFetcher.buildImageFetcher(appContext, uri));
        }
        return null;
    }

    @Override
    public boolean handles(@NonNull Uri uri) {
        // Only image MediaStore URIs are accepted here.
        return MediaUris.isImageMediaStore(uri);
    }

}
