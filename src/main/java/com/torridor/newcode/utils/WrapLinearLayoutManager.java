package com.torridor.newcode.utils;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * Vertical LinearLayoutManager for lists inside dialogs and scroll views, where the list takes
 * the height of its rows.
 */
public class WrapLinearLayoutManager extends LinearLayoutManager {

    public WrapLinearLayoutManager(Context context) {
        super(context);
    }
}
