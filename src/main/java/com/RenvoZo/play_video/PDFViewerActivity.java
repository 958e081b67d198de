/*
 * Shows a PDF learning material, tracks how far the user reads and reports it, and links to
 * neighbouring materials or modules of a course sequence. onCreate takes the material from the
 * intent, looks up a resume page in the shared read-response list, finds the material within its
 * module and the module within its list, then loads the file into PDFView. The page-change
 * callback keeps the highest page reached, the current page and the page count; on the last page
 * it shows the coin animation and the course navigation rows. Exit and navigation paths call
 * submitDataToServer first when a material is present, and may then open a rating dialog whose
 * callback, onRatingBack, repeats the navigation the dialog interrupted.
 */
package com.RenvoZo.play_video;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentManager;

import com.RenvoZo.CustomView.AutoLogout;
import com.RenvoZo.Materials.SubmitData;
import com.RenvoZo.R;
import com.RenvoZo.WebServices.WebServices;
import com.RenvoZo.database.DataBase;
import com.RenvoZo.mixpanalManager.MixPanelManager;
import com.RenvoZo.utility.CoinsAllocatedModel;
import com.RenvoZo.utility.CustomDialog;
import com.RenvoZo.utility.FlowingCourseUtils;
import com.RenvoZo.utility.MeterialUtility;
import com.RenvoZo.utility.ModulesUtility;
import com.RenvoZo.utility.ReadResponseUtility;
import com.torridor.newcode.activities.BaseActivity;
import com.torridor.newcode.activities.HomeActivity;
import com.torridor.newcode.interfaces.RatingListener;
import com.torridor.newcode.utils.APIUtility;
import com.torridor.newcode.utils.FileHelper;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import pl.droidsonroids.gif.GifTextView;

/**
 * Acts as the click listener for the flowing-course buttons and as the RatingListener handed to
 * the rating dialog, so the dialog can return control here.
 */
public class PDFViewerActivity extends BaseActivity implements View.OnClickListener, RatingListener {

    private ImageView back;
    private String endTime;
    private GifTextView goldGif;
    private String startTime;
    private TextView pagecount_txt;
    private CoinsAllocatedModel coinsAllocatedModel = new CoinsAllocatedModel();
    private String redeem = "";
    private MixPanelManager mixPanelManager;
    private MeterialUtility mMeterialUtility;
    private String noOfCoins = "";
    private TextView toolbar_title;
    /**
     * pageRead is the highest one-based page reached and pageCount the total the viewer last
     * reported; both start at 1, so a report sent before any page change reads 1 of 1.
     */
    private int pageRead = 1, pageCount = 1;
    private Button btnNext, btnPrevious,btnNextCourse,btnPreviousCourse;

    /**
     * Index of this material in meterialUtilityArrayList, computed in onCreate; -1 until then.
     */
    private int position=-1;
    private ArrayList<ModulesUtility> moduleUtilityList;
    private ArrayList<MeterialUtility> meterialUtilityArrayList;
    /**
     * Remember which navigation the user requested, so onRatingBack can carry it out after the
     * rating dialog returns.
     */
    private boolean  isNextButtonClicked,isModuleFlowingCourseOn;
    /**
     * startPage is the one-based page to resume at, -1 when no unfinished progress was found;
     * resumePage is the page currently shown.
     */
    private int startPage = -1 ,resumePage = 1;

