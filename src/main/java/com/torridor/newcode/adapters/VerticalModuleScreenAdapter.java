/*
 * Lists modules with each one's name, completed/assigned material count and image, and fetches a
 * module's material from the server when its row is tapped. onCreateViewHolder picks the row
 * layout from the logged-in user's screen template, and onBindViewHolder fills the row from the
 * module at that position. The row's click listener passes that module to
 * ApiCallUtils.callMaterialDataFromServer, along with the adapter's context, database and
 * WebServices.
 */
package com.torridor.newcode.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.RenvoZo.R;
import com.RenvoZo.WebServices.WebServices;
import com.RenvoZo.database.DataBase;
import com.RenvoZo.utility.ModulesUtility;
import com.bumptech.glide.Glide;
import com.torridor.newcode.server.ApiCallUtils;

import java.util.ArrayList;

public class VerticalModuleScreenAdapter extends RecyclerView.Adapter<VerticalModuleScreenAdapter.ViewHolder> {

    private Context mContext;
    private ArrayList<ModulesUtility> modulesUtilityArrayList;
    private DataBase mDatabase;
    private View view;
    /**
     * One WebServices instance per adapter, reused by every click.
     */
    private WebServices webServices = new WebServices();

    public VerticalModuleScreenAdapter(Context mContext, ArrayList<ModulesUtility> modulesUtilityArrayList) {
        this.modulesUtilityArrayList = modulesUtilityArrayList;
        this.mContext = mContext;
        mDatabase = DataBase.getInstance(mContext);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // When the constructor received no context, this falls back to the parent's context and
        // fetches the database for it.
        if (mContext == null) {
            mContext = parent.getContext();
            mDatabase = DataBase.getInstance(mContext);

        }
        // WebServices.mLoginUtility must be set before the first row is created. A template equal
        // to Dashboard, in any case, selects the chart layout; anything else selects the module
        // list layout. Both layouts need tv_item_name, tv_item_info and iv_item, because bind uses
        // them without null checks.
        if (!TextUtils.isEmpty(WebServices.mLoginUtility.getScreen_template()) && WebServices.mLoginUtility.getScreen_template().equalsIgnoreCase("Dashboard")) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_chart_course_layout, parent, false);
        } else
            view = LayoutInflater.from(mContext).inflate(R.layout.item_module_list, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (holder != null && position != RecyclerView.NO_POSITION) {
            ModulesUtility singleModuleData = modulesUtilityArrayList.get(position);
            if (singleModuleData != null) {
                holder.tvItemName.setText(singleModuleData.getModule_name());
                // Example: 3 completed out of 5 assigned materials shows "3/5".
                holder.tvItemInfo.setText(singleModuleData.getTotal_completed_material() + "/" + singleModuleData.getTotal_assign_material());
                if (TextUtils.isEmpty(singleModuleData.getModule_image())) {
                    // Clearing cancels any Glide request still pending on this recycled ImageView,
                    // so an image loaded for an earlier module cannot replace the default icon.
                    Glide.clear(holder.ivItem);
                    holder.ivItem.setImageResource(R.drawable.default_icon);
                } else {
                    Glide.with(holder.itemView.getContext())
                            .load(singleModuleData.getModule_image())
                            .placeholder(R.drawable.default_icon)
                            .into(holder.ivItem);

                }
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Splits rows into four view types by position; for example, positions 1 and 5 share type
        // 1. onCreateViewHolder ignores viewType, so the types only separate the recycling pools.
        return position % 4;
    }

    @Override
    public int getItemCount() {
        return modulesUtilityArrayList.size();
    }

    private void selectItems(ModulesUtility utility, int position) {

     ApiCallUtils.callMaterialDataFromServer(mContext, mDatabase, webServices, utility);

    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvItemName, tvItemInfo;
        ImageView ivItem;

        public ViewHolder(final View itemView) {
            super(itemView);
            tvItemName = itemView.findViewById(R.id.tv_item_name);
            tvItemInfo = itemView.findViewById(R.id.tv_item_info);
            ivItem = itemView.findViewById(R.id.iv_item);
            tvItemName = itemView.findViewById(R.id.tv_item_name);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The position is read at click time rather than bind time, so the current
                    // module is used even if the list has shifted. NO_POSITION means the row is
                    // being removed or is not yet laid out.
                    int adapterPosition = getAdapterPosition();
                    if (adapterPosition == RecyclerView.NO_POSITION) {
                        return;
                    }
                    ApiCallUtils.callMaterialDataFromServer(mContext, mDatabase, webServices, modulesUtilityArrayList.get(adapterPosition));
                }
            });


        }
    }
}
