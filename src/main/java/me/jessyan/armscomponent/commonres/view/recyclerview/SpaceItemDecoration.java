/*
 * Sets each item's offsets from its adapter position alone.
 */
package me.jessyan.armscomponent.commonres.view.recyclerview;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Puts space around each item; the first row of spanCount items also gets it above.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;
    private final int spanCount;

    public SpaceItemDecoration(int space, int spanCount) {
        this.space = space;
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // E.g. space 8 and spanCount 2: positions 0 and 1 get a top of 8, position 2 gets 0, and
        // the bottom 8 of the row above makes the gap; a view with no adapter position, -1, also
        // gets top space.
        outRect.set(space, position < spanCount ? space : 0, space, space);
    }
}
