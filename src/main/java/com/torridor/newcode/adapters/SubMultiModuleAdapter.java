/*
 * Lists the sub-modules of one module as cards that show each sub-module's name, and opens
 * SubModuleActivity for the card that is tapped. The constructor reads the sub-module list, course
 * position and module id from the ModulesUtility once. Binding, counting and the click handler all
 * index that same list by adapter position. The context given to the constructor is used both to
 * inflate rows and to start the activity.
 */
package com.torridor.newcode.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.RenvoZo.R;
import com.RenvoZo.WebServices.WebServices;
import com.RenvoZo.database.DataBase;
import com.RenvoZo.utility.ModulesUtility;
import com.torridor.newcode.activities.SubModuleActivity;
import com.torridor.newcode.models.SubModuleModel;

import java.util.List;

public class SubMultiModuleAdapter extends RecyclerView.Adapter<SubMultiModuleAdapter.ViewHolder> {
    /**
     * This may be null when the constructor receives no context; onCreateViewHolder then fills it
     * from the parent view.
     */
    private Context mContext;
    private List<SubModuleModel> subModuleModelList;
    private DataBase mDatabase;
    private WebServices webServices;
    private String modId;
    private String apiUrl;
    private ModulesUtility modulesUtility;
    private int coursePos;

    /**
     * Adapter for the sub-modules of one module. Every row opens SubModuleActivity with the same
     * course position and module id, and only the sub-module id differs.
     */
    public SubMultiModuleAdapter(Context mContext, ModulesUtility modulesUtility) {
        this.modulesUtility = modulesUtility;
        this.mContext = mContext;
        // Only the reference is kept, so binds and clicks read whatever the ModulesUtility list
        // holds at that moment. The list must be non-null before getItemCount is first called.
        subModuleModelList=modulesUtility.getSubModuleArraylist();
        coursePos=modulesUtility.getCourse_pos();
        modId=modulesUtility.getModule_id();
    }

    @Override
    public SubMultiModuleAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Falls back to the RecyclerView's context when none was supplied. That context is later
        // used to start SubModuleActivity.
        if(mContext==null){
            mContext = parent.getContext();
            mDatabase = DataBase.getInstance(mContext);
            webServices=new WebServices();
        }
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_sub_module_layout , parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final SubMultiModuleAdapter.ViewHolder holder, int position) {
        if(holder!=null && position>=0) {
            SubModuleModel subModuleModel = subModuleModelList.get(position);
            if (subModuleModel != null) {
                holder.tvSubModuleName.setText(subModuleModel.getSub_module_name());


            }
        }

    }
    @Override
    public int getItemCount() {
        return subModuleModelList.size();
    }



    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private CardView cvSubModule;
        private TextView tvSubModuleName;

        public ViewHolder(View itemView) {
            super(itemView);
            findViews(itemView);
        }

        private void findViews(View itemView) {
            tvSubModuleName = (TextView) itemView.findViewById(R.id.tv_submodule_name);
            cvSubModule=(CardView) itemView.findViewById(R.id.cv_sub_module);
            // The card and the whole item share one listener. Only a click on the card starts
            // SubModuleActivity.
            cvSubModule.setOnClickListener(this);
            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.cv_sub_module: {
                        // getAdapterPosition returns NO_POSITION while the row is being removed or
                        // is not yet laid out. Breaking here avoids calling get(-1) on the list.
                        int adapterPos = getAdapterPosition();
                        if (adapterPos == RecyclerView.NO_POSITION) {
                            break;
                        }
                        Intent intent = new Intent(mContext, SubModuleActivity.class);
                        intent.putExtra("position",coursePos);
                        intent.putExtra("mod_id",modId);
                        intent.putExtra("sub_mod_id",subModuleModelList.get(adapterPos).getSub_module_id());
                        intent.putExtra("is_link",false);
                        mContext.startActivity(intent);

                        break;
                    }
                }

            // This runs after the switch, so a click on either the card or the item rebinds the
            // row.
            notifyItemChanged(getAdapterPosition());
        }


    }

}
