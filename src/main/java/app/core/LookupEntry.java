package app.core;

/**
 * The result of a {@link LookupChain} lookup: the name looked up.
 */
public final class LookupEntry {
    private final String name;

    private LookupEntry(String name) {
        this.name = name;
    }

    /** The entry standing for {@code name} when no other entry is found. */
    public static LookupEntry of(String name) {
        return new LookupEntry(name);
    }

    public String getName() {
        return name;
    }
}
