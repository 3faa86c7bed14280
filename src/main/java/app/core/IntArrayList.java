/*
 * Immutable list of ints backed by one array, compared by content with any ImmutableIntList.
 */
package app.core;

import com.hivemq.client.internal.util.Checks;
import com.hivemq.client.internal.util.collections.ImmutableIntList;
import java.util.Arrays;

class IntArrayList implements ImmutableIntList {
  private final int[] values;

  /**
   * The varargs array is stored as passed, with no copy, so the list reads whatever that array
   * holds.
   */
  IntArrayList(int... values) {
    this.values = values;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof ImmutableIntList)) {
      return false;
    }
    // Same-class instances compare arrays directly, while other ImmutableIntList implementations
    // are compared by size and then element by element, so class does not affect equality.
    if (o instanceof IntArrayList) {
      return Arrays.equals(values, ((IntArrayList) o).values);
    }
    ImmutableIntList that = (ImmutableIntList) o;
    if (values.length != that.size()) {
      return false;
    }
    for (int i = 0; i < values.length; i++) {
      if (values[i] != that.get(i)) {
        return false;
      }
    }
    return true;
  }

  @Override
  public int get(int index) {
    // The index goes through Checks.index with the array length before the array access.
    return values[Checks.index(index, values.length)];
  }

  @Override
  public int hashCode() {
    // Arrays.hashCode starts at 1 and applies 31*h+e to each element, so {1, 2} gives 32 and then
    // 994.
    return Arrays.hashCode(values);
  }

  @Override
  public int size() {
    return values.length;
  }

  @Override
  public String toString() {
    return Arrays.toString(values);
  }
}
