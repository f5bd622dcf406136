package unnamed;

import java.util.Collections;
import java.util.Map;

// 图片请求头: Builder 构建的头集合
public final class LazyHeaders implements RequestHeaders {
    private final Map<String, String> headers;

    LazyHeaders(Map<String, String> headers) {
        this.headers = Collections.unmodifiableMap(headers);
    }

    @Override
    public Map<String, String> getHeaders() {
        return headers;
    }

    public static final class Builder {
        public LazyHeaders build() {
            return new LazyHeaders(Collections.<String, String>emptyMap());
        }
    }
}
