package unnamed;

import java.util.Collections;
import java.util.Map;

// 图片请求头提供者
public interface RequestHeaders {
    @Deprecated
    RequestHeaders EMPTY_HEADERS = new RequestHeaders() {
        @Override public Map<String, String> getHeaders() {
            return Collections.emptyMap();
        }
    };

    RequestHeaders DEFAULT_HEADERS = new LazyHeaders.Builder().build();

    Map<String, String> getHeaders();
}
