package app.core;

/**
 * Bindings a {@link BindingFactory} makes.
 */
public final class Binding {
    private Binding() {
    }

    /** Binds a type to the instance that stands for it. */
    public static final class Entry {
        private final Class<?> type;
        private final Object instance;

        public Entry(Class<?> type, Object instance) {
            this.type = type;
            this.instance = instance;
        }

        public Class<?> getType() {
            return type;
        }

        public Object getInstance() {
            return instance;
        }
    }
}
