package app.core;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Decoration that adds equal spacing around recycler view items, and above the first item.
 */
public class SpacingDecoration extends RecyclerView.ItemDecoration {

    private final int spacing;

    public SpacingDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only position 0 gets top spacing; the others rely on the previous item's bottom, so gaps
        // between items stay one spacing wide.
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.top = spacing; /* Top element. */
        }
        outRect.left = spacing;
        outRect.right = spacing;
        outRect.bottom = spacing;
    }
}
