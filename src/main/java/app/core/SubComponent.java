package app.core;

/**
 * A component made from a {@link ComponentProvider}.
 */
public interface SubComponent {
    interface Builder {
    }
}
