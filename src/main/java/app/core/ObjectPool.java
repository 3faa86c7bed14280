package app.core;

import io.netty.util.internal.ObjectUtil;

/**
 * Light-weight object pool.
 *
 */
public abstract class ObjectPool<T> {
    /**
     * The constructor is package-private, so subclasses can only live in this package.
     */
    ObjectPool() {
    }

    /**
     * Creates the objects handed out by a pool.
     */
    public interface Creator<T> {
        /**
         * Creates a new object that is backed by a particular {@link Recycler}.
         * @param handle the handle for this object.  Must be passed through to the
         *               object.
         */
        T newObject(Recycler<T> handle);
    }

    /**
     * Implement this interface to return a recyclable object to the pool backing it.
     */
    public interface Recycler<T> {
        /**
         * Call to recycle (or release) the underlying object.
         * When {@code object} is returned here it must be the same instance returned from {@link Creator#newObject(Recycler)}.
         */
        void recycle(T object);
    }

    /**
     * Returns an object from the pool.
     */
    public abstract T get();

    public static <T> ObjectPool<T> newPool(final Creator<T> creator) {
        // A null creator is rejected when the pool is built, not on the first get.
        return new PoolImpl<T>(ObjectUtil.checkNotNull(creator, "creator"));
    }

    private static final class PoolImpl<T> extends ObjectPool<T> {
        private final io.netty.util.Recycler<T> recycler;

        PoolImpl(final Creator<T> creator) {
            // The handle goes straight to the creator as its Recycler, so each object gets the
            // handle its recycler made for it.
            recycler = new io.netty.util.Recycler<T>() {
                @Override
                protected T newObject(io.netty.util.Recycler.Handle<T> handle) {
                    return creator.newObject(handle::recycle);
                }
            };
        }

        @Override
        public T get() {
            return recycler.get();
        }
    }

}
