package app.core;

/**
 * A view of {@code length} elements of an {@link ImmutableList} from {@code offset} on.
 */
final class ImmutableSubList extends ImmutableList {
    private final ImmutableList parent;
    private final int offset;
    private final int length;

    ImmutableSubList(ImmutableList parent, int offset, int length) {
        this.parent = parent;
        this.offset = offset;
        this.length = length;
    }

    @Override
    public Object get(int index) {
        Preconditions.checkElementIndex(index, length);
        return parent.get(index + offset);
    }

    @Override
    public int size() {
        return length;
    }
}
