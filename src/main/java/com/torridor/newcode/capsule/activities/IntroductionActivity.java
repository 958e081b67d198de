/*
 * Introduction screen for a module's capsule: it reads the module and course name from the
 * launching intent, shows the module info as a one-page pager, and starts loading the module's
 * materials before the user moves on. Videos go straight to FetchContent.playVideo. Short content
 * and quizzes go through MaterialOpenController, whose success callback hands them to FetchContent
 * with their index in mList. FetchContent is built with the same mList and mCapsuleList references
 * that are later put in the bundle for CapsuleActivity. The first material's seen count picks the
 * Start button or the Resume/Start over pair, and any press opens CapsuleActivity and finishes
 * this screen.
 */
package com.torridor.newcode.capsule.activities;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.RenvoZo.R;
import com.RenvoZo.WebServices.WebServices;
import com.RenvoZo.database.DataBase;
import com.RenvoZo.mixpanalManager.MixPanelManager;
import com.RenvoZo.utility.MeterialUtility;
import com.RenvoZo.utility.ModulesUtility;
import com.torridor.newcode.capsule.adapter.IntroPagerAdapter;
import com.torridor.newcode.capsule.model.Capsule;
import com.torridor.newcode.capsule.model.Intro;
import com.torridor.newcode.capsule.utils.FetchContent;
import com.torridor.newcode.customviews.CustomButton;
import com.torridor.newcode.server.MaterialOpenController;
import com.torridor.newcode.utils.APIUtility;

import java.util.ArrayList;

public class IntroductionActivity extends BaseActivity implements View.OnClickListener,ViewPager.OnPageChangeListener{
    @BindView(R.id.start)
    Button btnIntro;
    @BindView(R.id.viewPagerIntro)
    ViewPager viewPager;
    @BindView(R.id.toolbarIntro)
    Toolbar toolbar;
    @BindView(R.id.btn_resume)
    CustomButton btnResume;
    @BindView(R.id.bt_startover)
    CustomButton btnStartover;
    @BindView(R.id.ll_start)
    LinearLayout linearStart;
    /**
     * Set in moveToNextScreen and never cleared, so a second tap cannot launch CapsuleActivity
     * twice before this screen finishes.
     */
    private boolean isStartPressed;


    ModulesUtility modulesUtility;
    DataBase dataBase;
    ArrayList<MeterialUtility> mList;
    String mCourseName;
    String mModuleName;
    ArrayList<Capsule> mCapsuleList = new ArrayList<Capsule>();
    ArrayList<Intro> introList = new ArrayList<Intro>();
    MixPanelManager mixPanelManager;
    WebServices webServices;
    FetchContent fetchContent;
    Bundle bundle;
    MaterialOpenController materialOpenController;
    /**
     * Routes a successfully opened material by type; indexOf returns -1 if the object is not in
     * mList, and types other than QUIZ and CONTENTINSHORT are dropped.
     */
    private MaterialOpenController.DownloadMaterialListener downloadMaterialListener=new MaterialOpenController.DownloadMaterialListener() {
        @Override
        public void onSuccess(MeterialUtility meterialUtility) {
            if(meterialUtility.getMaterial_type().equalsIgnoreCase("QUIZ"))
            {
                fetchContent.fetchQuizData(mList.indexOf(meterialUtility),meterialUtility);
            }
            if(meterialUtility.getMaterial_type().equalsIgnoreCase("CONTENTINSHORT"))
            {
                fetchContent.fetchContentInShorts(mList.indexOf(meterialUtility),meterialUtility);
            }

        }
    };

