/*
 * Abstract base for a fragment that shows one quiz question with its options in a RecyclerView.
 * onCreate reads the question's Data_util and its position from the fragment arguments.
 * onCreateView inflates the subclass layout, binds the views, applies the subclass layout manager
 * and then calls init. setOptionsList needs dataUtil, so it works only after onCreate has run.
 */
package com.torridor.newcode.quiz.fragments.base;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.RenvoZo.R;
import com.RenvoZo.quiz.Data_util;

import java.util.ArrayList;

public abstract class QuizBaseFragment extends Fragment {
   /**
    * Argument key for the Serializable Data_util; onCreate casts the value without checking its
    * type.
    */
   public static final String DATA_KEY = "questionData";
   public static final String DATA_POSITION = "pos";

    protected Data_util dataUtil;
    protected Bundle bundle;
    protected ArrayList<String> optionsList = new ArrayList();

    protected int pos;

    @BindView(R.id.textQuestion)
    public TextView txtQuestion;

    @BindView(R.id.recyclerQuestions)
    public RecyclerView recyclerView;

    /**
     * Holds the host Context only when it implements OptionSelectedListener; otherwise it stays
     * null and the cast failure is just printed.
     */
    protected OptionSelectedListener mListener;

    public interface OptionSelectedListener {
        void onOptionSelected();
        void onNothingSelected();
    }

    @BindDimen(R.dimen.text_size)
    int dimen;

    public QuizBaseFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            mListener = (OptionSelectedListener) context;
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment created without arguments gets null here, and the next line then throws
        // NullPointerException.
        bundle = getArguments();
        dataUtil = (Data_util) bundle.getSerializable( DATA_KEY);
        pos = bundle.getInt( DATA_POSITION);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view;
        // When a subclass returns 0, no view is created, and binding, the layout manager and init
        // are all skipped.
        if (getLayoutID() != 0) {
            view = inflater.inflate(getLayoutID(), container, false);

            // Binding fills txtQuestion, recyclerView and dimen, so it must come before
            // recyclerView is touched.
            ButterKnife.bind(this, view);


            recyclerView.setLayoutManager(getLayoutManager());

            // Runs last, so subclasses can rely on bound views and an attached layout manager.
            init();
        } else
            view = null;

        return view;
    }


    /**
     * Keeps the caller's list and appends to it, so the caller sees the options too; existing
     * entries stay. Options 1 and 2 are always added, while 3 and 4 are added only when non-empty.
     * For example, option3 "" and option4 "x" give three entries, and calling this twice adds them
     * all again.
     */
    public void setOptionsList(ArrayList<String> optionsList) {
        this.optionsList = optionsList;

        optionsList.add(dataUtil.getOption1());
        optionsList.add(dataUtil.getOption2());

        if (!TextUtils.isEmpty(dataUtil.getOption3())) {
            optionsList.add(dataUtil.getOption3());
        }

        if (!TextUtils.isEmpty(dataUtil.getOption4())) {
            optionsList.add(dataUtil.getOption4());
        }
    }

    public abstract int getLayoutID();

    public abstract LinearLayoutManager getLayoutManager();

    public abstract void init();

}
