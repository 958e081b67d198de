/*
 * Hosts two tabs, Query and Suggestion, in a ViewPager. A single API call fetches both the user's
 * queries and their suggestions, and the result is shared through the static
 * suggestionUtilsArrayList, which each tab fragment filters. The fetch runs on create and again
 * after any activity result. On success it replaces the shared list and then calls notifyData on
 * the tab fragments the pager adapter created most recently. A progress dialog covers each fetch
 * and is dismissed on success, on error and when the activity is destroyed.
 */
package com.RenvoZo.Suggestions;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.RenvoZo.R;
import com.RenvoZo.WebServices.WebServices;
import com.RenvoZo.nomination.networks.api.BaseApiCall;
import com.RenvoZo.nomination.networks.api.ErrorModel;
import com.RenvoZo.nomination.networks.apiCalls.GenericApiCall;
import com.RenvoZo.utility.Suggestion_Utils;
import com.torridor.newcode.activities.BaseActivity;
import com.torridor.newcode.utils.APIUtility;
import com.torridor.newcode.utils.Utils;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class Suggestion_Main_Activity extends BaseActivity {
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private PagerAdapter adapter;
    private Suggestion_History tab1;
    private Quary_History tab2;
    private ImageView back;

    private WebServices webServices;

    /**
     * Both tab fragments copy their entries from this list. Each successful fetch replaces it
     * rather than changing it in place, so readers must re-read the field.
     */
    public static ArrayList<Suggestion_Utils> suggestionUtilsArrayList = new ArrayList<>();
    public static String MEDIA_ID = "";
    private ProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suggestion__main);

        back = findViewById(R.id.back);
        webServices = new WebServices();
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        viewPager = (ViewPager) findViewById(R.id.pager);
        // The order of the tabs sets the page order: Query is page 0 and Suggestion is page 1.
        // PagerAdapter chooses each page's fragment by these exact titles, so a title renamed here
        // without matching getItem leaves that page null.
        tabLayout.addTab(tabLayout.newTab().setText("Query"));
        tabLayout.addTab(tabLayout.newTab().setText("Suggestion"));
        tabLayout.setBackground(createShapeByColor(Utils.getColorPrimary(), 0, 0, Utils.getColorPrimary()));
        adapter = new PagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(adapter);

        // Two listeners keep the tabs and pages in step both ways: swiping selects the tab, and
        // tapping a tab moves the pager.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (viewPager != null) {
                    viewPager.setCurrentItem(tab.getPosition());
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        getSuggestions();
    }


    private void getSuggestions() {

        // Each fetch shows a new dialog and stores it in dialog. onSuccess, onError and onDestroy
        // all dismiss it through this field.
        dialog = ProgressDialog.show(this, "", "Please wait...");
        dialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progress_bar));

        // The request parameters come from the login held in WebServices.mLoginUtility and from
        // the device and session values in APIUtility. The login must be set before this method
        // runs.
        ArrayList<NameValuePair> nameValuePairArrayList = new ArrayList<>();
        nameValuePairArrayList.add(new BasicNameValuePair("api_key", "YOUR_API_KEY"));
        nameValuePairArrayList.add(new BasicNameValuePair("user_id", WebServices.mLoginUtility.getUser_id()));
        nameValuePairArrayList.add(new BasicNameValuePair("organization_id", WebServices.mLoginUtility.getOrganization_id()));
        nameValuePairArrayList.add(new BasicNameValuePair("push_token", "Android"));
        nameValuePairArrayList.add(new BasicNameValuePair("device_type", "Android"));
        nameValuePairArrayList.add(new BasicNameValuePair("branch_id", WebServices.mLoginUtility.getBranch_id()));
        nameValuePairArrayList.add(new BasicNameValuePair("device_uuid", APIUtility.DEVICEID));
        nameValuePairArrayList.add(new BasicNameValuePair("session_token", APIUtility.SESSION));

        GenericApiCall mApicall = new GenericApiCall(Suggestion_Main_Activity.this, APIUtility.GET_SUGGESTION_QUERY, nameValuePairArrayList, new BaseApiCall.OnApiCallCompleteListener() {
            @Override
            public void onSuccess(Object o) {
                if (dialog != null)
                    dialog.dismiss();

                String reponse = (String) o;
                // An invalid response is ignored once the dialog closes, and the shared list and
                // both tabs keep their previous contents.
                if (webServices.isValid(reponse)) {
                    suggestionUtilsArrayList = webServices.getAllSuggestions(reponse);
                    // If the pager has not created a fragment yet, one is made here so notifyData
                    // can be called. That fragment has no adapter yet, so its notifyData only
                    // rebuilds its list.
                    if (tab1 == null) {
                        tab1 = new Suggestion_History();
                    }
                    if (tab2 == null) {
                        tab2 = new Quary_History();
                    }
                    // The shared list is replaced before notifyData runs because notifyData
                    // filters the list again.
                    tab1.notifyData();
                    tab2.notifyData();

                }

            }

            @Override
            public void onError(ErrorModel errorModel) {
                if (dialog != null)
                    dialog.dismiss();

                Toast.makeText(Suggestion_Main_Activity.this, errorModel.getErrorDescription(), Toast.LENGTH_SHORT).show();
            }
        });

        mApicall.execute();

    }

    /**
     * Creates page fragments when the pager asks for them. Each new fragment is also stored in
     * tab1 or tab2, so getSuggestions notifies the most recently created instances.
     */
    public class PagerAdapter extends FragmentStatePagerAdapter {
        int mNumOfTabs;

        public PagerAdapter(FragmentManager fm, int NumOfTabs) {
            super(fm);
            this.mNumOfTabs = NumOfTabs;
        }

        @Override
        public Fragment getItem(int position) {

            // Looks up the page by its tab title. For example, position 1 gives "Suggestion",
            // which gives a new Suggestion_History.
            String title_name = tabLayout.getTabAt(position).getText().toString();

            if (title_name.equalsIgnoreCase("Suggestion")) {
                tab1 = new Suggestion_History();
                return tab1;
            } else if (title_name.equalsIgnoreCase("Query")) {
                tab2 = new Quary_History();
                return tab2;
            } else {
                return null;
            }

        }

        @Override
        public int getCount() {
            // The page count is the tab count passed in, which is 2 here.
            return mNumOfTabs;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps a fetch that is still running from leaving its dialog attached to
        // a destroyed window.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result triggers a refetch, including one from a fragment's Create_Suggestion launch
        // and cancelled results. Request and result codes are not checked.
        getSuggestions();

    }
}
