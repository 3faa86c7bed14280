package app.core;

/**
 * An {@link ImmutableList} backed by the first {@code size} slots of an array.
 */
final class RegularImmutableList extends ImmutableList {
    static final ImmutableList EMPTY = new RegularImmutableList(new Object[0], 0);

    private final Object[] array;
    private final int size;

    RegularImmutableList(Object[] array, int size) {
        this.array = array;
        this.size = size;
    }

    @Override
    public Object get(int index) {
        Preconditions.checkElementIndex(index, size);
        return array[index];
    }

    @Override
    public int size() {
        return size;
    }
}
