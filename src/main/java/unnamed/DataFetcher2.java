package unnamed;

import androidx.annotation.NonNull;

import java.io.IOException;

public interface DataFetcher2<T> {
    @NonNull
    T loadData() throws IOException;

    void close();

    public interface DataFetcherFactory<T> {
        @NonNull
        DataFetcher2<T> build(@NonNull T data);

        @NonNull
        Class<T> getDataClass();
    }
}
