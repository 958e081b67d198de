/*
 * Shows quiz result rows in a RecyclerView, each row holding a ResultItem's title and number. The
 * shared list, listener and inflater live in BaseRecyclerAdapter, and ResultHolder turns one item
 * into its two text views.
 */
package com.torridor.newcode.quiz.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.RenvoZo.R;
import com.torridor.newcode.newdes.adapters.BaseRecyclerAdapter;
import com.torridor.newcode.newdes.adapters.BaseRecyclerHolder;
import com.torridor.newcode.quiz.adapter.base.BaseRecyclerListener;
import com.torridor.newcode.quiz.model.ResultItem;

import java.util.ArrayList;

/**
 * Rows of the quiz summary: a title and its number.
 */
public class ResultAdapter extends BaseRecyclerAdapter<ResultItem, BaseRecyclerListener, BaseRecyclerHolder> {

    public ResultAdapter(ArrayList<ResultItem> list, BaseRecyclerListener listener, LayoutInflater inflater) {
        super(list, listener, inflater);
    }

    @Override
    public BaseRecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type inflates the same row layout, because getLayoutID ignores its argument.
        return new ResultHolder(inflate(getLayoutID(viewType), parent), listener);
    }

    @Override
    public void onBindViewHolder(BaseRecyclerHolder holder, int position) {
        ((ResultHolder) holder).bind(mList.get(position));
    }

    @Override
    public int getLayoutID(int pos) {
        return R.layout.item_result;
    }

    class ResultHolder extends BaseRecyclerHolder<ResultItem, BaseRecyclerListener> {
        TextView tvTitle, tvValue;

        /**
         * Looks up the two text views once per row view, so bind only sets text when a row is
         * recycled.
         */
        ResultHolder(View itemView, BaseRecyclerListener listener) {
            super(itemView, listener);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvValue = itemView.findViewById(R.id.tv_value);
        }

        @Override
        public void bind(ResultItem item) {
            tvTitle.setText(item.getTitle());
            // The number is converted to a String first, because setText with an int would treat
            // it as a string resource id.
            tvValue.setText(String.valueOf(item.getValue()));
        }
    }
}
