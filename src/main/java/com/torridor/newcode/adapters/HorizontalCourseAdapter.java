/*
 * Binds a list of courses to cards in a horizontal RecyclerView and opens the chosen course when a
 * card is tapped. onCreateViewHolder picks a layout from the logged-in user's screen template, and
 * onBindViewHolder colours each card and loads its image. Each ViewHolder's click listener checks
 * a one-time declaration and a mandatory-course rule before passing the course to
 * Utility.selectItems. The private selectItems routes a course by its type. The GEO_AUDIT material
 * it picks is kept in a field, so the two result callbacks, which the host must forward, can retry
 * the location request.
 */
package com.torridor.newcode.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDialog;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.RenvoZo.R;
import com.RenvoZo.Suggestions.Suggestion_Main_Activity;
import com.RenvoZo.WebServices.WebServices;
import com.RenvoZo.database.DataBase;
import com.RenvoZo.home.AllGroupsActivity;
import com.RenvoZo.home.All_Video_Audio_BucketActivity;
import com.RenvoZo.home.AssessmentListActivity;
import com.RenvoZo.mixpanalManager.MixPanelManager;
import com.RenvoZo.play_video.Link_Activity;
import com.RenvoZo.utility.CourseUtility;
import com.RenvoZo.utility.DialogUtils;
import com.RenvoZo.utility.MeterialUtility;
import com.RenvoZo.utility.ModulesUtility;
import com.RenvoZo.utility.Utility;
import com.torridor.newcode.activities.CourseDashboardActivity;
import com.torridor.newcode.activities.EventCalendarActivity;
import com.torridor.newcode.activities.MaterialsLeaderboardActivity;
import com.torridor.newcode.activities.ModuleActivity;
import com.torridor.newcode.activities.SubCourseListingScreen;
import com.torridor.newcode.capsule.activities.IntroductionActivity;
import com.torridor.newcode.server.ApiCallUtils;
import com.torridor.newcode.server.MaterialOpenController;
import com.torridor.newcode.utils.APIUtility;
import com.torridor.newcode.utils.Utils;
import com.squareup.picasso.Picasso;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class HorizontalCourseAdapter extends RecyclerView.Adapter<HorizontalCourseAdapter.ViewHolder> {

    /**
     * Held by reference, not copied, so the caller's later changes reach this adapter but only
     * show once the adapter is notified.
     */
    private ArrayList<CourseUtility> mCourseList;
    /**
     * Taken from the first parent seen in onCreateViewHolder, so it stays null until the first
     * holder is created; the casts in selectItems need it to be an Activity.
     */
    private Context mContext;
    /**
     * The item view most recently inflated, shared by all holders; selectItems passes it for
     * reveal coordinates and to the module fetch, so it need not be the tapped card.
     */
    private View view;
    private DataBase mDatabase;
    private WebServices webServices = new WebServices();
    /**
     * Set only by the GEO_AUDIT case and read again by both result callbacks to retry the location
     * request.
     */
    private MeterialUtility meterialUtility;
    /**
     * Built on the first bind that has an image URL, then reused for every later load.
     */
    private Picasso mPicasso;

    public HorizontalCourseAdapter(ArrayList<CourseUtility> courseList) {
        mCourseList = courseList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Context and database are fetched once from the first parent; later calls reuse them.
        if (mContext == null) {
            mContext = parent.getContext();
            mDatabase = DataBase.getInstance(mContext);
        }
        // A template equal to "Dashboard" in any letter case selects the chart-style card; an
        // empty or any other value gives the plain horizontal item.
        if (!TextUtils.isEmpty(WebServices.mLoginUtility.getScreen_template()) &&
                WebServices.mLoginUtility.getScreen_template().equalsIgnoreCase("Dashboard")) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_chart_course_layout, parent, false);
        } else {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_horizontal_rv, parent, false);
        }
        return new ViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        // Gives four view types that cycle by position, e.g. position 6 gives type 2; RecyclerView
        // reuses a holder only for a position of the same type, while onCreateViewHolder inflates
        // by template alone.
        return position % 4;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (holder == null)
            return;
        if (position == -1)
            return;
        // Throws if position is past the end of the list, so the list must not shrink without a
        // matching notify call on the adapter.
        CourseUtility bkUtility = mCourseList.get(position);
        if (bkUtility == null) {
            return;
        }
        if (holder.tvCourseName != null) {
            String course_name = bkUtility.getCourse_name();
            holder.tvCourseName.setText(course_name);
        }

        // Only a seven-character "#RRGGBB" value is applied, e.g. "#1A73E8" tints the card and
        // turns the name white; "#FFF", a nine-character value with alpha, or an empty value
        // restores the colours captured when the holder was made.
        if (!TextUtils.isEmpty(bkUtility.getCourse_color()) && (bkUtility.getCourse_color().length() == 7 &&
                bkUtility.getCourse_color().startsWith("#"))) {
            holder.cvCourse.setCardBackgroundColor(Color.parseColor(bkUtility.getCourse_color()));
            holder.tvCourseName.setTextColor(Color.WHITE);
        } else {
            // Resetting matters because holders are recycled: without it a card could keep the
            // previous course's colour.
            holder.cvCourse.setCardBackgroundColor(holder.defaultCardColor);
            holder.tvCourseName.setTextColor(holder.defaultTextColor);
        }

        // Courses with an image URL load it scaled to 800 by 1200 and show the default icon if
        // loading fails; the others get an icon chosen by course type.
        if (!TextUtils.isEmpty(bkUtility.getImage())) {
            if (mPicasso == null) {
                mPicasso = new Picasso.Builder(mContext).build();
            }
            mPicasso.load(bkUtility.getImage()).noPlaceholder()
                    .error(R.drawable.default_icon).resize(800, 1200).
                    into(holder.ivCourse);
        } else {
            setImage(bkUtility.getCourse_type(), holder.ivCourse);
        }
    }

    /**
     * Holds one card's views and handles its taps; the position is read at tap time through
     * getAdapterPosition, not captured at bind time.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvCourseName;
        private CardView cvCourse;
        private ImageView ivCourse;
        private ColorStateList defaultCardColor;
        private ColorStateList defaultTextColor;

        public ViewHolder(View itemView) {
            super(itemView);
            tvCourseName = (TextView) itemView.findViewById(R.id.tv_course_name);
            cvCourse = (CardView) itemView.findViewById(R.id.cv_course);
            ivCourse = (ImageView) itemView.findViewById(R.id.iv_course);
            // Captured before any bind changes them, so onBindViewHolder can put back the layout's
            // own colours.
            defaultCardColor = cvCourse.getCardBackgroundColor();
            defaultTextColor = tvCourseName.getTextColors();
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // This organization must accept a declaration once before opening a course
                    if (!TextUtils.isEmpty(WebServices.mLoginUtility.getOrganization_id()) &&
                            WebServices.mLoginUtility.getOrganization_id().equalsIgnoreCase("72") &&
                            !DialogUtils.isDeclarationShow) {

                        final MixPanelManager MixPanelManager = APIUtility.getMixPanelManager(mContext);
                        final AppCompatDialog dialog = new AppCompatDialog(mContext);
                        dialog.setContentView(R.layout.custom_layout_declaration);
                        // Back or an outside tap does not close it, so submitting with the box
                        // ticked is the only way on.
                        dialog.setCancelable(false);
                        dialog.show();
                        final CheckBox checkBox = (CheckBox) dialog.findViewById(R.id.cb_yes);
                        dialog.findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (checkBox.isChecked()) {
                                    MixPanelManager.mixPanelDeclarationFormEventCall(mContext);
                                    dialog.dismiss();
                                    // The static flag sends later taps on any card to the else
                                    // branch below, without the dialog.
                                    DialogUtils.isDeclarationShow = true;
                                    // getAdapterPosition returns -1 while the holder is detached
                                    // or its position is pending, and the bounds check drops such
                                    // taps.
                                    if (getAdapterPosition() >= 0 && getAdapterPosition() < mCourseList.size()) {
                                        // Only items after the first one that are marked
                                        // is_incremented "Yes" are gated, e.g. position 3 with
                                        // "yes" is blocked while checkMandatoryCourse reports a
                                        // pending course, but position 0 always opens.
                                        if (getAdapterPosition() > 0 && !TextUtils.isEmpty(mCourseList.get(getAdapterPosition()).getIs_incremented()) &&
                                                mCourseList.get(getAdapterPosition()).getIs_incremented().equalsIgnoreCase("Yes")) {
                                            if (MaterialOpenController.checkMandatoryCourse(mCourseList.get(getAdapterPosition()))) {
                                                DialogUtils.showDialog(mContext, mContext.getString(R.string.please_complete_course));
                                            } else {
                                                Utility.selectItems(mContext, mCourseList.get(getAdapterPosition()), getAdapterPosition(), false);
                                            }
                                        } else {
                                            Utility.selectItems(mContext, mCourseList.get(getAdapterPosition()), getAdapterPosition(), false);
                                        }
                                    }
                                } else {
                                    // Leaves the dialog open so the user can tick the box and
                                    // submit again.
                                    Toast.makeText(mContext, "Please certify first.", Toast.LENGTH_LONG).show();
                                }
                            }
                        });
                    } else {
                        // Same routing as after the declaration; a change to one branch has to be
                        // made to the other as well.
                        if (getAdapterPosition() >= 0 && getAdapterPosition() < mCourseList.size()) {
                            if (getAdapterPosition() > 0 && !TextUtils.isEmpty(mCourseList.get(getAdapterPosition()).getIs_incremented()) &&
                                    mCourseList.get(getAdapterPosition()).getIs_incremented().equalsIgnoreCase("Yes")) {
                                if (MaterialOpenController.checkMandatoryCourse(mCourseList.get(getAdapterPosition()))) {
                                    DialogUtils.showDialog(mContext, mContext.getString(R.string.please_complete_course));
                                } else {
                                    Utility.selectItems(mContext, mCourseList.get(getAdapterPosition()), getAdapterPosition(), false);
                                }
                            } else {
                                Utility.selectItems(mContext, mCourseList.get(getAdapterPosition()), getAdapterPosition(), false);
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Matching ignores case through upper-casing, e.g. "survey" gets the survey icon; "COURSE" and
     * any type not listed get the default icon.
     */
    private void setImage(String course_type, ImageView ivCourses) {
        switch (course_type.toUpperCase()) {
            case "COURSE":
                ivCourses.setImageResource(R.drawable.default_icon);
                break;
            case "SURVEY":
                ivCourses.setImageResource(R.drawable.survey);
                break;
            case "LINK":
                ivCourses.setImageResource(R.drawable.link);
                break;
            case "DISCUSSION":
                ivCourses.setImageResource(R.drawable.discussion);
                break;
            case "NEWSFEED":
                ivCourses.setImageResource(R.drawable.news_update);
                break;
            case "SUGGESTION_QUERY":
                ivCourses.setImageResource(R.drawable.start_icon_suggestion);
                break;
            default:
                ivCourses.setImageResource(R.drawable.default_icon);
                break;
        }
    }

    /**
     * Records the selection in MixPanel, then opens the course according to its upper-cased type;
     * position is forwarded to the screens that take it.
     */
    private void selectItems(final CourseUtility course, final int position) {
        // The cast requires mContext to be an Activity.
        APIUtility.getMixPanelManager(mContext).selectCourse((Activity) mContext, WebServices.mLoginUtility.getEmail(), course.getCourse_name());

        Calendar cal = Calendar.getInstance();
        // today is the current local time in 24-hour form; it is stamped as a material's start
        // time for GEO_AUDIT and for links opened in the app.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        final String today = sdf.format(cal.getTime());

        switch (course.getCourse_type().toUpperCase()) {
            case "EVENT":
                Intent intent = new Intent(mContext, EventCalendarActivity.class);
                mContext.startActivity(intent);
                break;
            case "ASSESSMENT":
                Intent intent2 = new Intent(mContext, AssessmentListActivity.class);
                mContext.startActivity(intent2);
                break;
            case "ZOOM":
                try {
                    // getLaunchIntentForPackage returns null when no app with that package is
                    // installed; that case and any thrown exception both show the same toast.
                    Intent launchIntent = mContext.getPackageManager().getLaunchIntentForPackage("us.zoom.diyaayaad.zoom1");
                    if (launchIntent != null) {
                        mContext.startActivity(launchIntent);//null pointer check in case package name was not found
                    } else {
                        Toast.makeText(mContext, "Sorry! You cannot use this feature", Toast.LENGTH_SHORT).show();

                    }
                } catch (Exception e) {
                    Toast.makeText(mContext, "Sorry! You cannot use this feature", Toast.LENGTH_SHORT).show();
                }

                break;

            case "GEO_AUDIT":
                // Needs at least one module holding at least one material; the first material gets
                // the course link and the start time and is kept for the permission callbacks.
                meterialUtility = course.getModulesUtilityArrayList().get(0).getMeterialUtilityArrayList().get(0);
                meterialUtility.setMaterial_media_file_url(course.getLink());
                meterialUtility.setMaterialStartTime(today);
                Utils.askLocationPermission(mContext, meterialUtility);
                break;

            case "REGISTER":
                String admin = "";
                // Falls back to a fixed address when the organization's admin email is empty.
                if (!APIUtility.organizationModel.getAdminEmail().equalsIgnoreCase("")) {
                    admin = APIUtility.organizationModel.getAdminEmail();
                } else {
                    admin = "contact@mail.example";
                }

                Intent emailIntent = new Intent(Intent.ACTION_SEND);
                emailIntent.setType("plain/text");
                emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{admin});
                emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Query for Admission");
                emailIntent.putExtra(Intent.EXTRA_TEXT, "Hey, I want to talk to you admission team \n Thanks !\n\n\n\n "
                        + WebServices.mLoginUtility.getFirstname() + "\n " + WebServices.mLoginUtility.getEmail());
                // The chooser lists apps that handle ACTION_SEND, with the recipient, subject and
                // body already filled in.
                mContext.startActivity(Intent.createChooser(emailIntent, "Send mail..."));
                break;
            case "SNAPSHOT":
                Intent intent4 = new Intent(mContext, CourseDashboardActivity.class);
                mContext.startActivity(intent4);
                break;

            case "LEADERBOARD":

                Intent intent3 = new Intent(mContext, MaterialsLeaderboardActivity.class);
                mContext.startActivity(intent3);
                break;
            case "SUGGESTION_QUERY":
                if (WebServices.isNetworkAvailable(mContext)) {
                    Intent intent_chapter = new Intent(mContext, Suggestion_Main_Activity.class);
                    intent_chapter.putExtra("loginscreen", "");
                    mContext.startActivity(intent_chapter);
                } else {
                    Toast.makeText(mContext, mContext.getString(R.string.no_internet), Toast.LENGTH_LONG).show();
                }
                break;
            case "DISCUSSION":
                Intent intent1 = new Intent(mContext, AllGroupsActivity.class);
                intent1.putExtra("name", course.getCourse_name());
                intent1.putExtra("desc", course.getAbout_course());
                intent1.putExtra("date", course.getEnd_date());
                mContext.startActivity(intent1);
                break;
            case "DROPBOX":

                ApiCallUtils.OpenOutSideIntoApp(mContext, course);

                break;

            case "CAPSULE":
                // Passes only the first module, which must be Serializable to go in the extra.
                mContext.startActivity(new Intent(mContext, IntroductionActivity.class).
                        putExtra("module", (Serializable) course.getModulesUtilityArrayList().get(0)).
                        putExtra("courseName",course.getCourse_name()));
                break;

            case "LINK":
                // "outside_app" in any letter case sends the raw link to whichever app handles
                // ACTION_VIEW.
                if (!TextUtils.isEmpty(course.getOpen_link_location()) && course.getOpen_link_location().equalsIgnoreCase("outside_app")) {
                    Intent browserIntent = new Intent("android.intent.action.VIEW", Uri.parse(course.getLink()));
                    mContext.startActivity(browserIntent);
                } else {
                    try {
                        // With no modules the link opens straight in Link_Activity, but only when
                        // a network is available; the return ends the method, so the break is
                        // never reached.
                        if (course.getModulesUtilityArrayList() == null || course.getModulesUtilityArrayList().size() <= 0) {
                            if (WebServices.isNetworkAvailable(mContext)) {
                                Intent intent_link = new Intent(mContext, Link_Activity.class);
                                intent_link.putExtra("loginscreen", "");
                                intent_link.putExtra("url", course.getLink());
                                intent_link.putExtra("name", course.getCourse_name());
                                mContext.startActivity(intent_link);
                            } else {
                                Toast.makeText(mContext, mContext.getString(R.string.no_internet), Toast.LENGTH_LONG).show();
                            }
                            return;
                        }

                        if (course.getModulesUtilityArrayList().get(0).getMeterialUtilityArrayList().size() > 1) {
                            // intent is the variable declared under EVENT, and all cases share one
                            // scope, so it is assigned here rather than declared again; more than
                            // one material in the first module opens the module list instead of a
                            // single link.
                            intent = new Intent(mContext, ModuleActivity.class);
                            intent.putExtra("course", course);
                            intent.putExtra("position", position);
                            intent.putExtra("is_link", true);
                            mContext.startActivity(intent);
                            return;
                        }
                        MeterialUtility meterial_utility = course.getModulesUtilityArrayList().get(0).getMeterialUtilityArrayList().get(0);
                        meterial_utility.setMaterial_media_file_url(course.getLink());
                        // A material flagged "YES" in any letter case opens the link outside the
                        // app; otherwise its start time is stamped and it opens in Link_Activity.
                        if (!TextUtils.isEmpty(meterial_utility.getLinkOpenOutside()) && meterial_utility.getLinkOpenOutside().equalsIgnoreCase("YES")) {
                            intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(meterial_utility.getMaterial_media_file_url()));
                            mContext.startActivity(intent);
                        } else {

                            meterial_utility.setMaterialStartTime(today);
                            Intent mIntent = new Intent(mContext, Link_Activity.class);
                            mIntent.putExtra("meterial_utility", meterial_utility);
                            mContext.startActivity(mIntent);
                        }
                    } catch (Exception e) {
                        // Any failure here, such as an empty material list, is printed and the tap
                        // opens nothing.
                        e.printStackTrace();
                    }
                }
                break;

            case "THIRD_PARTY_APP":
                // The course link goes in the argument that the next case fills with a fixed
                // package name.
                Utils.openAnotherApp(mContext, course.getLink(), course);
                break;

            case "DSSASKMOBILE":
                Utils.openAnotherApp(mContext, "com.bhartiaxa.dssaskmobile", course);
                break;

            case "AV_SEARCH":
                openActivity();
                break;

            case "PHOTO_GALLERY":
            // Both types share one in-app page, which also receives the course id and type.
            case "SUB_MODULE":
                if (WebServices.isNetworkAvailable(mContext)) {
                    Intent intent_link = new Intent(mContext, Link_Activity.class);
                    intent_link.putExtra("loginscreen", "");
                    intent_link.putExtra("url", course.getLink());
                    intent_link.putExtra("name", course.getCourse_name());
                    intent_link.putExtra("course_id", course.getCourse_id());
                    intent_link.putExtra("course_type", course.getCourse_type());
                    mContext.startActivity(intent_link);
                } else {
                    Toast.makeText(mContext, mContext.getString(R.string.no_internet), Toast.LENGTH_LONG).show();
                }
                break;

            default:

                if (!TextUtils.isEmpty(course.getOpen_link_location()) && course.getOpen_link_location().equalsIgnoreCase("outside_app")) {
                    Intent browserIntent = new Intent("android.intent.action.VIEW", Uri.parse(course.getLink()));
                    mContext.startActivity(browserIntent);
                } else {
                    // Courses with has_sub_courses "Yes" open the sub-course list using reveal
                    // coordinates from the shared view; all others fetch their modules from the
                    // server.
                    if (course != null && !TextUtils.isEmpty(course.getHas_sub_courses()) && course.getHas_sub_courses().equalsIgnoreCase("Yes")) {
                        Intent subCourseIntent = new Intent(mContext, SubCourseListingScreen.class);
                        subCourseIntent.putExtra("is_single_mod", false);
                        subCourseIntent.putExtra("course", course);
                        subCourseIntent.putExtra("position", position);
                        subCourseIntent.putExtra("EXTRA_CIRCULAR_REVEAL_X", Utility.getRevealX(view));
                        subCourseIntent.putExtra("EXTRA_CIRCULAR_REVEAL_Y", Utility.getRevealY(view));
                        subCourseIntent.putExtra("is_link", false);
                        mContext.startActivity(subCourseIntent);
                        ((Activity) mContext).overridePendingTransition(0,0);
                    } else {
                        ApiCallUtils.callModuleDataFromServer(mContext, view, mDatabase, webServices,
                                course, false);
                    }
                }
                break;
        }
    }

    private void openActivity() {
        Intent searchIntent = new Intent(mContext, All_Video_Audio_BucketActivity.class);
        mContext.startActivity(searchIntent);
    }

    /**
     * Not an Activity callback, so it runs only when the host forwards its result; code 1001 with
     * a grant re-runs the location request for the stored GEO_AUDIT material.
     */
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 1001: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (meterialUtility != null)
                        Utils.askLocationPermission(mContext, meterialUtility);
                } else {
                    // A denial shows this toast and leaves the material unopened.
                    Toast.makeText(mContext, "You cannot access this without allow your location permission!", Toast.LENGTH_SHORT).show();
                }
            }
            break;
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 101 re-runs the location request for the stored material whatever
        // resultCode is; like the permission callback, it runs only if the host forwards it.
        if (requestCode == 101) {
            if (meterialUtility != null)
                Utils.askLocationPermission(mContext, meterialUtility);
        }
    }

    @Override
    public int getItemCount() {
        // Counts every entry, including null ones that onBindViewHolder leaves unbound.
        return mCourseList.size();
    }
}
