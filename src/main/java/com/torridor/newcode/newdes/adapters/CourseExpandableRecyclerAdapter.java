/*
 * Shows a list of courses as rows. Each row has its name, a completion label, a module count, a
 * progress bar tinted by percentage and a nested list of its modules built with ModuleItemAdapter.
 * View type 1 selects a capsule row and any other type a course row; onCreateViewHolder,
 * getLayoutID and onBindViewHolder must agree on this mapping. The listener passed in serves
 * everything: module clicks reach it through the nested adapter and capsule clicks through
 * onCapsuleClicked. Clicking a course row toggles its selected flag and redraws that row.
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
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.RenvoZo.R;
import com.RenvoZo.utility.CourseUtility;
import com.RenvoZo.utility.ModulesUtility;
import com.RenvoZo.utility.Utility;
import com.torridor.newcode.quiz.adapter.base.BaseRecyclerListener;

import java.util.ArrayList;

public class CourseExpandableRecyclerAdapter extends BaseRecyclerAdapter<CourseUtility, CourseExpandableRecyclerAdapter.ItemClickListener, BaseRecyclerHolder> {
    /**
     * Holds only the most recently inflated row; each holder keeps its own reference, so this
     * field is overwritten on every creation.
     */
    View view;

    public CourseExpandableRecyclerAdapter(ArrayList<CourseUtility> list, ItemClickListener listener, LayoutInflater inflater) {
        super(list, listener, inflater);
    }

    @Override
    public BaseRecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        switch (viewType) {
            case 1:
                view = layoutInflater.inflate(R.layout.item_capsule_module_new, parent, false);
                return new CapsuleHolder(view, listener);
            default:
                view = layoutInflater.inflate(R.layout.title_item_course_layout, parent, false);
                return new ParentHolder(view, listener);
        }

    }

    @Override
    public int getLayoutID(int pos) {
        if (getItemViewType(pos) == 1) {
            return R.layout.item_capsule_module_new;
        } else {
            return R.layout.title_item_course_layout;
        }
    }

    @Override
    public void onBindViewHolder(BaseRecyclerHolder holder, int position) {

        if (getItemViewType(position) != 1) {
            ParentHolder viewHolder = (ParentHolder) holder;
            viewHolder.bind(mList.get(position));
        } else {
            CapsuleHolder capsuleHolder = (CapsuleHolder) holder;
            capsuleHolder.bind(mList.get(position));
        }


    }

    /**
     * The percentage picks one of three tints for the clip layer with id progressshape: one for
     * exactly 0, one for exactly 100, and a third for any other value, including values below 0 or
     * above 100. For example, 45 gets the third tint. The progress drawable must be a
     * LayerDrawable with a ClipDrawable under that id, or a cast throws ClassCastException.
     */
    public static void setProgressBarColor(ProgressBar pb, int per) {
        LayerDrawable drawable = (LayerDrawable) pb.getProgressDrawable();
        ClipDrawable d = (ClipDrawable) drawable.findDrawableByLayerId(R.id.progressshape);
        switch (per) {
            case 0:
                d.setColorFilter(Color.parseColor("#e0e0e0"), PorterDuff.Mode.SRC_IN);
                break;
            case 100:
                d.setColorFilter(Color.parseColor("#02c39a"), PorterDuff.Mode.SRC_IN);
                break;
            default:
                d.setColorFilter(Color.parseColor("#ffc71e"), PorterDuff.Mode.SRC_IN);
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    class ParentHolder extends BaseRecyclerHolder<CourseUtility, ItemClickListener> implements View.OnClickListener {
        @BindView(R.id.tv_course_name)
        TextView txtCourseName;
        @BindView(R.id.pb_course)
        ProgressBar progressBar;
        @BindView(R.id.rv_module)
        RecyclerView recyclerView;
        @BindView(R.id.ll_course)
        LinearLayout llCourse;
        @BindView(R.id.tv_comp_label)
        TextView tvCompLabel;
        @BindView(R.id.ll_parent_course)
        LinearLayout cvParentCourse;
        @BindView(R.id.tv_mod_info)
        TextView tvModInfo;
        ModuleItemAdapter moduleItemAdapter;

        public ParentHolder(View itemView, ItemClickListener listener) {
            super(itemView, listener);
            // Each course row gets its own vertical layout manager once, when the holder is
            // created, because one LayoutManager cannot serve two RecyclerViews; bind only swaps
            // the adapter.
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(itemView.getContext());
            recyclerView.setLayoutManager(layoutManager);
            llCourse.setOnClickListener(this);

            cvParentCourse.setOnClickListener(this);


        }

        @Override
        public void bind(CourseUtility courseUtility) {
            ArrayList<ModulesUtility> modulesUtilities = courseUtility.getModulesUtilityArrayList();
            txtCourseName.setText(courseUtility.getCourse_name());

            // A dropbox course, matched ignoring case, is set to "100" in the model object itself,
            // so the label, the bar and any other reader of this object see it as finished.
            if (!TextUtils.isEmpty(courseUtility.getCourse_type())) {
                if (courseUtility.getCourse_type().equalsIgnoreCase("dropbox")) {
                    courseUtility.setCompletion_per("100");
                }
            }
            tvCompLabel.setText(courseUtility.getCompletion_per() + " % Finished");
            // A value of "1" gives "1 Module", and any other value such as "3" gives "3 Modules".
            // An empty value or the literal text "null" clears the field, so a recycled row keeps
            // no old count.
            if (TextUtils.isEmpty(courseUtility.getModule_size()) == false && !courseUtility.getModule_size().equalsIgnoreCase("null")) {
                if (courseUtility.getModule_size().equalsIgnoreCase("1")) {
                    tvModInfo.setText(courseUtility.getModule_size() + " Module");
                } else {
                    tvModInfo.setText(courseUtility.getModule_size() + " Modules");
                }
            } else {
                tvModInfo.setText("");
            }
            cvParentCourse.setBackgroundColor(Color.TRANSPARENT);
            // An empty completion leaves the bar as a recycled row last showed it. A non-empty one
            // must be an integer, or parseInt throws NumberFormatException; for example, "60" sets
            // progress 60 and the third tint.
            if (!TextUtils.isEmpty(courseUtility.getCompletion_per())) {
                progressBar.setProgress(Integer.parseInt(courseUtility.getCompletion_per()));
                setProgressBarColor(progressBar, Integer.parseInt(courseUtility.getCompletion_per()));
            }


            // The cast holds for any listener this adapter accepts, because ItemClickListener
            // below extends the module adapter's listener type. A new nested adapter is built on
            // every bind.
            moduleItemAdapter = new ModuleItemAdapter(modulesUtilities, (ModuleItemAdapter.ItemClickListener) this.listener, layoutInflater);
            recyclerView.setAdapter(moduleItemAdapter);

        }

        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.ll_parent_course) {
                CourseUtility expListModel = mList.get(getAdapterPosition());
                // The listener is passed as the Context, so whatever implements ItemClickListener
                // here must also be a Context or the cast throws. Only the container with id
                // ll_parent_course gets here. selectItems receives the item before its flag is
                // flipped, and notifyItemChanged then rebinds the row.
                Utility.selectItems((Context) listener, mList.get(getAdapterPosition()), getAdapterPosition(), true);
                if (expListModel.isSelected()) {
                    expListModel.setSelected(false);
                } else {
                    expListModel.setSelected(true);
                }
                notifyItemChanged(getAdapterPosition());
            }
        }


    }

    class CapsuleHolder extends BaseRecyclerHolder<CourseUtility, ItemClickListener> implements View.OnClickListener {
        @BindView(R.id.textView5)
        TextView txtName;
        @BindView(R.id.imageCap)
        ImageView imgCap;
        @BindView(R.id.progressModule)
        ProgressBar progressBar;


        public CapsuleHolder(View itemView, ItemClickListener listener) {
            super(itemView, listener);
            itemView.setOnClickListener(this);
        }


        @Override
        public void bind(CourseUtility item) {
            txtName.setText(item.getCourse_name());
            if (item.getCompletion_per() != null && !TextUtils.isEmpty(item.getCompletion_per())) {
                progressBar.setProgress(Integer.parseInt(item.getCompletion_per()));
            }
            if (!TextUtils.isEmpty(item.getCompletion_per())) {
                progressBar.setProgress(Integer.parseInt(item.getCompletion_per()));
                setProgressBarColor(progressBar, Integer.parseInt(item.getCompletion_per()));
            }
        }

        @Override
        public void onClick(View view) {
            listener.onCapsuleClicked(mList.get(getAdapterPosition()));
        }
    }

    /**
     * One listener serves both row kinds: course capsule clicks here and module clicks through the
     * parent interface. The two onCapsuleClicked methods differ only in parameter type, so
     * implementers must provide both.
     */
    public interface ItemClickListener extends BaseRecyclerListener, ModuleItemAdapter.ItemClickListener {
        void onCapsuleClicked(CourseUtility utility);

        @Override
        void onCapsuleClicked(ModulesUtility utility);
    }
}
