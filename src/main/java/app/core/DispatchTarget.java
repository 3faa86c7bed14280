package app.core;

/**
 * Where a {@link DispatchRequest} goes: the Java side or the native side.
 */
public class DispatchTarget {
    public enum Type { JAVA, NATIVE }

    private final Type type;

    public DispatchTarget(Type type) {
        this.type = type;
    }

    public Type getType() {
        return type;
    }
}
