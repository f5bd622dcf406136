package unnamed;

import java.util.Queue;

/**
 * 最多缓存 20 个对象的对象池
 *
 * @param <T> 池中缓存的对象类型
 */
abstract class ObjectPool<T extends Poolable> {
    private final Queue<T> pool = com.bumptech.glide.util.Util.createQueue(20);

    /**
     * 归还一个对象；池中已有 20 个对象时忽略
     *
     * @param object 归还的对象
     */
    public void release(final T object) {
        if (this.pool.size() < 20) {
            this.pool.offer(object);
        }
    }

    /**
     * 取出一个对象
     *
     * @return 池中有可用对象时返回该对象，否则创建一个新对象
     */
    T acquire() {
        T result = this.pool.poll();
        return result == null ? this.create() : result;
    }

    /**
     * 创建一个新的对象实例
     *
     * @return 该对象实例
     */
    abstract T create();
}
