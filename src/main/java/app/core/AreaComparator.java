/*
 * Orders Size values by pixel area, ascending by default or descending when constructed with true.
 */
package app.core;

import android.util.Size;

import java.util.Comparator;

public final class AreaComparator implements Comparator<Size> {
    private boolean descending;

    public AreaComparator() {
        this(false);
    }

    public AreaComparator(boolean desc) {
        descending = desc;
    }

    @Override
    public int compare(Size a, Size b) {
        // Multiplying as long keeps large areas from overflowing int; signum then yields only -1,
        // 0 or 1, which negates without overflow.
        int ascending = Long.signum(((long) a.getWidth() * (long) a.getHeight()) - ((long) b.getWidth() * (long) b.getHeight()));
        return descending ? (ascending * -1) : ascending;
    }
}
