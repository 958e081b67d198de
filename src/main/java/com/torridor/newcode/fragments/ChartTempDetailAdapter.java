/*
 * Shows a list of courses as RecyclerView rows. Each row has the course name, a completion
 * percentage as text and as a tinted progress bar, a module count, an image and a nested list from
 * ChartTempMoreDetailAdapter. The adapter reads the caller's CourseUtility list by position and
 * never changes it. A tap on a row passes the row's course and position to Utility.selectItems. In
 * this class, selectItems maps an upper-cased course type to a screen, an outside app, an email
 * chooser or a server call, and setProgressBarColor picks the bar tint from the percentage.
 */
package com.torridor.newcode.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.RenvoZo.R;
import com.RenvoZo.Suggestions.Suggestion_Main_Activity;
import com.RenvoZo.WebServices.WebServices;
import com.RenvoZo.database.DataBase;
import com.RenvoZo.home.AllGroupsActivity;
import com.RenvoZo.home.AssessmentListActivity;
import com.RenvoZo.play_video.Link_Activity;
import com.RenvoZo.utility.CourseUtility;
import com.RenvoZo.utility.MeterialUtility;
import com.RenvoZo.utility.ModulesUtility;
import com.RenvoZo.utility.Utility;
import com.bumptech.glide.Glide;
import com.torridor.newcode.activities.CourseDashboardActivity;
import com.torridor.newcode.activities.EventCalendarActivity;
import com.torridor.newcode.activities.MaterialsLeaderboardActivity;
import com.torridor.newcode.activities.ModuleActivity;
import com.torridor.newcode.activities.SubCourseListingScreen;
import com.torridor.newcode.capsule.activities.IntroductionActivity;
import com.torridor.newcode.server.ApiCallUtils;
import com.torridor.newcode.utils.APIUtility;
import com.torridor.newcode.utils.Utils;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class ChartTempDetailAdapter extends RecyclerView.Adapter<ChartTempDetailAdapter.DashBoardViewHolder> {

    /**
     * Row binding and click handling both index this list by adapter position, so any outside
     * change to it must be followed by the matching adapter notification.
     */
    private ArrayList<CourseUtility> mList;
    /**
     * Used to start activities and show toasts; selectItems also casts it to Activity, so it must
     * be one whenever that path runs.
     */
    private Context mContext;
    /**
     * mDatabase and webServices are only handed on to ApiCallUtils.callModuleDataFromServer in the
     * default branch of selectItems.
     */
    private DataBase mDatabase;
    private WebServices webServices;

    public ChartTempDetailAdapter(ArrayList<CourseUtility> mList, Context mContext, DataBase mDatabase, WebServices webServices) {
        this.mList = mList;
        this.mContext = mContext;
        this.mDatabase = mDatabase;
        this.webServices = webServices;
    }

    @NonNull
    @Override
    public DashBoardViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
       // Inflating with attachToRoot false lets RecyclerView add the row itself, while the parent
       // still supplies the layout params.
       View  v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_course_chart_temp, viewGroup, false);

        return new DashBoardViewHolder(v);
    }

    /**
     * This is an inner, non-static class so that onClick can reach the adapter's mList and
     * mContext.
     */
    public class DashBoardViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.textCourseName)
        TextView textCourseName;
        @BindView(R.id.textCourseType)
        TextView textCourseType;
        @BindView(R.id.imgDash)
        ImageView imgCourse;
        @BindView(R.id.groupExtra)
        Group groupExtra;
        @BindView(R.id.recyclerDetail)
        RecyclerView recyclerDetail;
        @BindView(R.id.tv_mod_info)
        TextView tvModInfo;
        @BindView(R.id.pb_course)
        ProgressBar pbCourse;


        DashBoardViewHolder(View itemView) {
            super(itemView);
            // Binding fills the annotated fields from itemView, so a missing id fails here, when
            // the holder is created.
            ButterKnife.bind(this, itemView);
            // The whole row is the click target, and the holder is its own listener.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            int position = getAdapterPosition();
            // NO_POSITION is returned when the row was removed or the data changed before the next
            // layout; without this return, mList.get(-1) would throw.
            if (position == RecyclerView.NO_POSITION) return;
            // The tap goes to the shared Utility.selectItems with false as its last argument, not
            // to this class's selectItems.
            Utility.selectItems(mContext, mList.get(position), position, false);

        }
    }

    @Override
    public void onBindViewHolder(@NonNull DashBoardViewHolder dashBoardViewHolder, int i) {

        // The completion value is kept as text. For example, "40" shows "40% Finished" and sets
        // the bar's progress to 40 with the primary colour.
        String progress = mList.get(i).getCompletion_per();
        dashBoardViewHolder.textCourseType.setText(progress + "% Finished");

        dashBoardViewHolder.textCourseName.setText(mList.get(i).getCourse_name());
        // A new nested adapter is created on every bind, so a recycled row never shows the
        // previous course's details.
        dashBoardViewHolder.recyclerDetail.setAdapter(new ChartTempMoreDetailAdapter(mList.get(i), mContext));

        // When progress is empty, the bar is reset to 0 with the grey color. The text must be a
        // whole number such as "75", because
        // parseInt rejects "75.5".
        if(progress!=null&&!TextUtils.isEmpty(progress)){
            dashBoardViewHolder.pbCourse.setProgress(Integer.parseInt(progress));
            dashBoardViewHolder.pbCourse.setProgress(Integer.parseInt(progress));
            setProgressBarColor(mContext, dashBoardViewHolder.pbCourse, Integer.parseInt(progress));
        } else {
            dashBoardViewHolder.pbCourse.setProgress(0);
            setProgressBarColor(mContext, dashBoardViewHolder.pbCourse, 0);
        }


            // The module size is shown as it is, for example 3 gives "3 Modules".
            dashBoardViewHolder.tvModInfo.setText(mList.get(i).getModule_size() + " Modules");

        // A non-empty image URL is loaded with Glide, with default_icon shown until it arrives;
        // otherwise setImage picks a built-in icon from the course type. Both branches set the
        // image, so a recycled row never keeps the old picture.
        if (!TextUtils.isEmpty(mList.get(i).getImage())) {
            Glide.with(dashBoardViewHolder.itemView.getContext()).load(mList.get(i).getImage()).placeholder(R.drawable.default_icon).into(dashBoardViewHolder.imgCourse);
        } else setImage(mList.get(i).getCourse_type(), dashBoardViewHolder.imgCourse);

    }

    /**
     * Matching is on the upper-cased type, so "Survey" and "SURVEY" give the same icon.
     * course_type must not be null, and an unknown type falls back to default_icon, the same icon
     * that COURSE gets.
     */
    private void setImage(String course_type, ImageView imgDash) {
        switch (course_type.toUpperCase()) {
            case "COURSE":
                imgDash.setImageResource(R.drawable.default_icon);
                break;
            case "SURVEY":
                imgDash.setImageResource(R.drawable.survey);
                break;
            case "DISCUSSION":
                imgDash.setImageResource(R.drawable.discussion);
                break;
            case "LINK":
                imgDash.setImageResource(R.drawable.link);
                break;
            case "NEWSFEED":
                imgDash.setImageResource(R.drawable.news_update);
                break;

            case "SUGGESTION_QUERY":
                imgDash.setImageResource(R.drawable.start_icon_suggestion);
                break;
            default:
                imgDash.setImageResource(R.drawable.default_icon);

        }


    }

    @Override
    public int getItemCount() {
        // One row per list entry, so an empty list shows no rows.
        return mList.size();
    }



    /**
     * Chooses what to open for a course from its upper-cased course type, after logging the
     * selection through getMixPanelManager. mContext must be an Activity, because the logging call
     * and the sub-course branch cast it, and course_type must not be null. Several branches first
     * check WebServices.isNetworkAvailable and show the no_internet toast instead of opening
     * anything when it returns false.
     */
    private void selectItems(CourseUtility utility, int position) {
        APIUtility.getMixPanelManager(mContext).selectCourse((Activity) mContext, WebServices.mLoginUtility.getEmail(), utility.getCourse_name());

        // The time is taken once on entry, so a material's start time is the moment the tap was
        // handled, formatted as year-month-day hours:minutes:seconds.
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        switch (utility.getCourse_type().toUpperCase()) {

            case "ASSESSMENT":
              // The Intent variable declared in this case is reused by the later cases, because
              // all switch cases share one scope.
              Intent  intent = new Intent(mContext, AssessmentListActivity.class);
                mContext.startActivity(intent);
                break;
            case "EVENT":
                intent = new Intent(mContext, EventCalendarActivity.class);
                mContext.startActivity(intent);
                break;

            case "LINK":
                // outside_app, in any letter case, hands the link to whichever app handles
                // ACTION_VIEW for it and skips every in-app path.
                if (!TextUtils.isEmpty(utility.getOpen_link_location()) && utility.getOpen_link_location().equalsIgnoreCase("outside_app")) {
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(utility.getLink()));
                    mContext.startActivity(i);
                } else {
                    try {
                        // When there are modules, the first module decides: more than one material
                        // opens ModuleActivity with the whole course, while exactly one material
                        // is opened directly.
                        if (utility.getModulesUtilityArrayList() != null && utility.getModulesUtilityArrayList().size() > 0) {
                            if (utility.getModulesUtilityArrayList().get(0).getMeterialUtilityArrayList().size()>1) {
                                intent = new Intent(mContext, ModuleActivity.class);
                                intent.putExtra("course", utility);
                                intent.putExtra("position", position);
                                intent.putExtra("is_link", true);
                                mContext.startActivity(intent);
                            } else {
                                // The course link replaces the single material's media URL before
                                // it is opened, so both branches below open the course's link.
                                MeterialUtility meterialUtility=utility.getModulesUtilityArrayList().get(0).getMeterialUtilityArrayList().get(0);
                                meterialUtility.setMaterial_media_file_url(utility.getLink());
                                // A material flagged YES, in any letter case, opens in an outside
                                // viewer; otherwise its start time is stamped and Link_Activity
                                // receives the material.
                                if(!TextUtils.isEmpty(meterialUtility.getLinkOpenOutside()) && meterialUtility.getLinkOpenOutside().equalsIgnoreCase("YES")){
                                    Intent in = new Intent(Intent.ACTION_VIEW);
                                    in.setData(Uri.parse(meterialUtility.getMaterial_media_file_url()));
                                    mContext.startActivity(in);
                                }
                                else {
                                    meterialUtility.setMaterialStartTime(sdf.format(cal.getTime()));
                                    intent = new Intent(mContext, Link_Activity.class);
                                    intent.putExtra("meterial_utility", meterialUtility);
                                    mContext.startActivity(intent);
                                }
                            }

                        } else {
                            // Without modules, the link opens in Link_Activity by URL and name,
                            // but only when the network is available.
                            if (WebServices.isNetworkAvailable(mContext)) {
                                intent = new Intent(mContext, Link_Activity.class);
                                intent.putExtra("loginscreen", "");
                                intent.putExtra("url", utility.getLink());
                                intent.putExtra("name", utility.getCourse_name());
                                mContext.startActivity(intent);
                            } else {
                                Toast.makeText(mContext, mContext.getString(R.string.no_internet), Toast.LENGTH_LONG).show();
                            }
                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;

            case "LEADERBOARD":
                intent = new Intent(mContext, MaterialsLeaderboardActivity.class);
                mContext.startActivity(intent);
                break;

            case "REGISTER":
                // The admin email is used when it is not empty; an empty one falls back to a fixed
                // address.
                String recipient = APIUtility.organizationModel.getAdminEmail().equalsIgnoreCase("") ? "contact@mail.example" : APIUtility.organizationModel.getAdminEmail();
                String subject = "Query for Admission";
                String message =
                        "Hey, I want to talk to you admission team \n" +
                                " Thanks !\n\n\n\n " +
                                WebServices.mLoginUtility.getFirstname() +
                                "\n " + WebServices.mLoginUtility.getEmail();

                //Passing intent to sending email//
                String[] recipients = new String[]{recipient};
                // The chooser lets the user pick a mail app, and the draft is filled with the
                // recipient array, the subject and a body ending with the user's first name and
                // email.
                intent = new Intent(Intent.ACTION_SEND);
                intent.setType("plain/text");
                intent.putExtra(Intent.EXTRA_EMAIL, recipients);
                intent.putExtra(Intent.EXTRA_SUBJECT, subject);
                intent.putExtra(Intent.EXTRA_TEXT, message);

                mContext.startActivity(Intent.createChooser(intent, "Send mail..."));
                break;


            case "SNAPSHOT":
                intent = new Intent(mContext, CourseDashboardActivity.class);
                mContext.startActivity(intent);
                break;

            case "DISCUSSION":
                intent = new Intent(mContext, AllGroupsActivity.class);
                intent.putExtra("name", utility.getCourse_name());
                intent.putExtra("desc", utility.getAbout_course());
                intent.putExtra("date", utility.getEnd_date());
                mContext.startActivity(intent);
                break;

            case "SUGGESTION_QUERY":
                if (WebServices.isNetworkAvailable(mContext)) {
                    intent = new Intent(mContext, Suggestion_Main_Activity.class);
                    intent.putExtra("loginscreen", "");
                    mContext.startActivity(intent);
                } else {
                    Toast.makeText(mContext, mContext.getString(R.string.no_internet), Toast.LENGTH_LONG).show();
                }


                break;
            case "CAPSULE":
                // The first module is passed on, so a CAPSULE course needs a non-null, non-empty
                // module list.
                mContext.startActivity(new Intent(mContext, IntroductionActivity.class)
                        .putExtra("module", (Serializable) utility.getModulesUtilityArrayList().get(0))
                        .putExtra("courseName",utility.getCourse_name()));

                break;

            case "ZOOM":
                try {
                    // A fixed package is looked up. getLaunchIntentForPackage returns null when
                    // that package is not installed or has no launcher entry, which leads to the
                    // same toast as an exception does.
                    String appName = "us.zoom.diyaayaad.zoom1";
                    PackageManager pm = mContext.getPackageManager();
                    Intent launchIntent = pm.getLaunchIntentForPackage(appName);
                    if (launchIntent != null) {
                        mContext.startActivity(launchIntent);//null pointer check in case package name was not found
                    } else {

                        Toast.makeText(mContext, "Sorry! You cannot use this feature", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    Toast.makeText(mContext, "Sorry! You cannot use this feature", Toast.LENGTH_SHORT).show();

                }
                break;

            // DSSASKMOBILE opens a fixed package, while THIRD_PARTY_APP takes the package from the
            // course link; in both cases Utils.openAnotherApp also receives the course.
            case "DSSASKMOBILE":

                Utils.openAnotherApp(mContext,"com.bhartiaxa.dssaskmobile",utility);
                break;
            case "THIRD_PARTY_APP":

                Utils.openAnotherApp(mContext,utility.getLink(),utility);
                break;
            case "DROPBOX":

                ApiCallUtils.OpenOutSideIntoApp(mContext, utility);
                break;

            // PHOTO_GALLERY and SUB_MODULE both open the link in Link_Activity with the same
            // extras, adding the course id and type to the ones the LINK fallback sends.
            case "PHOTO_GALLERY":
                if (WebServices.isNetworkAvailable(mContext)) {
                    intent = new Intent(mContext, Link_Activity.class);
                    intent.putExtra("loginscreen", "");
                    intent.putExtra("url", utility.getLink());
                    intent.putExtra("name", utility.getCourse_name());
                    intent.putExtra("course_id", utility.getCourse_id());
                    intent.putExtra("course_type", utility.getCourse_type());

                    mContext.startActivity(intent);
                } else {
                    Toast.makeText(mContext, mContext.getString(R.string.no_internet), Toast.LENGTH_LONG).show();
                }


                break;

            case "SUB_MODULE":
                if (WebServices.isNetworkAvailable(mContext)) {
                    intent = new Intent(mContext, Link_Activity.class);
                    intent.putExtra("loginscreen", "");
                    intent.putExtra("url", utility.getLink());
                    intent.putExtra("name", utility.getCourse_name());
                    intent.putExtra("course_id", utility.getCourse_id());
                    intent.putExtra("course_type", utility.getCourse_type());
                    mContext.startActivity(intent);
                } else {
                    Toast.makeText(mContext, mContext.getString(R.string.no_internet), Toast.LENGTH_LONG).show();
                }


                break;

            default:
                // Any other type first honours outside_app, then the sub-course flag, and only
                // then asks the server for module data; each step breaks out, so at most one of
                // them runs.
                if (!TextUtils.isEmpty(utility.getOpen_link_location()) && utility.getOpen_link_location().equalsIgnoreCase("outside_app")) {
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(utility.getLink()));
                    mContext.startActivity(i);
                    break;
                }

                if(utility!=null&&!TextUtils.isEmpty(utility.getHas_sub_courses())&&utility.getHas_sub_courses().equalsIgnoreCase("Yes")){
                    intent=new Intent(mContext, SubCourseListingScreen.class);
                    intent.putExtra("is_single_mod", false);
                    intent.putExtra("course", utility);
                    intent.putExtra("position", position);
                    intent.putExtra("is_link", false);
                    // The sub-course screen gets position and is_link false, and the zero
                    // arguments to overridePendingTransition that follow turn off the screen
                    // transition.
                    mContext.startActivity(intent);
                    ((Activity)mContext).overridePendingTransition(0,0);
                    break;
                }

                // With no outside link and no sub-courses, module data for this course is
                // requested from the server, with a null second argument and false.
                ApiCallUtils.callModuleDataFromServer(mContext, null, mDatabase, webServices, utility, false);

                break;


        }
    }

    /**
     * Tints only the layer with id progressshape. The bar's progress drawable must be a
     * LayerDrawable holding that layer as a ClipDrawable, or a cast or the null layer throws. Only
     * 0 gets the grey; 100 and every other value, negatives included, get colorPrimary, so 40 and
     * 100 show the same colour.
     */
    public static void setProgressBarColor(Context context, ProgressBar progressBar, int progress) {

        LayerDrawable layerDrawable = null;// get reference of LayerDrawable of progress bar
        layerDrawable = (LayerDrawable) progressBar.getProgressDrawable();

        Drawable progressDrawable = null;
        // get progressDrawable from layerDrawable by findDrawableByLayerId of R.id.progressshape, cast drawable object to ClipDrawable
        progressDrawable = ((ClipDrawable) (layerDrawable.findDrawableByLayerId(R.id.progressshape)));
        switch (progress) {
            case 0:
                //0% set grey color
                progressDrawable.setColorFilter(Color.parseColor("#e0e0e0"), PorterDuff.Mode.SRC_IN);
                break;

            case 100:
                // 100% set primary color
                progressDrawable.setColorFilter(context.getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_IN);

                break;

            default:
                progressDrawable.setColorFilter(context.getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_IN);

                break;
        }
    }
}
