package com.torridor.newcode.newdes.adapters;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.torridor.newcode.quiz.adapter.base.BaseRecyclerListener;

/**
 * Holder for BaseRecyclerAdapter rows. The @BindView fields of a subclass are bound here, so its
 * constructor can use them right after super().
 */
public abstract class BaseRecyclerHolder<T, L extends BaseRecyclerListener> extends RecyclerView.ViewHolder {
    protected L listener;

    public BaseRecyclerHolder(View itemView, L listener) {
        super(itemView);
        this.listener = listener;
        ButterKnife.bind(this, itemView);
    }

    public abstract void bind(T item);
}
