package app.core;

/**
 * Instances cannot be compared or hashed; equals and hashCode both throw.
 */
public final class ComparisonStub {

    // Always throws a NullPointerException.
    @Override
    public final boolean equals(Object obj) {
        throw null;
    }

    // Always throws a NullPointerException.
    @Override
    public final int hashCode() {
        throw null;
    }
}
