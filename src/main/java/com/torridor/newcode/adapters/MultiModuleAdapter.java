/*
 * Binds one row per module of a course. Each row shows the module's name, a completed count, an
 * image and a download icon, and holds two nested lists. The first is a three-column grid of the
 * module's materials in SubModuleMultiModuleMaterialAdapter. The second is SubMultiModuleAdapter
 * for the module's sub-modules. The icon depends on isDownloaded, which asks
 * Utils.checkDownloadStatus about each material. One listener per row handles both the download
 * icon and the header. The icon starts Utils.downloadModule with the row's position. The header
 * opens ModuleActivity with the course position and the module id.
 */
package com.torridor.newcode.adapters;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.RenvoZo.R;
import com.RenvoZo.database.DataBase;
import com.RenvoZo.utility.MeterialUtility;
import com.RenvoZo.utility.ModulesUtility;
import com.bumptech.glide.Glide;
import com.torridor.newcode.activities.ModuleActivity;
import com.torridor.newcode.utils.Utils;

import java.util.ArrayList;

/**
 * One row per module of a course: name, completed/assigned materials, image, a download button,
 * the module's material grid and sub-module rows. The header opens the module in ModuleActivity.
 */
public class MultiModuleAdapter extends RecyclerView.Adapter<MultiModuleAdapter.ViewHolder> {
    private ArrayList<ModulesUtility> modulesUtilityArrayList;
    /**
     * The course's position is given to every material grid and to ModuleActivity as "position".
     */
    private int coursePos;
    private Context mContext;
    private DataBase mDatabase;

    public MultiModuleAdapter(ArrayList<ModulesUtility> list, int coursePos) {
        this.modulesUtilityArrayList = list;
        this.coursePos = coursePos;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The context and database are taken once, from the first row's parent. Every later row
        // reuses them.
        if (mContext == null) {
            mContext = parent.getContext();
            mDatabase = DataBase.getInstance(mContext);
        }
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_multi_module, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ModulesUtility modulesUtility = modulesUtilityArrayList.get(position);
        holder.tvModuleName.setText(modulesUtility.getModule_name());
        // The row shows completed materials over all materials. For example, 2 of 5 reads "2/5
        // completed".
        holder.tvMatInfo.setText(modulesUtility.getCompletedMaterials() + "/" + modulesUtility.getMeterialUtilityArrayList().size() + " completed");
        if (TextUtils.isEmpty(modulesUtility.getModule_image())) {
            holder.ivModule.setImageResource(R.drawable.module_default);
        } else {
            Glide.with(mContext).load(modulesUtility.getModule_image()).placeholder(R.drawable.module_default).into(holder.ivModule);
        }
        holder.ivDownload.setImageResource(isDownloaded(modulesUtility) ? R.drawable.ic_download_done : R.drawable.ic_download_not);
        // Fresh adapters are set on each bind, so a recycled row's nested lists show this module
        // and not the previous one.
        holder.rvMaterials.setAdapter(new SubModuleMultiModuleMaterialAdapter(modulesUtility.getMeterialUtilityArrayList(), coursePos, modulesUtility));
        holder.rvSubModules.setAdapter(new SubMultiModuleAdapter(mContext, modulesUtility));
    }

    /** A module counts as downloaded when every one of its materials is stored offline. */
    private boolean isDownloaded(ModulesUtility modulesUtility) {
        // The check stops at the first material not stored. For example, with three materials
        // where the second is missing, it returns false after two checks.
        for (MeterialUtility meterialUtility : modulesUtility.getMeterialUtilityArrayList()) {
            if (!Utils.checkDownloadStatus(mContext, meterialUtility, mDatabase)) {
                return false;
            }
        }
        // Reaching here means no material failed the check. A module with no materials still
        // counts as not downloaded, because the empty list gives false.
        return !modulesUtility.getMeterialUtilityArrayList().isEmpty();
    }

    @Override
    public int getItemCount() {
        return modulesUtilityArrayList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private LinearLayout llModuleHeader;
        private TextView tvModuleName, tvMatInfo;
        private ImageView ivModule, ivDownload;
        private RecyclerView rvMaterials, rvSubModules;

        public ViewHolder(View itemView) {
            super(itemView);
            llModuleHeader = itemView.findViewById(R.id.ll_module_header);
            tvModuleName = itemView.findViewById(R.id.tv_module_name);
            tvMatInfo = itemView.findViewById(R.id.tv_mat_info);
            ivModule = itemView.findViewById(R.id.iv_module);
            ivDownload = itemView.findViewById(R.id.iv_download);
            rvMaterials = itemView.findViewById(R.id.rv_materials);
            // Layout managers are set once per holder. Only the adapters change on bind.
            rvMaterials.setLayoutManager(new GridLayoutManager(itemView.getContext(), 3));
            rvSubModules = itemView.findViewById(R.id.rv_sub_modules);
            rvSubModules.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
            llModuleHeader.setOnClickListener(this);
            ivDownload.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // During removal or a pending layout the row has no position, and get(-1) would throw.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }
            ModulesUtility modulesUtility = modulesUtilityArrayList.get(getAdapterPosition());
            // The icon and the header share this listener, so the clicked view decides the action.
            if (view == ivDownload) {
                // The download service reports back with this row's position (DownloadModuleReceiver).
                Utils.downloadModule(mContext, modulesUtility, mDatabase, getAdapterPosition());
            } else {
                Intent intent = new Intent(mContext, ModuleActivity.class);
                // "position" carries the course's position, while "mod_id" picks the module within
                // that course.
                intent.putExtra("position", coursePos);
                intent.putExtra("mod_id", modulesUtility.getModule_id());
                intent.putExtra("is_link", false);
                mContext.startActivity(intent);
            }
        }
    }
}