    /**
     * Stays -1 when the module list is null or empty, because the lookup in onCreate is skipped
     * then.
     */
    private int modulePos=-1;
    PDFView pdfViewer;
    String filename = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pdfviewer_activity);
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same exit sequence as onBackPressed, except that the material end time is not
                // stamped here.
                if(mMeterialUtility!=null){
                    submitDataToServer(true);
                }
                // A rating is requested only when the material asks for one, the device is online
                // and no rating number is stored yet; otherwise the screen closes at once.
                if (mMeterialUtility != null && !TextUtils.isEmpty(mMeterialUtility.getShow_rating()) && mMeterialUtility.getShow_rating().equalsIgnoreCase("Yes") &&
                        WebServices.isNetworkAvailable(PDFViewerActivity.this)) {
                    if (mMeterialUtility != null && TextUtils.isEmpty(mMeterialUtility.getRateNum())) {
                        showRatingDialog(true);
                    } else {
                        finish();
                    }
                } else {
                    finish();
                }
            }
        });
        pdfViewer = (PDFView) findViewById(R.id.pdfview);
        toolbar_title = (TextView) findViewById(R.id.toolbar_title);
        goldGif = (GifTextView) findViewById(R.id.gif_gold_coins);
        pagecount_txt = (TextView) findViewById(R.id.pagecount_txt);
        btnPrevious = (Button) findViewById(R.id.btn_prev);
        btnNext = (Button) findViewById(R.id.btn_next);
        btnNextCourse = (Button) findViewById(R.id.btn_next_course);
        btnPreviousCourse = (Button) findViewById(R.id.btn_prev_course);
        // Start time in the locale's default format, paired with endTime for the page-count
        // tracking event.
        startTime = DateFormat.getDateTimeInstance().format(new Date());
        btnNext = (Button) findViewById(R.id.btn_next);
        mixPanelManager = APIUtility.getMixPanelManager(this);
        // Without a serialized material the screen just shows the file under the title "PDF", with
        // no progress, coins or course navigation.
        mMeterialUtility = (MeterialUtility) getIntent().getSerializableExtra("meterial_utility");
        if (mMeterialUtility != null) {
            toolbar_title.setText(mMeterialUtility.getTitle());
            // Resume from the last seen page unless the material was already read to the end
                for (int i = 0; i < HomeActivity.mReadResponse.size(); i++) {
                    // Every entry for this material whose seen count differs from its total sets
                    // startPage, so a later match overwrites an earlier one; for example, seen "4"
                    // of "10" gives startPage 4.
                    ReadResponseUtility mReadResponseUtility = HomeActivity.mReadResponse.get(i);
                    if (mReadResponseUtility == null)
                        continue;
                    if (mReadResponseUtility.getMaterial_id().equals(mMeterialUtility.getMaterial_id()))
                        if (!TextUtils.isEmpty(mReadResponseUtility.getSeen_count())
                                && !TextUtils.isEmpty(mReadResponseUtility.getTotal_count()))
                            if (!mReadResponseUtility.getSeen_count().equals(mReadResponseUtility.getTotal_count())) {
                                startPage = Integer.parseInt(mReadResponseUtility.getSeen_count());
                            }
                }
                // The material list and position found here drive setFlowingCourse and the
                // material-to-material navigation calls.
                meterialUtilityArrayList = FlowingCourseUtils.getMaterialsFromModule(mMeterialUtility.getMaterial_id(),true);
                position = FlowingCourseUtils.getPositionOfMeterial(mMeterialUtility.getMaterial_id(),meterialUtilityArrayList);

                moduleUtilityList = FlowingCourseUtils.getModuleListFromModuleId(mMeterialUtility.getModule_id());
                if(moduleUtilityList!=null &&moduleUtilityList.size()>0){
                    modulePos = FlowingCourseUtils.getModulePositionFromModuleList(moduleUtilityList,mMeterialUtility.getModule_id());
                }
        } else
            toolbar_title.setText("PDF");
        try {
            // The path comes from the "filename" extra. The builder stores defaultPage, so the
            // later call with startPage - 1 replaces the 0 and turns the stored one-based page
            // into the viewer's zero-based index: startPage 4 opens index 3.
            pdfViewer.fromFile(new File(getIntent().getStringExtra("filename")))
                    .defaultPage(0)
                    .enableSwipe(true)
                    .swipeHorizontal(true)
                    .enableDoubletap(true)
                    .defaultPage(startPage - 1)
                    .enableAntialiasing(true)
                    .spacing(30)
                    .onPageChange(new OnPageChangeListener() {
                        @Override
                        public void onPageChanged(int page, int pageCountTemp) {
                            // The library reports zero-based pages; everything in this activity
                            // counts from 1.
                            page += 1;
                            // pageRead only grows, while resumePage follows the current page:
                            // reading to page 7 and going back to 5 leaves pageRead 7 and
                            // resumePage 5.
                            if (page >= pageRead) {
                                pageRead = page;
                            }
                            resumePage = page;
                            pageCount = pageCountTemp;
                            pagecount_txt.setText(page + "/" + pdfViewer.getPageCount());
                            // Reaching the last page awards coins and shows navigation; moving to
                            // any earlier page hides both navigation rows again.
                            if (page == pageCountTemp) {
                                showGoldGif();
                                setFlowingCourse();
                                setModuleFlowingCourse(PDFViewerActivity.this,position,meterialUtilityArrayList,btnNextCourse,modulePos,moduleUtilityList);
                            } else if (page < pageCountTemp) {
                                findViewById(R.id.rl_flowing_course).setVisibility(View.GONE);
                                findViewById(R.id.rl_module_flowing_course).setVisibility(View.GONE);
                            }
                            if (page > pageCountTemp)
                                pdfViewer.enableSwipe(false);
                        }
                    }).onError(new OnErrorListener() {
                @Override
                public void onError(Throwable t) {
                    // On a load failure the file at the given path is deleted before the screen
                    // closes.
                    File file = new File(getIntent().getStringExtra("filename"));
                    if (file.exists()) {
                        file.delete();
                    }
                    Toast.makeText(PDFViewerActivity.this, "Error in opening the file! Please try again.", Toast.LENGTH_LONG).show();
                    finish();
                }
            }).load();
        } catch (Exception ex) {
        }
        // Initial page label; the page-change listener overwrites it as pages change.
        pagecount_txt.setText((pdfViewer.getCurrentPage() + 1) + "/" + pdfViewer.getPageCount());
        pdfViewer.useBestQuality(true);
    }
    private void showGoldGif() {
        if (mMeterialUtility == null)
            return;
        // The award is computed from the material's own coin allocation, as if it were 100% complete.
        CoinsAllocatedModel model = mMeterialUtility.getCoinsAllocatedModel() != null ? mMeterialUtility.getCoinsAllocatedModel() : coinsAllocatedModel;
        // When the computed award prints as "0" the animation and toast are skipped entirely.
        final String coinCollectedText = String.valueOf(model.getCoinsAccToPercentage(mMeterialUtility, 100, model.getRedeem()));
        if (TextUtils.isEmpty(coinCollectedText) || coinCollectedText.equals("0"))
            return;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                goldGif.setVisibility(View.VISIBLE);
                // Created inside the UI-thread runnable, so the handler posts to the main looper
                // and hides the animation after 2000 ms.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (goldGif != null)
                            goldGif.setVisibility(View.GONE);
                    }
                }, 2000);
                Toast.makeText(PDFViewerActivity.this, getString(R.string.you_have_been_earned) + coinCollectedText + getString(R.string.coins), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void setFlowingCourse() {
        // Only materials flagged as flowing course get previous and next buttons; the status array
        // holds the previous button's visibility at index 0 and the next button's at index 1.
        if (position != -1 && meterialUtilityArrayList != null && meterialUtilityArrayList.size() > 0 && meterialUtilityArrayList.get(position).getIs_flowing_course()) {
            int[] arrButtonStatus = FlowingCourseUtils.showPrevNextButtonStatus(this, position, meterialUtilityArrayList);
            FlowingCourseUtils.setVisibilityOfButton(arrButtonStatus[0], btnPrevious);
            FlowingCourseUtils.setVisibilityOfButton(arrButtonStatus[1], btnNext);
            // Listeners are attached only here, so these two buttons reach onClick only after the
            // last page has been shown.
            btnPrevious.setOnClickListener(this);
            btnNext.setOnClickListener(this);
        }

    }


    @Override
    protected void onResume() {
        super.onResume();
        new AutoLogout();
        // Run the auto-logout check on every return to this screen.
        AutoLogout.autoLogout(PDFViewerActivity.this);
    }


    @Override
    public void onBackPressed() {
        Calendar cal = Calendar.getInstance();
        // Only the hardware back path stamps a material end time, in yyyy-MM-dd HH:mm:ss form,
        // before submitting.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        if(mMeterialUtility!=null){
            mMeterialUtility.setMaterialEndTime(sdf.format(cal.getTime()));
            submitDataToServer(true);
        }
        if (mMeterialUtility != null && !TextUtils.isEmpty(mMeterialUtility.getShow_rating()) && mMeterialUtility.getShow_rating().equalsIgnoreCase("Yes") &&
                WebServices.isNetworkAvailable(PDFViewerActivity.this)) {
            if (mMeterialUtility != null && TextUtils.isEmpty(mMeterialUtility.getRateNum())) {
                showRatingDialog(true);
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Toolbar home submits progress and closes without offering the rating dialog.
        if (item.getItemId() == android.R.id.home) {
            if(mMeterialUtility!=null){
                submitDataToServer(true);
            }
            finish();
        } else if (item.getItemId() == R.id.menu_share) {
            try {
                // Builds a send intent with the material title as subject and the PDF as an
                // attached stream; any failure is printed and the menu item is otherwise ignored.
                Intent emailIntent = new Intent(Intent.ACTION_SEND);
                emailIntent.setType("application/pdf");
                emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{""});
                emailIntent
                        .putExtra(Intent.EXTRA_SUBJECT, mMeterialUtility.getTitle());
                emailIntent.putExtra(Intent.EXTRA_TEXT, "");

                // The stored file is named by material id with no extension, so it is copied to a
                // title-named .pdf beside it before sharing.
                File file = new File(getExternalFilesDir(null) + "/.Chapter/" + WebServices.mLoginUtility.getUser_id() + "/" + mMeterialUtility.getMaterial_id());
                File newFile = new File(getExternalFilesDir(null) + "/.Chapter/" + WebServices.mLoginUtility.getUser_id() + "/" + mMeterialUtility.getTitle() + ".pdf");
                FileHelper.copyFile(file,newFile);
                if (newFile.exists()) {
                    if (newFile.canRead()) {
                    }
                }
                // The copy is exposed through a FileProvider content URI under the provider
                // authority shown, and the user picks the receiving app.
                emailIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, "com.torridor.chapterTraining.provider", newFile));
                startActivity(Intent.createChooser(emailIntent, "Pick an Email provider"));

            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.pdfmenu, menu);
        MenuItem gotopage = menu.findItem(R.id.gotopage);

        // Share is shown only when the material's shareable flag is "YES", compared ignoring case.
        if (mMeterialUtility != null && !TextUtils.isEmpty(mMeterialUtility.getIsShareable()) && mMeterialUtility.getIsShareable().equalsIgnoreCase("YES")) {
            menu.findItem(R.id.menu_share).setVisible(true);
        } else {
            menu.findItem(R.id.menu_share).setVisible(false);
        }

        gotopage.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                AlertDialog.Builder alert = new AlertDialog.Builder(
                        PDFViewerActivity.this);

                alert.setTitle("Go To Page");

                final EditText input = new EditText(PDFViewerActivity.this);
                input.setInputType(InputType.TYPE_CLASS_NUMBER);
                input.setMinEms(3);
                alert.setView(input);
                alert.setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int whichButton) {
                                String value = input.getText().toString();
                                // Taken together the checks reject any non-empty input longer than
                                // three digits, for example "1234"; shorter non-empty input is
                                // parsed below, and empty input does nothing.
                                if (!value.toString().equalsIgnoreCase("") && value.length() != 0 && (value.toString().equalsIgnoreCase("") || value.length() > 3)) {
                                    Toast.makeText(PDFViewerActivity.this, "Invalid Page number! Please try again.", Toast.LENGTH_LONG).show();

                                } else if (!value.toString().equalsIgnoreCase("") && value.length() != 0) {
                                    try {
                                        int intValue = Integer.parseInt(value.toString());
                                        // Any number not above the page count is accepted; jumpTo
                                        // takes a zero-based index, so "5" moves to index 4.
                                        if (pdfViewer.getPageCount() >= intValue) {
                                            try {
                                                pdfViewer.jumpTo(intValue - 1);
                                            } catch (Exception e) {
                                            }
                                        } else {
                                            Toast.makeText(PDFViewerActivity.this, "Invalid Page number! Please try again.", Toast.LENGTH_LONG).show();
                                        }
                                    } catch (NumberFormatException e) {
                                        Toast.makeText(PDFViewerActivity.this, "Invalid Page number! Please try again.", Toast.LENGTH_LONG).show();
                                    }
                                }
                            }
                        });
                alert.setNegativeButton("Cancel",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        });
                alert.show();


                // Returning false lets the click continue to normal menu handling after the dialog
                // is shown.
                return false;
            }
        });

        return true;
    }

    /**
     * Every caller invokes this only when mMeterialUtility is set. It records page progress, coins
     * and the seen count, stores a response locally, and sends it when the device is online.
     */
    private void submitDataToServer(boolean navigator) {
        endTime = DateFormat.getDateTimeInstance().format(new Date());
        if (mMeterialUtility != null) {
            // Tracking event with start and end times, user email, title, type "pdf" and pages
            // read out of total, e.g. "7" of "10".
            mixPanelManager.selectPDFPageCountTrack(this, startTime, endTime, WebServices.mLoginUtility.getEmail(), mMeterialUtility.getTitle(), "pdf", String.valueOf(pageRead), String.valueOf(pageCount));

        }
        DataBase dataBase = DataBase.getInstance(this);
        new WebServices().setProgressOfGroupMaterial(mMeterialUtility, "" + pageRead, "" + pageCount);

        // Must run before earnPoints is computed, because it may swap in the material's own coin
        // model and redeem value.
        pointsRedeemLogic();
        String earnPoints = String.valueOf(coinsAllocatedModel.getCoinsAccToPercentage(mMeterialUtility, 100, redeem));

        new WebServices().setEarnPointToMaterial(dataBase, mMeterialUtility, earnPoints);
        // The seen count is stored only when the current page differs from the furthest page:
        // leaving on page 5 after reaching 7 stores "5", so the next opening can resume there.
        if(resumePage !=pageRead) {
            mMeterialUtility.setSeen_count("" + resumePage);
            new WebServices().setSeenCountOfMaterialInStaticList(mMeterialUtility);
        }
        // The local response carries the material's current completion percentage and the earned
        // points alongside the organisation and branch of the logged-in user.
        new WebServices().addSubmitResponse(dataBase, mMeterialUtility,mMeterialUtility.getCurrent_complete_per(), "", "", "", earnPoints, redeem, WebServices.mLoginUtility.getOrganization_id(), WebServices.mLoginUtility.getBranch_id());
            if (WebServices.isNetworkAvailable(this)) {
                // Upload runs as an asynchronous task using the coin model chosen by
                // pointsRedeemLogic.
                new SubmitData(PDFViewerActivity.this, mMeterialUtility, WebServices.mLoginUtility.getUser_id(), coinsAllocatedModel, DataBase.getInstance(this)).execute();
            }
    }

    public void pointsRedeemLogic() {
        // Only a completion of exactly "100" switches to the material's coin model; otherwise the
        // field keeps its current model and redeem stays as it was, "" at first.
        if (!TextUtils.isEmpty(mMeterialUtility.getCurrent_complete_per()) && mMeterialUtility.getCurrent_complete_per().equalsIgnoreCase("100")) {
            coinsAllocatedModel = mMeterialUtility.getCoinsAllocatedModel();
            if (coinsAllocatedModel != null) {
                redeem = coinsAllocatedModel.getRedeem();
                noOfCoins = coinsAllocatedModel.getMaxCoins();
            } else
                coinsAllocatedModel = new CoinsAllocatedModel();
        }
    }

    @Override
    public void onClick(View v) {
        // Progress is submitted on every navigation click, before any rating dialog or navigation
        // happens.
        if(mMeterialUtility!=null){
            submitDataToServer(true);
        }
        switch (v.getId()) {
            case R.id.btn_prev:{
                // Each case records its direction first, so onRatingBack can repeat it if a rating
                // dialog interrupts.
                isNextButtonClicked = false;
                if (!TextUtils.isEmpty(mMeterialUtility.getShow_rating()) &&
                        mMeterialUtility.getShow_rating().equalsIgnoreCase("Yes") && WebServices.isNetworkAvailable(this)) {
                    if (mMeterialUtility != null && TextUtils.isEmpty(mMeterialUtility.getRateNum())) {
                        showRatingDialog(false);
                        return;
                    }
                }
                FlowingCourseUtils.callFlowingCourseMaterial(this,meterialUtilityArrayList,position,isNextButtonClicked);
                break;
            }
            case R.id.btn_next:{
                isNextButtonClicked = true;
                if (!TextUtils.isEmpty(mMeterialUtility.getShow_rating()) &&
                        mMeterialUtility.getShow_rating().equalsIgnoreCase("Yes") && WebServices.isNetworkAvailable(this)) {
                    if (mMeterialUtility != null && TextUtils.isEmpty(mMeterialUtility.getRateNum())) {
                        showRatingDialog(false);
                        return;
                    }
                }
                FlowingCourseUtils.callFlowingCourseMaterial(this,meterialUtilityArrayList,position,isNextButtonClicked);
                break;
            }
            // Unlike the next-module case, this one leaves isModuleFlowingCourseOn unchanged, so
            // after a rating dialog onRatingBack repeats the move through the material list
            // instead.
            case R.id.btn_prev_course:{
                isNextButtonClicked = false;
                if (!TextUtils.isEmpty(mMeterialUtility.getShow_rating()) &&
                        mMeterialUtility.getShow_rating().equalsIgnoreCase("Yes") && WebServices.isNetworkAvailable(this)) {
                    if (mMeterialUtility != null && TextUtils.isEmpty(mMeterialUtility.getRateNum())) {
                        showRatingDialog(false);
                        return;
                    }
                }
                FlowingCourseUtils.callFlowingCourseModule(this,mMeterialUtility,isNextButtonClicked);
                break;
            }
            case R.id.btn_next_course:{
                isNextButtonClicked = true;
                // Marks that the interrupted request was a module move, so onRatingBack calls the
                // module navigation instead of the material one.
                isModuleFlowingCourseOn = true;
                if (!TextUtils.isEmpty(mMeterialUtility.getShow_rating()) &&
                        mMeterialUtility.getShow_rating().equalsIgnoreCase("Yes") && WebServices.isNetworkAvailable(this)) {
                    if (mMeterialUtility != null && TextUtils.isEmpty(mMeterialUtility.getRateNum())) {
                        showRatingDialog(false);
                        return;
                    }
                }
                FlowingCourseUtils.callFlowingCourseModule(this,mMeterialUtility,isNextButtonClicked);
                break;
            }
        }
    }

    private void showRatingDialog(boolean isCloseActivty) {
        FragmentManager fm = getSupportFragmentManager();
        CustomDialog dialog = new CustomDialog();
        // The material id identifies what is rated; isCloseActivty is true from the back paths and
        // false from the navigation buttons, and this activity is passed as the listener.
        dialog.setParamCustomDialog(this, mMeterialUtility.getMaterial_id(), isCloseActivty, this);
        dialog.show(fm, "");
    }

    @Override
    public void onRatingBack() {
        // Repeats the navigation that the rating dialog interrupted: a pending next-module move is
        // carried out once and its flag cleared; otherwise the stored direction is applied to the
        // material list.
        if(isModuleFlowingCourseOn){

            FlowingCourseUtils.callFlowingCourseModule(this,mMeterialUtility,true);
            isModuleFlowingCourseOn = false;
        }else{
            FlowingCourseUtils.callFlowingCourseMaterial(this,meterialUtilityArrayList,position,isNextButtonClicked);

        }

    }
}
