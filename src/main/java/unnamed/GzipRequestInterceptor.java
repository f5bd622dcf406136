/*
 * OkHttp interceptor that gzip-compresses request bodies. A request with no body, or one already
 * carrying a particular header, is sent unchanged; any other gets that header set and its body
 * replaced. The body is wrapped twice: gzipBody streams through a GzipSink and reports an unknown
 * length, then bufferBody runs that writer once into memory, so the sent request has an exact
 * length.
 */
package unnamed;

import com.bytedance.sdk.openadsdk.cache.StringFog;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;
import okio.BufferedSink;
import okio.GzipSink;
import okio.Okio;

class GzipRequestInterceptor implements Interceptor {

    private RequestBody gzipBody(final RequestBody body) {
        return new RequestBody() {
            @Override
            public long contentLength() {
                // Minus one tells OkHttp the compressed length is not known in advance.
                return -1;
            }

            @Override
            public MediaType contentType() {
                return body.contentType();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                BufferedSink gzipSink = Okio.buffer(new GzipSink(sink));
                body.writeTo(gzipSink);
                // Closing the gzip sink finishes the deflater and writes the gzip trailer; without
                // it the compressed stream is incomplete.
                gzipSink.close();
            }
        };
    }

    private RequestBody bufferBody(final RequestBody body) throws IOException {
        final Buffer buffer = new Buffer();
        // Compression runs here, eagerly and once, while the interceptor builds the new request.
        body.writeTo(buffer);
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return body.contentType();
            }

            @Override
            public long contentLength() {
                if (Logger2.isLoggable())
                    Logger2.verbose(EventTracker.defaultTag, StringFog.decrypt("") + buffer.size());
                // Reports the compressed size, so a body that compresses to 2048 bytes returns
                // 2048.
                return buffer.size();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                // snapshot copies the bytes without consuming the buffer, so writeTo can run more
                // than once.
                sink.write(buffer.snapshot());
            }
        };
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request original = chain.request();
        if (original.body() == null || original.header(StringFog.decrypt("")) != null) {
            return chain.proceed(original);
        }

        Request compressed = original.newBuilder()
                .header(StringFog.decrypt(""), StringFog.decrypt(""))
                .method(original.method(), bufferBody(gzipBody(original.body())))
                .build();
        return chain.proceed(compressed);
    }
}
