/*
 * Implements a read-only, random-access List; searching, copying, equality and hashing read
 * elements only through size() and get(i) from subclasses. Factory methods pass arrays to create,
 * which returns the shared RegularImmutableList.EMPTY for length 0 and a RegularImmutableList
 * otherwise. subList returns this, EMPTY or an ImmutableSubList view. add(int, Object),
 * addAll(int, Collection), remove(int) and set throw UnsupportedOperationException, and equals and
 * hashCode follow the java.util.List contract so instances compare with any List.
 */
package app.core;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

import javax.annotation.CheckForNull;

public abstract class ImmutableList extends AbstractImmutableCollection implements List, RandomAccess {
    /**
     * Returned by listIterator whenever the list is empty, so no iterator is allocated in that
     * case.
     */
    private static final ImmutableListIterator EMPTY_ITERATOR = new ListItemAccessor(RegularImmutableList.EMPTY, 0);

    ImmutableList() {
    }

    /**
     * Rejects a null element through checkElementsNotNull before wrapping the one-slot array.
     */
    public static ImmutableList of(Object obj) {
        Object[] objArr = {obj};
        ObjectArrays.checkElementsNotNull(objArr, 1);
        return create(objArr, 1);
    }

    public static ImmutableList of(Object obj, Object obj2, Object obj3, Object obj4, Object obj5, Object obj6, Object obj7, Object obj8, Object obj9) {
        Object[] objArr = {obj, obj2, obj3, obj4, obj5, obj6, obj7, obj8, obj9};
        ObjectArrays.checkElementsNotNull(objArr, 9);
        return create(objArr, 9);
    }

    /**
     * Unlike the public overloads, performs no null check; callers must supply non-null elements,
     * and the whole array length is used.
     */
    static ImmutableList of(Object[] objArr) {
        return create(objArr, objArr.length);
    }

    static ImmutableList create(Object[] objArr, int length) {
        if (length == 0) {
            return RegularImmutableList.EMPTY;
        }
        return new RegularImmutableList(objArr, length);
    }

    @Override
    int copyIntoArray(Object[] objArr, int offset) {
        int size = size();
        for (int i = 0; i < size; i++) {
            objArr[offset + i] = get(i);
        }
        return offset + size;
    }

    @Override
    @Deprecated
    public final void add(int index, Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override
    @Deprecated
    public final boolean addAll(int index, Collection collection) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean contains(@CheckForNull Object obj) {
        return indexOf(obj) >= 0;
    }

    @Override
    public final boolean equals(@CheckForNull Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof List)) {
            return false;
        }
        List list = (List) obj;
        int size = size();
        if (size != list.size()) {
            return false;
        }
        // RandomAccess lists are compared by index; others are walked with two iterators in
        // lockstep.
        if (list instanceof RandomAccess) {
            for (int i = 0; i < size; i++) {
                if (!ObjectsUtils.equal(get(i), list.get(i))) {
                    return false;
                }
            }
            return true;
        }
        Iterator it = iterator();
        Iterator it2 = list.iterator();
        // Each pass continues only while both iterators have a next element; if both run out
        // together the lists are equal, if one runs out first they differ, and the while condition
        // stops at the first unequal pair.
        do {
            if (it.hasNext()) {
                if (!it2.hasNext()) {
                    return false;
                }
            } else if (it2.hasNext()) {
                return false;
            } else {
                return true;
            }
        } while (ObjectsUtils.equal(it.next(), it2.next()));
        return false;
    }

    @Override
    public ImmutableList subList(int i, int i2) {
        // E.g. on a 5-element list, subList(0, 5) returns this, subList(2, 2) returns EMPTY and
        // subList(1, 4) a three-element view starting at index 1.
        Preconditions.checkRange(i, i2, size());
        int i3 = i2 - i;
        if (i3 == size()) {
            return this;
        }
        if (i3 == 0) {
            return RegularImmutableList.EMPTY;
        }
        return new ImmutableSubList(this, i, i3);
    }

    @Override
    public final int hashCode() {
        int size = size();
        int i = 1;
        for (int i2 = 0; i2 < size; i2++) {
            // Same 31-based formula as List.hashCode, so equal Lists hash alike; elements are
            // assumed non-null since there is no null branch.
            i = (i * 31) + get(i2).hashCode();
        }
        return i;
    }

    @Override
    public final int indexOf(@CheckForNull Object obj) {
        // A null is never found, matching the non-null element rule.
        if (obj == null) {
            return -1;
        }
        int size = size();
        for (int i = 0; i < size; i++) {
            if (obj.equals(get(i))) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public final Iterator iterator() {
        return listIterator(0);
    }

    @Override
    public final int lastIndexOf(@CheckForNull Object obj) {
        if (obj == null) {
            return -1;
        }
        for (int size = size() - 1; size >= 0; size--) {
            if (obj.equals(get(size))) {
                return size;
            }
        }
        return -1;
    }

    @Override
    public final ListIterator listIterator() {
        return listIterator(0);
    }

    @Override
    public final ImmutableListIterator listIterator(int index) {
        Preconditions.checkPositionIndex(index, size(), "index");
        if (isEmpty()) {
            return EMPTY_ITERATOR;
        }
        return new ListItemAccessor(this, index);
    }

    @Override
    @Deprecated
    public final Object remove(int index) {
        throw new UnsupportedOperationException();
    }

    @Override
    @Deprecated
    public final Object set(int index, Object obj) {
        throw new UnsupportedOperationException();
    }
}
