/*
 * Lists a course's modules, one row each, with the module's name and its completion. The module
 * list is taken from the course once, at construction. A course with no module list gets an empty
 * one, so it shows zero rows and getItemCount never reads null. Rows have no click handling.
 */
package com.torridor.newcode.fragments;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.RenvoZo.R;
import com.RenvoZo.utility.CourseUtility;
import com.RenvoZo.utility.ModulesUtility;

import java.util.ArrayList;

/**
 * The modules of one dashboard course, each with its name and completed/assigned materials.
 */
public class ChartTempMoreDetailAdapter extends RecyclerView.Adapter<ChartTempMoreDetailAdapter.ViewHolder> {

    private ArrayList<ModulesUtility> modules;

    public ChartTempMoreDetailAdapter(CourseUtility course, Context mContext) {
        // Captured once, so replacing the course's list later is not seen. Changes made to this
        // same list object show up after a notify.
        this.modules = course.getModulesUtilityArrayList() != null ? course.getModulesUtilityArrayList() : new ArrayList<ModulesUtility>();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent's context because the adapter keeps none.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chart_more_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ModulesUtility module = modules.get(position);
        holder.tvModuleName.setText(module.getModule_name());
        // e.g. "3/10"
        holder.tvModuleInfo.setText(module.getTotal_completed_material() + "/" + module.getTotal_assign_material());
    }

    @Override
    public int getItemCount() {
        return modules.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvModuleName, tvModuleInfo;

        public ViewHolder(View itemView) {
            super(itemView);
            tvModuleName = itemView.findViewById(R.id.tv_module_name);
            tvModuleInfo = itemView.findViewById(R.id.tv_module_info);
        }
    }
}
