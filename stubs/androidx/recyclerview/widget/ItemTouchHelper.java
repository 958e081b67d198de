// Stand-in for androidx.recyclerview.widget.ItemTouchHelper: long-press drag to reorder and swipe away rows of a RecyclerView, as its Callback allows.
package androidx.recyclerview.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;

public class ItemTouchHelper {
    public static final int UP = 1, DOWN = 1 << 1, LEFT = 1 << 2, RIGHT = 1 << 3, START = LEFT << 2, END = RIGHT << 2;
    public static final int ACTION_STATE_IDLE = 0, ACTION_STATE_SWIPE = 1, ACTION_STATE_DRAG = 2;

    private final Callback callback;
    private RecyclerView recyclerView;
    private GestureDetector detector;
    private RecyclerView.ViewHolder pressed, dragged;
    private float downX;

    public ItemTouchHelper(Callback callback) {
        this.callback = callback;
    }

    public void attachToRecyclerView(RecyclerView rv) {
        if (recyclerView != null) {
            recyclerView.touchHelper = null;
        }
        recyclerView = rv;
        if (rv == null) {
            return;
        }
        rv.touchHelper = this;
        detector = new GestureDetector(rv.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public void onLongPress(MotionEvent e) {
                if (pressed != null && callback.isLongPressDragEnabled() && directions(ACTION_STATE_DRAG, pressed) != 0) {
                    dragged = pressed;
                    // The row does not follow the finger; the library draws it under the finger
                    // while dragging.
                    recyclerView.requestDisallowInterceptTouchEvent(true);
                    callback.onSelectedChanged(dragged, ACTION_STATE_DRAG);
                }
            }
        });
    }

    /** Allowed directions of one action for a holder, START/END read as LEFT/RIGHT. */
    private int directions(int actionState, RecyclerView.ViewHolder holder) {
        int d = (callback.getMovementFlags(recyclerView, holder) >> (actionState * 8)) & 0xff;
        return d | ((d & (START | END)) >> 2);
    }

    /** Sees every touch of the RecyclerView; true while it owns the gesture. */
    boolean onTouch(MotionEvent ev) {
        detector.onTouchEvent(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pressed = recyclerView.findHolderUnder(ev.getX(), ev.getY());
                downX = ev.getX();
                return false;
            case MotionEvent.ACTION_MOVE:
                if (dragged != null) {
                    RecyclerView.ViewHolder target = recyclerView.findHolderUnder(ev.getX(), ev.getY());
                    if (target != null && target != dragged) {
                        boolean back = target.getAdapterPosition() < dragged.getAdapterPosition();
                        boolean horizontal = recyclerView.getLayoutManager().orientation == RecyclerView.HORIZONTAL;
                        int dir = horizontal ? (back ? LEFT : RIGHT) : (back ? UP : DOWN);
                        if ((directions(ACTION_STATE_DRAG, dragged) & dir) != 0) {
                            // The result of onMove is ignored; the library first asks canDropOver,
                            // which this stub lacks, and calls onMoved after a true result.
                            callback.onMove(recyclerView, dragged, target);
                        }
                    }
                    return true;
                }
                float dx = ev.getX() - downX;
                if (pressed != null && callback.isItemViewSwipeEnabled() && Math.abs(dx) > recyclerView.getWidth() / 2f
                        && (directions(ACTION_STATE_SWIPE, pressed) & (dx < 0 ? LEFT : RIGHT)) != 0) {
                    RecyclerView.ViewHolder swiped = pressed;
                    pressed = null;
                    // A swipe counts once the finger passes half the RecyclerView's width. The
                    // library compares against the item's width times getSwipeThreshold, also
                    // accepts flings, and calls onSelectedChanged and clearView around the swipe.
                    callback.onSwiped(swiped, dx < 0 ? LEFT : RIGHT);
                    return true;
                }
                return false;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                pressed = null;
                if (dragged != null) {
                    callback.onSelectedChanged(null, ACTION_STATE_IDLE);
                    callback.clearView(recyclerView, dragged);
                    dragged = null;
                    return true;
                }
                return false;
            default:
                return dragged != null;
        }
    }

    public abstract static class Callback {

        public abstract int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder);

        /** Called when the dragged holder is over target; true if the adapter moved it there. */
        public abstract boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target);

        public abstract void onSwiped(RecyclerView.ViewHolder viewHolder, int direction);

        public static int makeMovementFlags(int dragFlags, int swipeFlags) {
            return makeFlag(ACTION_STATE_IDLE, swipeFlags | dragFlags) | makeFlag(ACTION_STATE_SWIPE, swipeFlags)
                    | makeFlag(ACTION_STATE_DRAG, dragFlags);
        }

        public static int makeFlag(int actionState, int directions) {
            return directions << (actionState * 8);
        }

        public boolean isLongPressDragEnabled() {
            return true;
        }

        public boolean isItemViewSwipeEnabled() {
            return true;
        }

        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        }

        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        }
    }
}
