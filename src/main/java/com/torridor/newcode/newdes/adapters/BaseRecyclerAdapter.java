/*
 * Base for list adapters that keep their items, click listener and inflater in fields that
 * subclasses share, while each subclass supplies its view holders, binding and a layout per
 * position. The list is held by reference, so the caller and the adapter see the same changes;
 * clear empties it and redraws every row.
 */
package com.torridor.newcode.newdes.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.torridor.newcode.quiz.adapter.base.BaseRecyclerListener;

import java.util.ArrayList;

public abstract class BaseRecyclerAdapter<T, L extends BaseRecyclerListener, VH extends BaseRecyclerHolder> extends RecyclerView.Adapter<VH> {

    public ArrayList<T> mList;
    public L listener;
    protected LayoutInflater layoutInflater;

    public BaseRecyclerAdapter(ArrayList<T> list, L listener, LayoutInflater inflater) {
        this.mList = list;
        this.listener = listener;
        this.layoutInflater = inflater;
    }

    /**
     * Leaves listener and layoutInflater null, so inflate fails unless a subclass sets the
     * inflater itself.
     */
    public BaseRecyclerAdapter(ArrayList<T> list) {
        this.mList = list;
    }

    @Override
    public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

    @Override
    public abstract void onBindViewHolder(VH holder, int position);

    public abstract int getLayoutID(int pos);

    @Override
    public int getItemCount() {
        // A null list counts as zero items, so isEmpty returns true; getItem and clear still need
        // a non-null list.
        return mList != null ? mList.size() : 0;
    }

    public T getItem(int position) {
        return mList.get(position);
    }

    public void clear() {
        mList.clear();
        notifyDataSetChanged();
    }

    public boolean isEmpty() {
        return getItemCount() == 0;
    }

    @Override
    public void setHasStableIds(boolean hasStableIds) {
        super.setHasStableIds(hasStableIds);
    }

    public void setListener(L listener) {
        this.listener = listener;
    }

    public L getListener() {
        return listener;
    }


    protected View inflate(int layoutId, ViewGroup parent, boolean attachToRoot) {
        return layoutInflater.inflate(layoutId, parent, attachToRoot);
    }

    protected View inflate(int layoutId, ViewGroup parent) {
        return inflate(layoutId, parent, false);
    }

}
