// Stand-in for androidx.recyclerview.widget.RecyclerView: builds one view per adapter position into a scrolling list (rows of spanCount for a grid).
package androidx.recyclerview.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecyclerView extends FrameLayout {
    public static final int HORIZONTAL = LinearLayout.HORIZONTAL;
    public static final int VERTICAL = LinearLayout.VERTICAL;
    public static final int NO_POSITION = -1;

    private Adapter adapter;
    private LayoutManager layout;
    private LinearLayout items;
    final List<ViewHolder> holders = new ArrayList<>();
    private final List<ItemDecoration> decorations = new ArrayList<>();
    ItemTouchHelper touchHelper;

    public RecyclerView(Context context) {
        super(context);
    }

    /** Takes app:layoutManager from the layout: a class name, short names meaning this package. */
    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            if ("layoutManager".equals(attrs.getAttributeName(i))) {
                String name = attrs.getAttributeValue(i);
                name = name.startsWith(".") ? context.getPackageName() + name
                        : name.contains(".") ? name : RecyclerView.class.getPackage().getName() + "." + name;
                try {
                    setLayoutManager((LayoutManager) Class.forName(name).getConstructor(Context.class).newInstance(context));
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("Could not instantiate the LayoutManager: " + name, e);
                }
            }
        }
    }

    public void setLayoutManager(LayoutManager layoutManager) {
        if (layoutManager == layout) {
            return;
        }
        if (layoutManager != null && layoutManager.recyclerView != null) {
            throw new IllegalArgumentException("LayoutManager " + layoutManager + " is already attached to a RecyclerView");
        }
        if (layout != null) {
            layout.recyclerView = null;
        }
        removeAllViews();
        items = null;
        layout = layoutManager;
        if (layout != null) {
            layout.recyclerView = this;
            boolean horizontal = layout.orientation == HORIZONTAL;
            FrameLayout scroller = horizontal ? new HorizontalScrollView(getContext()) : new ScrollView(getContext());
            items = new LinearLayout(getContext());
            items.setOrientation(layout.orientation);
            scroller.addView(items, horizontal ? LayoutParams.WRAP_CONTENT : LayoutParams.MATCH_PARENT,
                    horizontal ? LayoutParams.MATCH_PARENT : LayoutParams.WRAP_CONTENT);
            addView(scroller, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            for (ItemDecoration d : decorations) d.decorate(items);
        }
        rebuild();
    }

    public LayoutManager getLayoutManager() {
        return layout;
    }

    public void setAdapter(Adapter newAdapter) {
        if (adapter != null) {
            adapter.attached.remove(this);
        }
        adapter = newAdapter;
        if (adapter != null) {
            adapter.attached.add(this);
        }
        for (ViewHolder h : holders) h.position = NO_POSITION;
        holders.clear();
        rebuild();
    }

    public void addItemDecoration(ItemDecoration decoration) {
        decorations.add(decoration);
        if (items != null) decoration.decorate(items);
    }

    /** Every row stays built, so there is no cache to size. */
    public void setItemViewCacheSize(int size) {
    }

    public void smoothScrollToPosition(int position) {
        if (position >= 0 && position < holders.size()) {
            View v = holders.get(position).itemView;
            v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()));
        }
    }

    /** Rebinds every position, reusing the built holders of the same view type. */
    void rebuild() {
        Map<Integer, ArrayDeque<ViewHolder>> pool = new HashMap<>();
        for (ViewHolder h : holders) {
            h.position = NO_POSITION;
            pool.computeIfAbsent(h.viewType, k -> new ArrayDeque<>()).add(h);
        }
        holders.clear();
        if (adapter != null && layout != null) {
            // Every position is created and bound here at once, unlike the library RecyclerView,
            // which binds only the rows that fit on screen and recycles views as they scroll away.
            for (int pos = 0; pos < adapter.getItemCount(); pos++) {
                int type = adapter.getItemViewType(pos);
                ArrayDeque<ViewHolder> free = pool.get(type);
                ViewHolder h = free != null && !free.isEmpty() ? free.poll() : adapter.onCreateViewHolder(this, type);
                h.viewType = type;
                holders.add(h);
                h.position = pos;
                adapter.onBindViewHolder(h, pos);
            }
        }
        arrange();
    }

    void rebind(int position) {
        if (position < 0 || position >= holders.size() || holders.get(position).viewType != adapter.getItemViewType(position)) {
            rebuild();
        } else {
            adapter.onBindViewHolder(holders.get(position), position);
        }
    }

    void moved(int from, int to) {
        holders.add(to, holders.remove(from));
        arrange();
    }

    /** Puts the holders' views into the list in position order. */
    private void arrange() {
        if (items == null) {
            return;
        }
        items.removeAllViews();
        LinearLayout row = null;
        for (int pos = 0; pos < holders.size(); pos++) {
            ViewHolder h = holders.get(pos);
            h.position = pos;
            if (h.itemView.getParent() != null) ((ViewGroup) h.itemView.getParent()).removeView(h.itemView);
            if (layout.spanCount <= 1) {
                items.addView(h.itemView);
                continue;
            }
            if (pos % layout.spanCount == 0) {
                row = new LinearLayout(getContext());
                row.setWeightSum(layout.spanCount);
                items.addView(row, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            }
            ViewGroup.LayoutParams p = h.itemView.getLayoutParams();
            LinearLayout.LayoutParams lp = p instanceof MarginLayoutParams ? new LinearLayout.LayoutParams((MarginLayoutParams) p)
                    : new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT);
            lp.width = 0;
            lp.weight = 1;
            row.addView(h.itemView, lp);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (touchHelper == null || !touchHelper.onTouch(ev)) {
            return super.dispatchTouchEvent(ev);
        }
        // The helper owns the gesture: the rows and the scroller let go of it.
        MotionEvent cancel = MotionEvent.obtain(ev);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        super.dispatchTouchEvent(cancel);
        cancel.recycle();
        return true;
    }

    /** The holder whose view is under (x, y) of this view, or null. */
    ViewHolder findHolderUnder(float x, float y) {
        Rect r = new Rect();
        for (ViewHolder h : holders) {
            h.itemView.getDrawingRect(r);
            offsetDescendantRectToMyCoords(h.itemView, r);
            if (r.contains((int) x, (int) y)) return h;
        }
        return null;
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        final List<RecyclerView> attached = new ArrayList<>();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        /** Rows are kept by position, so item ids are never asked for. */
        public void setHasStableIds(boolean hasStableIds) {
        }

        public final void notifyDataSetChanged() {
            // The rows are rebuilt at once, inside this call; the library only marks the change
            // and updates its rows on the next layout pass.
            for (RecyclerView rv : new ArrayList<>(attached)) rv.rebuild();
        }

        public final void notifyItemChanged(int position) {
            for (RecyclerView rv : new ArrayList<>(attached)) rv.rebind(position);
        }

        /** Moves the built row; the adapter has already moved its data. */
        public final void notifyItemMoved(int fromPosition, int toPosition) {
            for (RecyclerView rv : new ArrayList<>(attached)) rv.moved(fromPosition, toPosition);
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;
        int position = NO_POSITION;
        int viewType;

        public ViewHolder(View itemView) {
            if (itemView == null) {
                throw new IllegalArgumentException("itemView may not be null");
            }
            this.itemView = itemView;
        }

        /** The position this holder is bound to, or NO_POSITION once its row is gone. */
        public final int getAdapterPosition() {
            return position;
        }
    }

    public abstract static class LayoutManager {
        RecyclerView recyclerView;
        int orientation = VERTICAL;
        int spanCount = 1;

        public View findViewByPosition(int position) {
            // Any position of the list gives its row here, since every row stays built; the
            // library gives null for a position that is not laid out.
            if (recyclerView == null || position < 0 || position >= recyclerView.holders.size()) return null;
            return recyclerView.holders.get(position).itemView;
        }
    }

    /**
     * The library draws decorations through getItemOffsets, onDraw and onDrawOver, which this stub
     * lacks; here a decoration can only change the LinearLayout of rows, and the base hook does
     * nothing.
     */
    public abstract static class ItemDecoration {
        /** Applies the decoration to the list that holds the rows. */
        void decorate(LinearLayout rows) {
        }
    }

    /** Animations are never run: rows change in place. */
    public abstract static class ItemAnimator {
        public static class ItemHolderInfo {
        }

        public abstract boolean animateDisappearance(ViewHolder viewHolder, ItemHolderInfo preLayoutInfo, ItemHolderInfo postLayoutInfo);

        public abstract boolean animateAppearance(ViewHolder viewHolder, ItemHolderInfo preLayoutInfo, ItemHolderInfo postLayoutInfo);

        public abstract boolean animatePersistence(ViewHolder viewHolder, ItemHolderInfo preLayoutInfo, ItemHolderInfo postLayoutInfo);

        public abstract boolean animateChange(ViewHolder oldHolder, ViewHolder newHolder, ItemHolderInfo preLayoutInfo, ItemHolderInfo postLayoutInfo);

        public abstract void runPendingAnimations();

        public abstract void endAnimation(ViewHolder item);

        public abstract void endAnimations();

        public abstract boolean isRunning();
    }
}
