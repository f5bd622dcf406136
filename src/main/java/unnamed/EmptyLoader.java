package unnamed;

import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.request.transition.TransitionFactory;

/**
 * Hands out one shared instance through one shared factory.
 */
public class EmptyLoader<R> implements Transition<R> {
    static final EmptyLoader<?> instance = new EmptyLoader<>();
    private static final TransitionFactory<?> factoryInstance = new EmptyLoaderFactory<>();

    @SuppressWarnings("unchecked")
    public static <R> TransitionFactory<R> getFactory() {
        return (TransitionFactory<R>) factoryInstance;
    }

    @Override
    public boolean transition(R current, ViewAdapter adapter) {
        return false;
    }

    public static class EmptyLoaderFactory<R> implements TransitionFactory<R> {
        @SuppressWarnings("unchecked")
        @Override
        public Transition<R> build(com.bumptech.glide.load.DataSource source, boolean isFirstResource) { return (Transition<R>) EmptyLoader.instance; }
    }
}
