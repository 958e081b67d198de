/*
 * Feeds a list of modules into a RecyclerView using two row kinds, chosen per item by module type.
 * Modules whose type is "CAPSULE", in any letter case, use a compact tappable row. Tapping one
 * passes that module to the listener's onCapsuleClicked. Every other module gets an expandable row
 * showing its material count, name, completion percentage, image and, only while the module is
 * selected, a nested list of its materials. Tapping the expandable row flips the selection stored
 * on the module itself, may start an asynchronous load through Utils, and then rebinds the row.
 * Both holders share setProgressBarColor to tint their bars by completion.
 */
package com.torridor.newcode.newdes.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.LayerDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.RenvoZo.R;
import com.RenvoZo.WebServices.WebServices;
import com.RenvoZo.database.DataBase;
import com.RenvoZo.utility.CourseUtility;
import com.RenvoZo.utility.MeterialUtility;
import com.RenvoZo.utility.ModulesUtility;
import com.bumptech.glide.Glide;
import com.torridor.newcode.adapters.NewModuleMaterialAdapter;
import com.torridor.newcode.models.Training;
import com.torridor.newcode.quiz.adapter.base.BaseRecyclerListener;
import com.torridor.newcode.utils.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

/**
 * mList is the shared module list. The holders read from it by adapter position, and it is also
 * handed to the asynchronous load.
 */
public class TMSExpandableRecyclerAdapter extends BaseRecyclerAdapter<ModulesUtility, TMSExpandableRecyclerAdapter.ItemClickListener, BaseRecyclerHolder> {

    public interface ItemClickListener extends BaseRecyclerListener {
        public void onCapsuleClicked(ModulesUtility modulesUtility);
    }

    Context mContext;
    WebServices mWebservies;
    Training training;
    DataBase dataBase;
    CourseUtility courseUtility;

    public TMSExpandableRecyclerAdapter(Context context, WebServices webservies, Training training, ArrayList<ModulesUtility> modulePortal, DataBase dataBase, CourseUtility courseUtility, ItemClickListener itemClick, LayoutInflater inflater) {
        super(modulePortal, itemClick, inflater);
        mContext = context;
        mWebservies = webservies;
        this.training = training;
        this.dataBase = dataBase;
        this.courseUtility = courseUtility;
    }

