/*
 * Shows module rows inside a course row and reports a tapped module to an ItemClickListener. The
 * base adapter holds the list, the listener and the inflater. onCreateViewHolder always builds a
 * ModuleHolder, and onBindViewHolder casts to it, so the two must stay in step.
 */
package com.torridor.newcode.newdes.adapters;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.RenvoZo.R;
import com.RenvoZo.utility.ModulesUtility;
import com.bumptech.glide.Glide;
import com.torridor.newcode.quiz.adapter.base.BaseRecyclerListener;

import java.util.ArrayList;

/**
 * Module rows nested under a course row: name, completed/assigned materials and image. A tap
 * hands the module to the listener.
 */
public class ModuleItemAdapter extends BaseRecyclerAdapter<ModulesUtility, ModuleItemAdapter.ItemClickListener, BaseRecyclerHolder> {

    /**
     * The list, the listener and the inflater are passed to BaseRecyclerAdapter, which exposes
     * them as mList, listener and inflate.
     */
    public ModuleItemAdapter(ArrayList<ModulesUtility> list, ItemClickListener listener, LayoutInflater inflater) {
        super(list, listener, inflater);
    }

    @Override
    public BaseRecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored in practice, because getLayoutID returns the same layout for every
        // type.
        return new ModuleHolder(inflate(getLayoutID(viewType), parent), listener);
    }

    @Override
    public void onBindViewHolder(BaseRecyclerHolder holder, int position) {
        ((ModuleHolder) holder).bind(mList.get(position));
    }

    @Override
    public int getLayoutID(int pos) {
        // There is a single row layout, so every position has the same view type.
        return R.layout.item_module_list;
    }

    class ModuleHolder extends BaseRecyclerHolder<ModulesUtility, ItemClickListener> implements View.OnClickListener {
        TextView tvItemName, tvItemInfo;
        ImageView ivItem;

        public ModuleHolder(View itemView, ItemClickListener listener) {
            super(itemView, listener);
            tvItemName = itemView.findViewById(R.id.tv_item_name);
            tvItemInfo = itemView.findViewById(R.id.tv_item_info);
            ivItem = itemView.findViewById(R.id.iv_item);
            itemView.setOnClickListener(this);
        }

        @Override
        public void bind(ModulesUtility modulesUtility) {
            tvItemName.setText(modulesUtility.getModule_name());
            // Shows completed over assigned as text. Example: 3 completed of 10 assigned reads
            // "3/10".
            tvItemInfo.setText(modulesUtility.getTotal_completed_material() + "/" + modulesUtility.getTotal_assign_material());
            // An empty image URL uses the default drawable directly. Otherwise Glide loads the URL
            // and shows the same drawable as a placeholder while it loads.
            if (TextUtils.isEmpty(modulesUtility.getModule_image())) {
                ivItem.setImageResource(R.drawable.module_default);
            } else {
                Glide.with(itemView.getContext()).load(modulesUtility.getModule_image()).placeholder(R.drawable.module_default).into(ivItem);
            }
        }

        @Override
        public void onClick(View view) {
            // With a null listener, a tap does nothing.
            if (listener != null) {
                // Looks up the module by the holder's current adapter position, so a tap reports
                // the item now in that row.
                listener.onCapsuleClicked(mList.get(getAdapterPosition()));
            }
        }
    }

    /**
     * Extends BaseRecyclerListener so it fits the base adapter's listener type bound.
     */
    public interface ItemClickListener extends BaseRecyclerListener {
        void onCapsuleClicked(ModulesUtility utility);
    }
}
