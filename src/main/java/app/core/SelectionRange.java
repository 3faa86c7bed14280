package app.core;

import com.github.mikephil.charting.data.Entry;

/**
 * Bars a renderer marks: from the start entry to the end entry, both included.
 */
public class SelectionRange extends EntryRange {

    public SelectionRange(Entry start, Entry end) {
        super(start, end);
    }

    public Entry getStart() {
        return getFirst();
    }

    public Entry getEnd() {
        return getLast();
    }
}