    @Override
    public int getLayoutID(int type) {
        return R.layout.item_multimodule_list_screen;
    }
    @Override
    public BaseRecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type 1 is what getItemViewType returns for capsule modules, and any other value
        // falls through to the expandable row.
        if (viewType == 1) {
            View capsuleView = layoutInflater.inflate(R.layout.item_capsule_module_new, parent, false);
            return new CapsuleHolder(capsuleView, listener);
        }
        View view = layoutInflater.inflate(R.layout.tms_item_multimodule_list_screen, parent, false);
        return new ParentHolder(view, listener);
    }

    @Override
    public int getItemViewType(int position) {
        ModulesUtility modulesUtility = mList.get(position);
        if (modulesUtility.getModule_type().equalsIgnoreCase("CAPSULE")) {
            return 1;
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(BaseRecyclerHolder holder, int position) {
        // The type is recomputed from the item, so the cast always matches the holder created for
        // that position's type.
        if (getItemViewType(position) != 1) {
            ((ParentHolder) holder).bind(mList.get(position));
        } else {
            ((CapsuleHolder) holder).bind(mList.get(position));
        }
    }


    /**
     * Expandable module row. Its expanded or collapsed state is not kept here but read from the
     * module's isSelected flag on each bind.
     */
    class ParentHolder extends BaseRecyclerHolder<ModulesUtility, ItemClickListener> implements View.OnClickListener {

        @BindView(R.id.textView5)
        TextView txtName;
        @BindView(R.id.progressModule)
        ProgressBar progressBar;
        @BindView(R.id.tv_mat_info)
        TextView tvMatInfo;
        @BindView(R.id.textExp)
        ImageView txtBtn;
        @BindView(R.id.recyclerMaterial)
        RecyclerView recyclerView;
        @BindView(R.id.imgMod)
        CircleImageView modImg;
        @BindView(R.id.tv_comp_label)
        TextView tvCompletionPer;
        @BindView(R.id.vw_divider)
        View viewDivider;
        @BindView(R.id.rl_module_space)
        RelativeLayout rlModuleSpace;
        NewModuleMaterialAdapter adapter;

        public ParentHolder(View itemView, ItemClickListener listener) {
            super(itemView, listener);
            // The nested list is vertical and its layout manager is set once per holder. Each bind
            // only swaps the adapter.
            recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
            rlModuleSpace.setOnClickListener(this);
        }

        @Override
        public void bind(ModulesUtility mutility) {
            // Starts empty so a collapsed module's nested list shows no rows.
            ArrayList<MeterialUtility> meterialUtilities = new ArrayList<>();
            if (mutility != null && mutility.getMeterialUtilityArrayList() != null) {
                int size = mutility.getMeterialUtilityArrayList().size();
                // Singular and plural text are chosen by count, e.g. 3 gives "This module has 3
                // materials" and 1 gives "...1 material". An empty or null list uses INVISIBLE
                // rather than GONE, so the row keeps its layout space.
                if (size > 1) {
                    tvMatInfo.setVisibility(View.VISIBLE);
                    tvMatInfo.setText("This module has " + mutility.getMeterialUtilityArrayList().size()+ " materials");
                } else if (size == 1) {
                    tvMatInfo.setText("This module has " + mutility.getMeterialUtilityArrayList().size()+ " material");
                    tvMatInfo.setVisibility(View.VISIBLE);
                } else {
                    tvMatInfo.setVisibility(View.INVISIBLE);
                }
            } else {
                tvMatInfo.setVisibility(View.INVISIBLE);
            }
            txtName.setText(mutility.getModule_name());
            // The percentage is shown as stored with " %" appended, e.g. "45" becomes "45 %".
            tvCompletionPer.setText(mutility.getCompletion_per() + " %");
            String imagePath = mutility.getModule_image();
            if (TextUtils.isEmpty(imagePath)) {
                modImg.setImageResource(R.drawable.module_default);
            } else {
                Glide.with(itemView.getContext())
                        .load(mutility.getModule_image())
                        .placeholder(R.mipmap.ic_launcher)
                        .into(modImg);
            }
            // Only a selected module hands its real material list to the nested adapter. The arrow
            // icon points up when expanded and down when collapsed.
            if (mutility.isSelected()) {
                meterialUtilities = mutility.getMeterialUtilityArrayList();
                txtBtn.setImageResource(R.drawable.ic_arrow_up_black_24dp);
            } else {
                txtBtn.setImageResource(R.drawable.ic_arrow_down_black_24dp);
            }
            // The completion string is parsed as an integer for both the bar and its tint. An
            // empty value leaves the bar untouched, so it keeps whatever a recycled row last
            // showed.
            if (!TextUtils.isEmpty(mutility.getCompletion_per())) {
                progressBar.setProgress(Integer.parseInt(mutility.getCompletion_per()));
                setProgressBarColor(progressBar, Integer.parseInt(mutility.getCompletion_per()));
            }
            // A new nested adapter is built on every bind, so expanding or collapsing takes effect
            // on the next rebind.
            adapter = new NewModuleMaterialAdapter(meterialUtilities);
            recyclerView.setAdapter(adapter);
        }

        @Override
        public void onClick(View view) {
            // Only the rlModuleSpace area triggers this, because the constructor registers the
            // listener on that view alone.
            ModulesUtility utility = mList.get(getAdapterPosition());

            if (utility.isSelected()) {
                utility.setSelected(false);
            } else {
                utility.setSelected(true);
            }
            // A non-null but empty material list starts a load through Utils with the module name,
            // this adapter and mList. A null list skips the load, and a list that already has
            // items is just toggled.
            if(utility.getMeterialUtilityArrayList() != null) {
                if (utility.getMeterialUtilityArrayList().size() == 0) {
                    Utils.getAsyncAssignTMSCourse(mContext, mWebservies, training, utility.getModule_name(), courseUtility, dataBase, TMSExpandableRecyclerAdapter.this, mList);
                }
            }
            // Rebinding the row applies the new selection, and with it the arrow icon and the
            // nested list contents.
            notifyItemChanged(getAdapterPosition());
        }
    }

    /**
     * Compact capsule row. The whole item view is clickable and the tap is forwarded to the
     * listener instead of expanding.
     */
    class CapsuleHolder extends BaseRecyclerHolder<ModulesUtility, ItemClickListener> implements View.OnClickListener {

        @BindView(R.id.textView5)
        TextView txtName;
        @BindView(R.id.progressModule)
        ProgressBar progressBar;
        @BindView(R.id.imageCap)
        ImageView imgCap;

        public CapsuleHolder(View itemView, ItemClickListener listener) {
            super(itemView, listener);
            itemView.setOnClickListener(this);
        }

        @Override
        public void bind(ModulesUtility modulesUtility) {
            txtName.setText(modulesUtility.getModule_name());
            // The bar is set here only for a non-null, non-empty completion string and set again
            // with its tint further down under the same condition.
            if (modulesUtility.getCompletion_per() != null && !TextUtils.isEmpty(modulesUtility.getCompletion_per())) {
                progressBar.setProgress(Integer.parseInt(modulesUtility.getCompletion_per()));
            }
            String imagePath = modulesUtility.getModule_image();
            if (TextUtils.isEmpty(imagePath)) {
                imgCap.setImageResource(R.drawable.module_default);
            } else {
                // Unlike the expandable row, no placeholder is set, so the view stays empty until
                // the image loads.
                Glide.with(itemView.getContext())
                        .load(modulesUtility.getModule_image())
                        .into(imgCap);
            }
            if (!TextUtils.isEmpty(modulesUtility.getCompletion_per())) {
                progressBar.setProgress(Integer.parseInt(modulesUtility.getCompletion_per()));
                setProgressBarColor(progressBar, Integer.parseInt(modulesUtility.getCompletion_per()));
            }
        }

        @Override
        public void onClick(View view) {
            listener.onCapsuleClicked(mList.get(getAdapterPosition()));
        }
    }

    /**
     * Assumes the bar's progress drawable is a LayerDrawable whose layer with id progressshape is
     * a ClipDrawable, or the casts fail. SRC_IN recolors that layer while keeping its clipped
     * shape. One color is used for exactly 0, one for exactly 100, and one for every other value,
     * e.g. 45.
     */
    public static void setProgressBarColor(ProgressBar progressBar, int per) {
        LayerDrawable pgDrawable = (LayerDrawable) progressBar.getProgressDrawable();
        ClipDrawable firstBar = (ClipDrawable) pgDrawable.findDrawableByLayerId(R.id.progressshape);

        if (per == 0) {
            firstBar.setColorFilter(Color.parseColor("#e0e0e0"), PorterDuff.Mode.SRC_IN);
        } else if (per == 100) {
            firstBar.setColorFilter(Color.parseColor("#388e3c"), PorterDuff.Mode.SRC_IN);
        } else {
            firstBar.setColorFilter(Color.parseColor("#d5d500"), PorterDuff.Mode.SRC_IN);
        }
    }


}
