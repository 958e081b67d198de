/*
 * Shows module cards, with name and image, in a horizontal list. The list is held by reference, so
 * whoever changes it must notify this adapter. Each card's click reads the module at the card's
 * current position. It passes that module, the shared WebServices and the database instance to
 * ApiCallUtils.callMaterialDataFromServer.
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
import com.squareup.picasso.Picasso;
import com.torridor.newcode.server.ApiCallUtils;

import java.util.ArrayList;

/**
 * Module cards of the home "Recently added" tab. The list is kept by reference and filled by
 * ApiCallUtils.getAllRecentAssignedModule. Tapping a card fetches that module's materials and
 * opens it.
 */
public class HorizontalModuleAdapter extends RecyclerView.Adapter<HorizontalModuleAdapter.ViewHolder> {

    /**
     * This is captured in onCreateViewHolder. Every clickable card comes from there, so it is set
     * before any tap.
     */
    private Context mContext;
    private ArrayList<ModulesUtility> modulesUtilityArrayList;
    /**
     * A single instance serves every card tap of this adapter.
     */
    private WebServices webServices = new WebServices();

    public HorizontalModuleAdapter(ArrayList<ModulesUtility> modulesUtilityArrayList) {
        this.modulesUtilityArrayList = modulesUtilityArrayList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_horizontal_rv, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ModulesUtility module = modulesUtilityArrayList.get(position);
        holder.tvCourseName.setText(module.getModule_name());
        // An empty or null image URL sets the default drawable directly. Setting it explicitly
        // replaces the image a recycled card showed before.
        if (TextUtils.isEmpty(module.getModule_image())) {
            holder.ivCourse.setImageResource(R.drawable.module_default);
        } else {
            // When a URL is present, Picasso loads it with the default drawable as a placeholder.
            Picasso.with(holder.itemView.getContext()).load(module.getModule_image()).placeholder(R.drawable.module_default).into(holder.ivCourse);
        }
    }

    @Override
    public int getItemCount() {
        return modulesUtilityArrayList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvCourseName;
        ImageView ivCourse;

        public ViewHolder(View itemView) {
            super(itemView);
            tvCourseName = itemView.findViewById(R.id.tv_course_name);
            ivCourse = itemView.findViewById(R.id.iv_course);
            itemView.findViewById(R.id.cv_course).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read at tap time, so the module matches the list as it is
                    // now, not as it was when bound.
                    ApiCallUtils.callMaterialDataFromServer(mContext, DataBase.getInstance(mContext), webServices, modulesUtilityArrayList.get(getAdapterPosition()));
                }
            });
        }
    }
}
