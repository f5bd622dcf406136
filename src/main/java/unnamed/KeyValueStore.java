package unnamed;

public interface KeyValueStore {
    <T> T get(int key, Class<T> classOfT);

    <T> T getOptional(int key, Class<T> classOfT);

    void clear();

    void remove(int dbId);

    <T> void put(T item);
}
