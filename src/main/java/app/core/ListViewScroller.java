package app.core;

import android.widget.ListView;

import androidx.annotation.NonNull;

public final class ListViewScroller {

    /**
     * A negative direction checks upward and a positive one checks downward.
     */
    public static boolean canScrollList(@NonNull ListView listView, int direction) {
        return listView.canScrollList(direction);
    }

    /**
     * Scrolls the list by the given amount.
     *
     * @param listView The target ListView to scroll
     */
    public static void scrollListBy(@NonNull ListView listView, int y) {
        listView.scrollListBy(y);
    }
}
