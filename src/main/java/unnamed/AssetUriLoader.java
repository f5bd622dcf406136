package unnamed;

import android.content.ContentResolver;
import android.content.res.AssetManager;
import android.net.Uri;
import android.content.res.AssetFileDescriptor;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Options;

import java.io.InputStream;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.signature.ObjectKey;
import com.bumptech.glide.load.data.FileDescriptorAssetPathFetcher;
import com.bumptech.glide.load.data.StreamAssetPathFetcher;

/**
 * Loads resources from {@link android.content.res.AssetManager}.
 *
 * @param <Data> The type of data that can be obtained for the file (for example
 *               {@link android.os.AssetFileDescriptor}).
 */
public class AssetUriLoader<Data> implements ModelLoader<Uri, Data> {
    // Length of the "file:///android_asset/" prefix.
    private static final int ASSET_PREFIX_LENGTH = 22;

    private final AssetManager assetManager;
    private final AssetFetcherFactory<Data> fetcherFactory;

    public AssetUriLoader(AssetManager assetManager, AssetFetcherFactory<Data> fetcherFactory) {
        this.assetManager = assetManager;
        this.fetcherFactory = fetcherFactory;
    }

    @Override
    public LoadData<Data> buildLoadData(@NonNull Uri uri, int width, int height,
                                           @NonNull Options options) {
        String uriAsString = uri.toString();
        String path = uriAsString.substring(ASSET_PREFIX_LENGTH);
        // The whole Uri is the cache key, so any difference in the URI text gives a separate cache
        // entry, even for the same asset path.
        return new LoadData<>(new ObjectKey(uri),
                fetcherFactory.createFetcher(assetManager, path));
    }

    @Override
    public boolean handles(@NonNull Uri uri) {
        // Only the file scheme is accepted, with android_asset as the first path segment; the
        // isEmpty check stops get(0) from throwing on a URI with no path segments.
        return ContentResolver.SCHEME_FILE.equals(uri.getScheme())
                && !uri.getPathSegments().isEmpty()
                && "android_asset".equals(uri.getPathSegments().get(0));
    }

    /**
     * Factory for producing {@link InputStream} from {@link Uri}.
     */
    public static class AssetStreamFactory implements ModelLoaderFactory<Uri, InputStream>, AssetFetcherFactory<InputStream> {
        private final AssetManager assetManager;

        public AssetStreamFactory(AssetManager assetManager) {
            this.assetManager = assetManager;
        }

        @Override
        @NonNull
        public ModelLoader<Uri, InputStream> build(MultiModelLoaderFactory multiFactory) {
            return new AssetUriLoader<>(assetManager, this);
        }

        /**
         * These factories hold no resources, so teardown has nothing to release.
         */
        @Override
        public void teardown() {
        }

        /**
         * The path comes with the prefix already stripped, and the AssetManager passed in is the
         * one this factory gave the loader in build, so it matches the field.
         */
        @Override
        public DataFetcher<InputStream> createFetcher(AssetManager assetManager, String path) {
            return new StreamAssetPathFetcher(assetManager, path);
        }
    }

    /**
     * Factory for producing {@link AssetFileDescriptor}s from {@link Uri}s.
     */
    public static class AssetFileDescriptorFactory
            implements ModelLoaderFactory<Uri, AssetFileDescriptor>, AssetFetcherFactory<AssetFileDescriptor> {
        private final AssetManager assetManager;

        public AssetFileDescriptorFactory(AssetManager assetManager) {
            this.assetManager = assetManager;
        }

        @Override
        @NonNull
        public ModelLoader<Uri, AssetFileDescriptor> build(MultiModelLoaderFactory multiFactory) {
            return new AssetUriLoader<>(assetManager, this);
        }

        @Override
        public void teardown() {
        }

        @Override
        public DataFetcher<AssetFileDescriptor> createFetcher(AssetManager assetManager, String path) {
            return new FileDescriptorAssetPathFetcher(assetManager, path);
        }
    }

    /**
     * This lets one loader class serve several data types: the loader parses the URI, and the
     * implementation chooses which fetcher reads the asset path.
     */
    public interface AssetFetcherFactory<Data> {
        DataFetcher<Data> createFetcher(AssetManager assetManager, String path);
    }
}
