/*
 * Shows search results as rows and opens the one that is tapped. Each bind fills in the title and
 * the course name, then leaves it to Utils.setMaterialImage to pick the row's icon. Each tap
 * builds a new MaterialOpenController from the analytics manager and the DataBase instance, and
 * hands it the material at the holder's current position.
 */
package com.torridor.newcode.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.RenvoZo.R;
import com.RenvoZo.database.DataBase;
import com.RenvoZo.utility.MeterialUtility;
import com.torridor.newcode.server.MaterialOpenController;
import com.torridor.newcode.utils.APIUtility;
import com.torridor.newcode.utils.Utils;

import java.util.ArrayList;

/**
 * Search result rows: type icon, title and course. A tap opens the material.
 */
public class SearchMaterialAdapter extends RecyclerView.Adapter<SearchMaterialAdapter.ViewHolder> {

    private ArrayList<MeterialUtility> materialUtilityArrayList;
    /**
     * Given by the caller rather than read from the parent. It is used both to inflate rows and to
     * open materials, so it must stay valid while the list is shown.
     */
    private Context mContext;

    /**
     * The list is kept by reference, so the owner must notify the adapter after changing it.
     */
    public SearchMaterialAdapter(ArrayList<MeterialUtility> materialUtilityArrayList, Context mContext) {
        this.materialUtilityArrayList = materialUtilityArrayList;
        this.mContext = mContext;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_search_material, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MeterialUtility material = materialUtilityArrayList.get(position);
        holder.tvTitle.setText(material.getTitle());
        holder.tvCourseName.setText(material.getCourse_name());
        // Set on every bind because holders are reused, so a row never keeps the previous
        // material's icon.
        Utils.setMaterialImage(mContext, material, holder.ivMaterial);
    }

    @Override
    public int getItemCount() {
        return materialUtilityArrayList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle, tvCourseName;
        ImageView ivMaterial;

        public ViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvCourseName = itemView.findViewById(R.id.tv_course_name);
            ivMaterial = itemView.findViewById(R.id.iv_material);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getAdapterPosition is read at tap time, so the material opened is the one
                    // shown now, even if the list moved since the row was bound.
                    new MaterialOpenController(mContext, APIUtility.getMixPanelManager(mContext), DataBase.getInstance(mContext))
                            .openMaterial(materialUtilityArrayList.get(getAdapterPosition()), true, false, true);
                }
            });
        }
    }
}
