/*
 * IndexedListView built from an ImmutableList's size and a start index. It reads each element from
 * that list.
 */
package app.core;

final class ListItemAccessor extends IndexedListView {
  private final ImmutableList list;

  ListItemAccessor(ImmutableList asList, int index) {
    super(asList.size(), index);
    this.list = asList;
  }

  @Override
  protected final Object get(int index) {
    return this.list.get(index);
  }
}
