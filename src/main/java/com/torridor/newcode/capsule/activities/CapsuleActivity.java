/*
 * Shows a capsule module's materials in a ViewPager, with Prev, Open and Next buttons and an "n /
 * total" label. onCreate reads the material list, the prepared capsule list and the course name
 * from the intent extras, then positions the pager. onPageSelected keeps the label and the button
 * states in step with the shown page. The page count follows the material list alone; the capsule
 * list only supplies a title where its entry at the same index has the same material id.
 */
package com.torridor.newcode.capsule.activities;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.RenvoZo.R;
import com.RenvoZo.database.DataBase;
import com.RenvoZo.utility.MeterialUtility;
import com.torridor.newcode.capsule.model.Capsule;
import com.torridor.newcode.server.MaterialOpenController;
import com.torridor.newcode.utils.APIUtility;
import com.torridor.newcode.utils.Utils;

import java.util.ArrayList;

/**
 * Plays a capsule module: one page per material, in order, with the page IntroductionActivity
 * prepared for it. It starts at the first material not seen yet ("Start over" set them all to
 * "0"), and "Open material" opens the shown one.
 */
public class CapsuleActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {
    private ViewPager viewPager;
    private TextView tvPageNo;
    private Button btnPrev, btnOpen, btnNext;
    /**
     * The materials in page order; a pager position is an index into this list.
     */
    private ArrayList<MeterialUtility> mList;
    /**
     * May be null or shorter than mList. Its entries are only used when their material id matches.
     */
    private ArrayList<Capsule> mCapsuleList;
    private String mCourseName;
    private MaterialOpenController materialOpenController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capsule);
        Bundle bundle = getIntent().getExtras();
        mList = (ArrayList<MeterialUtility>) bundle.getSerializable("meterial_list");
        mCapsuleList = bundle.getParcelableArrayList("capsuleList");
        mCourseName = bundle.getString("courseName");

        Toolbar toolbar = findViewById(R.id.toolbarCapsule);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        viewPager = findViewById(R.id.vp_capsule);
        tvPageNo = findViewById(R.id.tv_page_no);
        btnPrev = findViewById(R.id.btn_prev);
        btnOpen = findViewById(R.id.btn_open);
        btnNext = findViewById(R.id.btn_next);
        btnPrev.setOnClickListener(this);
        btnOpen.setOnClickListener(this);
        btnNext.setOnClickListener(this);
        // Built once and reused for every Open tap.
        materialOpenController = new MaterialOpenController(this, APIUtility.getMixPanelManager(this), DataBase.getInstance(this));

        viewPager.setAdapter(new CapsulePagerAdapter());
        viewPager.addOnPageChangeListener(this);
        // Looks for the first material whose seen count is exactly "0"; if there is none, the
        // pager starts at 0. For example, seen counts "2", "1", "0", "0" start at index 2, which
        // shows "3 / 4".
        int start = 0;
        for (int i = 0; i < mList.size(); i++) {
            if ("0".equals(mList.get(i).getSeen_count())) {
                start = i;
                break;
            }
        }
        viewPager.setCurrentItem(start);
        // ViewPager only calls onPageSelected when the item differs from the current one, so a
        // start of 0 would leave the label and buttons unset. Calling it directly covers that
        // case, and a repeat call for the same page does no harm.
        onPageSelected(viewPager.getCurrentItem());
    }

    @Override
    protected void onStart() {
        super.onStart();
        // setUpToolbar needs the support action bar, which onCreate has set before onStart runs.
        setUpToolbar();
    }

    @Override
    public String getToolbarTitle() {
        return mCourseName;
    }

    @Override
    public void onClick(View v) {
        // ViewPager clamps out-of-range items to the first or last page. The buttons disabled at
        // each end also keep Prev and Next from stepping past them.
        int current = viewPager.getCurrentItem();
        if (v == btnPrev) {
            viewPager.setCurrentItem(current - 1);
        } else if (v == btnNext) {
            viewPager.setCurrentItem(current + 1);
        } else if (v == btnOpen && mList.size() > 0) {
            materialOpenController.openMaterial(mList.get(current), true, false, true);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Positions start at 0, so position 1 of 5 materials shows "2 / 5". An empty list shows "0
        // / 0".
        tvPageNo.setText((mList.isEmpty() ? 0 : position + 1) + " / " + mList.size());
        btnPrev.setEnabled(position > 0);
        // Next is disabled on the last page. With an empty list, size minus one is -1, so both
        // buttons end up disabled.
        btnNext.setEnabled(position < mList.size() - 1);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /** A material's page shows the title its capsule was prepared with, when there is one. */
    private class CapsulePagerAdapter extends PagerAdapter {

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            MeterialUtility meterialUtility = mList.get(position);
            View layout = LayoutInflater.from(CapsuleActivity.this).inflate(R.layout.item_pager_header, container, false);
            String title = meterialUtility.getTitle();
            // The capsule list is indexed like mList but may hold empty or mismatched entries. The
            // id check keeps such an entry from replacing the material's own title.
            if (mCapsuleList != null && position < mCapsuleList.size()
                    && meterialUtility.getMaterial_id().equals(mCapsuleList.get(position).getMaterial_id())) {
                title = mCapsuleList.get(position).getTitle();
            }
            ((TextView) layout.findViewById(R.id.tv_name)).setText(title);
            ((TextView) layout.findViewById(R.id.tv_info)).setText(meterialUtility.getMaterial_type() + "\n" + meterialUtility.getDescription());
            Utils.setMaterialImage(CapsuleActivity.this, meterialUtility, (ImageView) layout.findViewById(R.id.iv_image));
            container.addView(layout);
            return layout;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
