/*
 * Flag for failing fast after release: create returns the nested implementation, setReleased
 * writes a volatile flag, and throwIfReleased throws IllegalStateException once the flag is set.
 */
package unnamed;

import androidx.annotation.NonNull;

public abstract class Releasable {

    @NonNull
    public static Releasable create() {
        return new ReleasableImpl();
    }

    private static class ReleasableImpl extends Releasable {
        private volatile boolean released;

        @Override
        public void setReleased(boolean released) {
            this.released = released;
        }

        @Override
        public void throwIfReleased() {
            if (released) {
                throw new IllegalStateException("Already released");
            }
        }
    }

    /**
     * The private constructor allows only nested classes to extend this type.
     */
    private Releasable() {
    }

    public abstract void throwIfReleased();

    abstract void setReleased(boolean released);

}
