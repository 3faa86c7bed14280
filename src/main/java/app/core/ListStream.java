/*
 * Copies a source into a private ArrayList; filter, map and sorted then each build a fresh list
 * from it, so every step in a chain runs completely before the next one starts. toList hands back
 * another copy, so changing the returned list never changes the stream.
 */
package app.core;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;

/**
 * Small eager list pipeline: each step returns a new ListStream over a new list, so the source
 * collection is never changed.
 */
public class ListStream<T> {

    private final List<T> items;

    private ListStream(List<T> items) {
        this.items = items;
    }

    public static <T> ListStream<T> of(Iterable<T> source) {
        // of accepts any Iterable, so it copies item by item; from uses the bulk copy constructor
        // of a Collection.
        List<T> list = new ArrayList<>();
        for (T item : source) {
            list.add(item);
        }
        return new ListStream<>(list);
    }

    public static <T> ListStream<T> from(Collection<T> source) {
        return new ListStream<>(new ArrayList<>(source));
    }

    public ListStream<T> filter(Predicate<? super T> predicate) {
        List<T> list = new ArrayList<>();
        for (T item : items) {
            if (predicate.test(item)) {
                list.add(item);
            }
        }
        return new ListStream<>(list);
    }

    public <R> ListStream<R> map(Function<? super T, ? extends R> mapper) {
        List<R> list = new ArrayList<>();
        for (T item : items) {
            list.add(mapper.apply(item));
        }
        return new ListStream<>(list);
    }

    /**
     * Natural order; the items must be Comparable.
     */
    @SuppressWarnings("unchecked")
    public ListStream<T> sorted() {
        // Sorting a copy keeps this stream's order; an item that is not Comparable makes the sort
        // throw ClassCastException.
        List<T> list = new ArrayList<>(items);
        Collections.sort((List<Comparable<Object>>) list);
        return new ListStream<>(list);
    }

    public long count() {
        // The value is the list size, so it never exceeds Integer.MAX_VALUE despite the long type.
        return items.size();
    }

    public List<T> toList() {
        return new ArrayList<>(items);
    }
}