    /**
     * Order matters: getIntentData must fill mList, modulesUtility and mModuleName before
     * FetchContent and setViewPager use them, and both helpers must exist before setData calls
     * them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_introduction);
        ButterKnife.bind(this);
        getIntentData();
        setToolbarColor();
        dataBase=DataBase.getInstance(this);
        mixPanelManager= APIUtility.getMixPanelManager(this);
        webServices=new WebServices();
        fetchContent=new FetchContent(this,dataBase,mList,mCapsuleList);
        materialOpenController=new MaterialOpenController(this,mixPanelManager,dataBase);
        setViewPager(viewPager);
        setData();

        btnIntro.setOnClickListener(this);
        btnResume.setOnClickListener(this);
        btnStartover.setOnClickListener(this);
        viewPager.addOnPageChangeListener(this);

        showHideUIPauseResume();
    }

    /**
     * Only the first material decides: a seen count of exactly "0" shows the single start button,
     * while any other value, including an empty one, shows resume and start over. An empty or null
     * list leaves both as the layout defines them.
     */
    private void showHideUIPauseResume() {
        if(mList!=null && mList.size()>0) {
            if (!TextUtils.isEmpty(mList.get(0).getSeen_count())&&mList.get(0).getSeen_count().equalsIgnoreCase("0")) { //seen_count== 0
                linearStart.setVisibility(View.GONE);
                btnIntro.setVisibility(View.VISIBLE);

            } else {
                linearStart.setVisibility(View.VISIBLE);
                btnIntro.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public String getToolbarTitle() {
        return getString(R.string.capsule);
    }

    @Override
    protected void onStart() {
        super.onStart();
        setUpToolbar();
    }

    @Override
    public void onClick(View v) {

        // && binds tighter than ||, so this reads (intro and not pressed) or (resume and not
        // pressed).
        if(v==btnIntro && !isStartPressed  || v==btnResume && !isStartPressed) {
            moveToNextScreen();

        } else if(v==btnStartover && !isStartPressed) {
            if(mList!=null && mList.size()>0) {
                // Start over resets every material's seen count to "0" in place on mList before
                // the same list is bundled for CapsuleActivity.
                for (int i = 0; i < mList.size(); i++) {
                    mList.get(i).setSeen_count("0");
                }
            }

            moveToNextScreen();
        }
    }

    private void moveToNextScreen() {
        isStartPressed=true;
        Intent intent=new Intent(this, CapsuleActivity.class);
        Bundle bundle=new Bundle();
        bundle.putSerializable("meterial_list",mList);
        bundle.putParcelableArrayList("capsuleList",mCapsuleList);
        bundle.putString("courseName",mCourseName);
        intent.putExtras(bundle);
        startActivity(intent);
        // Finishing removes this screen from the back stack, so going back from CapsuleActivity
        // does not return here.
        finish();
    }

    /**
     * Expects the intent extras to carry a ModulesUtility under "module"; the module name and
     * material list are both read from it.
     */
    private void getIntentData() {
        bundle=getIntent().getExtras();
        modulesUtility=(ModulesUtility)bundle.get("module");
        mCourseName=bundle.getString("courseName");
        mModuleName=modulesUtility.getModule_name();
        mList=modulesUtility.getMeterialUtilityArrayList();
    }
    /**
     * Walks every material once; types other than VIDEO, CONTENTINSHORT and QUIZ are not loaded
     * here.
     */
    public void setData() {
        for(int i=0;i<mList.size();i++) {
            String materialType=mList.get(i).getMaterial_type();
            if(materialType.equalsIgnoreCase("VIDEO")) {
                fetchContent.playVideo(i,mList.get(i));
            } else if(materialType.equalsIgnoreCase("CONTENTINSHORT") || materialType.equalsIgnoreCase("QUIZ")) {
                materialOpenController.openMaterial(mList.get(i),false,false,false,downloadMaterialListener);
            }
        }
    }
    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;

        if(modulesUtility!=null) {
            // Html.fromHtml turns the module's info markup into plain text; this is the only page
            // added, so the pager holds at most one page.
            introList.add(new Intro(mModuleName,Html.fromHtml(modulesUtility.getInfo()).toString(),R.drawable.books));
        }
        IntroPagerAdapter adapter = new IntroPagerAdapter(introList,modulesUtility,this);
        viewPager.setAdapter(adapter);
    }
    public void setToolbarColor() {
        if(toolbar!=null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_close_white);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
            try {
                // Branch colour wins over organisation colour, but is used only when an
                // organisation colour is set. A colour string Color.parseColor rejects is caught
                // and printed, leaving the layout's background.
                if (WebServices.mLoginUtility != null && !TextUtils.isEmpty(WebServices.mLoginUtility.getOrganization_color1())) {
                    if(!TextUtils.isEmpty(WebServices.mLoginUtility.getBranch_color1())) {
                        toolbar.setBackgroundDrawable(new ColorDrawable(Color.parseColor(WebServices.mLoginUtility.getBranch_color1())));
                    } else {
                        toolbar.setBackgroundDrawable(new ColorDrawable(Color.parseColor(WebServices.mLoginUtility.getOrganization_color1())));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The three page callbacks are empty bodies required by ViewPager.OnPageChangeListener.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
