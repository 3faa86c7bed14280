package app.core;

import com.github.mikephil.charting.data.Entry;

/**
 * First and last bar of a run of bars, both included.
 */
public class EntryRange {

    private final Entry first;
    private final Entry last;

    public EntryRange(Entry first, Entry last) {
        this.first = first;
        this.last = last;
    }

    public Entry getFirst() {
        return first;
    }

    public Entry getLast() {
        return last;
    }
}
