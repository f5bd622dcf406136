package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.data.StreamAssetPathFetcher;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;
import com.bumptech.glide.load.engine.bitmap_recycle.LruArrayPool;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.resource.SimpleResource;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.load.resource.bytes.BytesResource;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.DefaultImageHeaderParser;
import com.bumptech.glide.load.resource.bitmap.Rotate;
import com.bumptech.glide.load.resource.bitmap.Downsampler;
import com.bumptech.glide.signature.ObjectKey;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class ImageLoadingTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private static byte[] png(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    @Test
    public void streamDecoderDecodesToTheImageSize() throws Exception {
        LruArrayPool arrayPool = new LruArrayPool();
        List<ImageHeaderParser> parsers = Collections.singletonList(new DefaultImageHeaderParser());
        Downsampler downsampler = new Downsampler(parsers, context.getResources().getDisplayMetrics(),
                new BitmapPoolAdapter(), arrayPool);
        StreamBitmapDecoder decoder = new StreamBitmapDecoder(downsampler, arrayPool);
        InputStream in = new ByteArrayInputStream(png(40, 30));
        assertTrue(decoder.handles(in, new Options()));
        Resource<Bitmap> decoded = decoder.decode(in, 40, 30, new Options());
        assertEquals(40, decoded.get().getWidth());
        assertEquals(30, decoded.get().getHeight());
    }

    @Test
    public void exifOrientationIsReadFromTheBytes() throws Exception {
        File jpeg = File.createTempFile("exif", ".jpg");
        try (FileOutputStream out = new FileOutputStream(jpeg)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ExifInterface exif = new ExifInterface(jpeg.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        byte[] bytes = Files.readAllBytes(jpeg.toPath());
        ExifImageHeaderParser parser = new ExifImageHeaderParser();
        assertEquals(ExifInterface.ORIENTATION_ROTATE_90,
                parser.getOrientation(new ByteArrayInputStream(bytes), new LruArrayPool()));
        assertEquals(ExifInterface.ORIENTATION_ROTATE_90,
                parser.getOrientation(java.nio.ByteBuffer.wrap(bytes), new LruArrayPool()));
        assertEquals(90, BitmapTransformUtils.getExifRotationDegrees(ExifInterface.ORIENTATION_ROTATE_90));
    }

    @Test
    public void modelLoadersBuildLoadDataForAssetAndContentUris() throws Exception {
        Uri asset = Uri.parse("file:///android_asset/images/logo.png");
        AssetUriLoader<InputStream> assetLoader = (AssetUriLoader<InputStream>)
                new AssetUriLoader.AssetStreamFactory(context.getAssets()).build(null);
        assertTrue(assetLoader.handles(asset));
        assertFalse(assetLoader.handles(Uri.parse("file:///sdcard/logo.png")));
        ModelLoader.LoadData<InputStream> assetData = assetLoader.buildLoadData(asset, 10, 10, new Options());
        assertEquals(new ObjectKey(asset), assetData.sourceKey);
        assertTrue(assetData.fetcher instanceof StreamAssetPathFetcher);

        Uri content = Uri.parse("content://com.example.files/data/1");
        byte[] body = {1, 2, 3};
        Shadows.shadowOf(context.getContentResolver()).registerInputStream(content, new ByteArrayInputStream(body));
        ModelLoader<Uri, InputStream> loader = new UriModelLoader.InputStreamFactory(context.getContentResolver()).build(null);
        assertTrue(loader.handles(content));
        assertFalse(loader.handles(Uri.parse("https://example.com/a.png")));
        List<InputStream> loaded = new ArrayList<>();
        loader.buildLoadData(content, 10, 10, new Options()).fetcher.loadData(Priority.NORMAL,
                new DataFetcher.DataCallback<InputStream>() {
                    @Override public void onDataReady(InputStream data) { loaded.add(data); }
                    @Override public void onLoadFailed(Exception e) { throw new AssertionError(e); }
                });
        assertEquals(1, loaded.get(0).read());

        // video thumbnails only within the size limit
        Uri video = Uri.parse("content://media/external/video/media/1");
        ContentUriLoader videoLoader = new ContentUriLoader(context);
        assertTrue(videoLoader.handles(video));
        assertTrue(videoLoader.buildLoadData(video, 512, 384, new Options()) != null);
        assertTrue(videoLoader.buildLoadData(video, 513, 384, new Options()) == null);
    }

    @Test
    public void transformationsAndTranscoders() {
        Bitmap bitmap = Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888);
        Resource<Bitmap> bitmapResource = BitmapResource.obtain(bitmap, new BitmapPoolAdapter());
        Resource<BitmapDrawable> drawable = new BitmapDrawableTranscoder(context.getResources())
                .transcode(bitmapResource, new Options());
        assertSame(bitmap, drawable.get().getBitmap());
        assertSame(bitmapResource, EmptySignature.<Bitmap>getInstance().transform(context, bitmapResource, 5, 5));

        // a colour drawable is drawn into an 8x4 bitmap, rotated and handed back as a BitmapDrawable
        DrawableTransformation rotate = new DrawableTransformation(new Rotate(90), true);
        Resource<Drawable> rotated = rotate.transform(context, new SimpleResource<Drawable>(new ColorDrawable(Color.BLUE)), 8, 4);
        Bitmap out = ((BitmapDrawable) rotated.get()).getBitmap();
        assertEquals(4, out.getWidth());
        assertEquals(8, out.getHeight());
        // a transformation that changes nothing keeps the original drawable
        Resource<Drawable> same = new SimpleResource<Drawable>(new ColorDrawable(Color.BLUE));
        assertSame(same, new DrawableTransformation(new CenterCrop(), true).transform(context, same, 8, 8));
        Transformation<Drawable> strict = new DrawableTransformation(new CenterCrop(), true);
        assertThrows(IllegalArgumentException.class, () -> strict.transform(context,
                new SimpleResource<Drawable>(new ColorDrawable(Color.BLUE)), com.bumptech.glide.request.target.Target.SIZE_ORIGINAL, 8));

        TranscoderRegistry registry = new TranscoderRegistry();
        registry.register(Bitmap.class, BitmapDrawable.class, new BitmapDrawableTranscoder(context.getResources()));
        assertTrue(registry.findTranscoder(Bitmap.class, BitmapDrawable.class) instanceof BitmapDrawableTranscoder);
        assertSame(IdentityTransformation.get(), registry.findTranscoder(BitmapDrawable.class, Drawable.class));
        assertThrows(IllegalArgumentException.class, () -> registry.findTranscoder(Drawable.class, Bitmap.class));
    }

    @Test
    public void lruCacheEvictsBySizeAndTrims() {
        ResourceLruCache cache = new ResourceLruCache(100);
        List<Resource<?>> evicted = new ArrayList<>();
        cache.setResourceRemovedListener(evicted::add);
        Resource<byte[]> first = new BytesResource(new byte[60]);
        Resource<byte[]> second = new BytesResource(new byte[60]);
        cache.put(new ObjectKey("a"), first);
        cache.put(new ObjectKey("b"), second);
        assertEquals(Collections.singletonList(first), evicted);
        assertEquals(60, cache.getCurrentSize());
        cache.trimMemory(android.content.ComponentCallbacks2.TRIM_MEMORY_BACKGROUND);
        assertEquals(0, cache.getCurrentSize());
    }

    static final class Key implements Poolable {
    }

    @Test
    public void objectPoolHandsBackWhatWasReleased() {
        ObjectPool<Key> pool = new ObjectPool<Key>() {
            @Override Key create() { return new Key(); }
        };
        Key key = pool.acquire();
        pool.release(key);
        assertSame(key, pool.acquire());
        assertNotSame(key, pool.acquire());
    }
}
