package unnamed;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.InputStream;

public class ContentUriLoader implements ModelLoader<Uri, InputStream> {

    private final Context appContext;

    public ContentUriLoader(Context context) {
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
            return new ContentUriLoader(context);
        }

    }

    private boolean isLengthUnknown(com.bumptech.glide.load.Options options) {
        Long length = options.get(VideoFrameOptions.TARGET_FRAME);
        return length != null && length == -1L;
    }

    @Nullable
    @Override
    public ModelLoader.LoadData<InputStream> buildLoadData(@NonNull Uri uri, int width, int height,
            @NonNull com.bumptech.glide.load.Options options) {
        // 仅在尺寸符合且选项为默认值时处理
        if (!MediaUris.isWithinLimits(width, height) || !isLengthUnknown(options)) {
            return null;
        }
        return new LoadData<>(new UriFetcher(uri), ThumbnailFetchers.forVideo(appContext, uri));
    }

    @Override
    public boolean handles(@NonNull Uri uri) {
        return MediaUris.isVideoMediaStore(uri);
    }
}
