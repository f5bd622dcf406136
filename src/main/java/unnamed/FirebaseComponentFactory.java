package unnamed;

import android.content.Context;

/**
 * 用于创建 ComponentImpl 对应的 Component 对象
 */
public class FirebaseComponentFactory {
    /**
     * 创建一个依赖 Context 的 Component 对象，其值由 supplier 从 Context 中取得
     *
     * @param displayName 传给 ComponentImpl 的第一个参数
     * @param supplier    从 Context 中取得第二个参数的提取器
     * @return Component 对象
     */
    public static com.google.firebase.components.Component<?> createComponent(final String displayName, final ValueExtractor<Context> supplier) {
        return com.google.firebase.components.Component.G8uPLZ(ComponentImpl.class).XskN(com.google.firebase.components.Dependency.G8uPLZ(Context.class)).gE2f(componentFactory -> {
            final Context context = componentFactory.o2Gia5(Context.class);
            return ComponentImpl.create(displayName, supplier.extract(context));
        }).Kt8n();
    }

    /**
     * 用给定的两个值直接创建 Component 对象
     *
     * @param displayName 传给 ComponentImpl 的第一个参数
     * @param value       传给 ComponentImpl 的第二个参数
     * @return Component 对象
     */
    public static com.google.firebase.components.Component<?> createSimpleComponent(final String displayName, final String value) {
        return com.google.firebase.components.Component.wew1mu(ComponentImpl.create(displayName, value), ComponentImpl.class);
    }

    /**
     * 从值 T 中提取字符串
     */
    public interface ValueExtractor<T> {
        String extract(T value);
    }
}
