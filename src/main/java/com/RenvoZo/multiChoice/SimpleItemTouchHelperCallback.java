/*
 * Connects an ItemTouchHelper to a RightRVAdapter: each step of a drag over another row is passed
 * to the adapter's onItemMove, which reorders its answers.
 */
package com.RenvoZo.multiChoice;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Lets the answer column be reordered by dragging up and down; rows cannot be swiped away.
 */
public class SimpleItemTouchHelperCallback extends ItemTouchHelper.Callback {
    private final RightRVAdapter adapter;

    public SimpleItemTouchHelperCallback(RightRVAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Swipe flags are 0, so only vertical drags are allowed.
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        // Passes the adapter positions of the dragged row and the row under it; returning true
        // tells ItemTouchHelper the move was applied.
        adapter.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    /**
     * Required by the base class; swiping is disabled above, so this does nothing.
     */
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }
}
