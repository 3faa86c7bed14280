package app.core;

import com.norsanor.ingecon.sunmonitor.R;

/**
 * How many inverters of a filter are selected; each state has the drawable of the select-all box.
 */
public enum SelectionState {
    EMPTY(R.drawable.ic_selection_empty),
    SOME(R.drawable.ic_selection_some),
    ALL(R.drawable.ic_selection_all);

    private final int drawable;

    SelectionState(int drawable) {
        this.drawable = drawable;
    }

    public static SelectionState fromSelected(boolean selected) {
        return selected ? ALL : EMPTY;
    }

    public int getDrawable() {
        return drawable;
    }
}
