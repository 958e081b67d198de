package com.torridor.newcode.quiz.adapter.base;

/** Marker for the item listeners of BaseRecyclerAdapter. */
public interface BaseRecyclerListener {
}
