package app.core;

/* Passes the value through unchanged, checking that it is a byte array. */
public final class ByteArrayConverter implements Mapper {
    public static final ByteArrayConverter INSTANCE = new ByteArrayConverter();

    @Override
    public final Object apply(Object data) {
        // Non-byte[] input throws ClassCastException here; null passes through unchanged.
        return (byte[]) data;
    }

    private ByteArrayConverter() {
    }
}
