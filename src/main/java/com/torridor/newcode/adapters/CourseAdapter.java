/*
 * Shows a list of course entries as RecyclerView rows and opens the matching screen when a row is
 * tapped. Binding fills in each row's name, description, colours, status label, progress bar, lock
 * icon and image from the CourseUtility at that position. A tap may first show a one-time
 * declaration dialog. It then checks whether a mandatory earlier course blocks an incremented
 * course before handing off to Utility.selectItems. The private type-based router stores the
 * material of a GEO_AUDIT item in a field, and the two public result callbacks use that field to
 * retry the location step.
 */
package com.torridor.newcode.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;
import androidx.core.content.ContextCompat;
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

/**
 * The adapter keeps the list reference passed to the constructor, so the caller must change that
 * same list and notify the adapter for rows to update. The context, database and Picasso fields
 * start empty and are filled in lazily.
 */
public class CourseAdapter extends RecyclerView.Adapter<CourseAdapter.ViewHolder> {
    /**
     * Taken from the first parent in onCreateViewHolder and then reused. Binding, clicks and
     * routing all read it, and the router casts it to Activity, so the parent must belong to an
     * Activity.
     */
    private Context mContext;
    private ArrayList<CourseUtility> mCourseList;
    /**
     * Overwritten on every inflation, so it holds the most recently created row rather than the
     * tapped one. The router passes it to Utility.getRevealX/Y and
     * ApiCallUtils.callModuleDataFromServer.
     */
    private View view;
    /**
     * Created with the adapter and handed to ApiCallUtils when a course's modules are fetched.
     */
    private WebServices webServices = new WebServices();

    public CourseAdapter(ArrayList<CourseUtility> courseList) {
        this.mCourseList = courseList;
    }

    /**
     * Set only by the GEO_AUDIT branch of the router. The permission and activity result callbacks
     * read it so they can repeat the location request for the same material.
     */
    private MeterialUtility meterialUtility;
    private DataBase mDatabase;
    /**
     * Built on first use in binding, then reused for every later image load.
     */
    private Picasso mPicasso;

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The first call captures the context and the database singleton, and later calls skip
        // this step.
        if (mContext == null) {
            mContext = parent.getContext();
            mDatabase = DataBase.getInstance(mContext);
        }
        // The isEmpty check covers a null template before equalsIgnoreCase is called on it.
        if (!TextUtils.isEmpty(WebServices.mLoginUtility.getScreen_template()) && WebServices.mLoginUtility.getScreen_template().equalsIgnoreCase("Dashboard")) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_chart_course_layout, parent, false);

        } else {
             view = LayoutInflater.from(mContext).inflate(R.layout.item_course, parent, false);

        }

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        if (holder == null || position == RecyclerView.NO_POSITION) {
            return;
        }
        // The position must be within the list, which holds while getItemCount returns the same
        // list's size. A null entry leaves the recycled row unchanged.
        CourseUtility courseUtility = mCourseList.get(position);
        if (courseUtility == null) {
            return;
        }
        // tv_course_des is used without a null check, so both layouts must contain it.
        holder.tvCourseDes.setText(Html.fromHtml(courseUtility.getAbout_course()));
        // Layouts with tv_course_name show the name there. Otherwise the name goes to the
        // first-name view, and the about text is shown a second time in the second-name view if
        // that view exists.
        if (holder.tvCourseName != null) {
            holder.tvCourseName.setText(courseUtility.getCourse_name());
        } else {
            holder.tvCourseFirstName.setText(courseUtility.getCourse_name());
            if (holder.tvCourseSecondName != null) {
                holder.tvCourseSecondName.setText(Html.fromHtml(courseUtility.getAbout_course()));
            }
        }

        // The colour is applied only for a 7-character value starting with '#', such as "#1A2B3C".
        // Other strings, including "#AARRGGBB" forms that Color.parseColor would accept, leave the
        // layout's own background and text colours, which a recycled row gets back first.
        holder.llChildView.setBackgroundColor(Color.TRANSPARENT);
        if (holder.tvCourseName != null) {
            holder.tvCourseName.setTextColor(Color.parseColor("#212121"));
        }
        holder.tvCourseDes.setTextColor(Color.parseColor("#757575"));
        if (!TextUtils.isEmpty(courseUtility.getCourse_color())) {
            if (courseUtility.getCourse_color().length() == 7) {
                if (courseUtility.getCourse_color().startsWith("#")) {
                    holder.llChildView.setBackgroundColor(Color.parseColor(courseUtility.getCourse_color()));
                    if (holder.tvCourseName != null) {
                        holder.tvCourseName.setTextColor(Color.WHITE);
                    }
                    holder.tvCourseDes.setTextColor(Color.WHITE);
                }
            }
        }

        // Shows the raw percentage string followed by " %", for example "45" becomes "45 %".
        if (holder.completeText != null) {
            holder.completeText.setText(courseUtility.getCompletion_per() + " %");
        }

        // status and progress by completion percentage
        if (holder.tvStatus != null) {
            // completion_per must be a whole-number string here, because Integer.parseInt throws
            // on values like "45.5" or an empty string. The progress calls below use
            // Double.parseDouble and truncate with an (int) cast.
            if (Integer.parseInt(courseUtility.getCompletion_per()) == 0) {
                // At 0 %, a course the user has opened still shows "In Progress". The bar and
                // percentage text are hidden only when the string is exactly "0". "00" parses to 0
                // but fails equals("0"), so it shows a visible bar at 0.
                if (courseUtility.isAccessed()) {
                    holder.tvStatus.setText("In Progress");
                    holder.tvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.color_yellow));

                    if (holder.progressBarCourse != null) {
                        if (courseUtility.getCompletion_per().equals("0")) {
                            holder.progressBarCourse.setVisibility(View.GONE);
                            holder.completeText.setVisibility(View.GONE);
                        } else {
                            holder.progressBarCourse.setProgress((int) Double.parseDouble(courseUtility.getCompletion_per()));
                            holder.progressBarCourse.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.progress_bar_inprogress));
                            holder.progressBarCourse.setVisibility(View.VISIBLE);
                            holder.completeText.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    // At 0 % for a course never opened, the row shows "Not Started" in red with a
                    // 0 bar using the not-started drawable.
                    holder.tvStatus.setText("Not Started");
                    holder.tvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.red_text));
                    if (holder.progressBarCourse != null) {
                        holder.progressBarCourse.setProgress((int) Double.parseDouble(courseUtility.getCompletion_per()));
                        holder.progressBarCourse.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.progress_bar_notstarted));
                    }
                }
            } else if (Integer.parseInt(courseUtility.getCompletion_per()) == 100) {
                holder.tvStatus.setText("Completed");
                holder.tvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.green_text));
                if (holder.progressBarCourse != null) {
                    holder.progressBarCourse.setProgress((int) Double.parseDouble(courseUtility.getCompletion_per()));
                    holder.progressBarCourse.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.progress_bar_complete));
                }
            } else {
                // Any other value, such as "45", gives "In Progress" in yellow with the bar at 45.
                // Negative values or values over 100 also land here.
                holder.tvStatus.setText("In Progress");
                holder.tvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.color_yellow));
                if (holder.progressBarCourse != null) {
                    holder.progressBarCourse.setProgress((int) Double.parseDouble(courseUtility.getCompletion_per()));
                    holder.progressBarCourse.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.progress_bar_inprogress));
                }

            }
        }
        // The lock shows only when course_pos is above 0, is_incremented is "Yes" in any case, and
        // completion_per is not the string "100". Example: pos 2, "Yes", "60" shows the lock; the
        // same row with "100" hides it. Every other path hides it again for recycled rows.
        if (courseUtility.getCourse_pos() > 0) {
            if (!TextUtils.isEmpty(courseUtility.getIs_incremented()) && courseUtility.getIs_incremented().equalsIgnoreCase("Yes")) {
                if (!TextUtils.isEmpty(courseUtility.getCompletion_per()) && !courseUtility.getCompletion_per().equalsIgnoreCase("100")) {
                    if (holder.ivLock != null) {
                        holder.ivLock.setVisibility(View.VISIBLE);
                    }
                }else {
                    if (holder.ivLock != null) {
                        holder.ivLock.setVisibility(View.GONE);
                    }
                }
            }else {
                if (holder.ivLock != null) {
                    holder.ivLock.setVisibility(View.GONE);
                }
            }
        }else {
            if (holder.ivLock != null) {
                holder.ivLock.setVisibility(View.GONE);
            }
        }


        // A server image takes priority over the type icon. Loads are resized to 800x1200, and
        // failures fall back to default_icon. One Picasso instance is built once and reused.
        if (!TextUtils.isEmpty(courseUtility.getImage())) {
            // The image URL is loaded as given, and an empty one falls through to the type icon.
            if (mPicasso == null) {
                mPicasso = new Picasso.Builder(mContext).build();
            }
            mPicasso.load(courseUtility.getImage())
                    .noPlaceholder()
                    .error(R.drawable.default_icon)
                    .resize(800, 1200)
                    .into(holder.ivCourse);
        } else {
            // course_type must be non-null here, because setImage upper-cases it.
            setImage(courseUtility.getCourse_type(), holder.ivCourse);

        }


    }

    /**
     * A non-static inner class, so the click handler reads the adapter's context and list
     * directly. Views are looked up by id in whichever layout was inflated, and any id that layout
     * lacks leaves its field null.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvCourseName, tvCourseDes, tvCourseFirstName, tvCourseSecondName, tvStatus, ivStatus, completeText;
        private LinearLayout llCourse, llChildView;
        private ImageView ivCourse;
        private ImageView ivLock;
        private ProgressBar progressBarCourse;


        public ViewHolder(View itemView) {
            super(itemView);
            tvCourseName = itemView.findViewById(R.id.tv_course_name);
            tvCourseDes = itemView.findViewById(R.id.tv_course_des);
            llCourse = itemView.findViewById(R.id.ll_course);
            llChildView = itemView.findViewById(R.id.ll_child_view);
            tvCourseFirstName = itemView.findViewById(R.id.tv_course_first_name);
            tvCourseSecondName = itemView.findViewById(R.id.tv_course_second_name);
            tvStatus = itemView.findViewById(R.id.tv_status);
            ivCourse = itemView.findViewById(R.id.iv_course);
            ivLock = itemView.findViewById(R.id.iv_lock);
            ivStatus = itemView.findViewById(R.id.view_status);
            completeText = itemView.findViewById(R.id.complete_txt);
            progressBarCourse = itemView.findViewById(R.id.progressbar_course);
            // The listener is attached once per holder and looks up the current adapter position
            // at click time, so it follows the row even after recycling.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    // For organization id "72", while the static DialogUtils.isDeclarationShow
                    // flag is false, a non-cancelable declaration dialog must be accepted before
                    // any course opens. Because the flag is static, one acceptance skips the
                    // dialog for every later tap in the process.
                    if (!TextUtils.isEmpty(WebServices.mLoginUtility.getOrganization_id()) && WebServices.mLoginUtility.getOrganization_id().equalsIgnoreCase("72") && !DialogUtils.isDeclarationShow) {
                        final MixPanelManager mixPanelManager = APIUtility.getMixPanelManager(mContext);
                        final AppCompatDialog dialog = new AppCompatDialog(mContext);
                        dialog.setContentView(R.layout.custom_layout_declaration);
                        dialog.setCancelable(false);
                        dialog.show();
                        // The check box comes from the dialog's own layout, so it is looked up
                        // after setContentView and show().
                        final CheckBox checkBox = dialog.findViewById(R.id.cb_yes);


                        Button btnSubmit = dialog.findViewById(R.id.btn_submit);
                        btnSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // With the box unchecked, Submit only shows a toast and the dialog
                                // stays open, because it cannot be cancelled.
                                if (checkBox.isChecked()) {
                                    mixPanelManager.mixPanelDeclarationFormEventCall(mContext);
                                    dialog.dismiss();
                                    // The flag is set before navigation, so a mandatory-course
                                    // refusal below does not bring the dialog back on the next
                                    // tap.
                                    DialogUtils.isDeclarationShow = true;
                                    // getAdapterPosition returns NO_POSITION (-1) while the row is
                                    // being removed or the data is changing, so the bounds check
                                    // keeps the list access valid.
                                    if (getAdapterPosition() >= 0 && getAdapterPosition() < mCourseList.size()) {
                                        // Only rows after position 0 marked is_incremented "Yes"
                                        // are checked. If checkMandatoryCourse returns true, a
                                        // message is shown instead of opening the course. Position
                                        // 0 and non-incremented rows always open.
                                        if (getAdapterPosition() > 0 && !TextUtils.isEmpty(mCourseList.get(getAdapterPosition()).getIs_incremented()) && mCourseList.get(getAdapterPosition()).getIs_incremented().equalsIgnoreCase("Yes")) {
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
                                    Toast.makeText(mContext, "Please certify first.", Toast.LENGTH_LONG).show();
                                }
                            }
                        });
                    } else {
                        // Same position check and mandatory-course gate as the dialog's Submit
                        // path, for users who get no declaration dialog.
                        if (getAdapterPosition() >= 0 && getAdapterPosition() < mCourseList.size()) {
                            if (getAdapterPosition() > 0 && !TextUtils.isEmpty(mCourseList.get(getAdapterPosition()).getIs_incremented()) && mCourseList.get(getAdapterPosition()).getIs_incremented().equalsIgnoreCase("Yes")) {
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
     * Picks a built-in icon from the upper-cased course type, so "link" and "LINK" match alike.
     * COURSE and every unlisted type use default_icon.
     */
    private void setImage(String course_type, ImageView imageView) {
        switch (course_type.toUpperCase()) {
            case "SUGGESTION_QUERY":
                imageView.setImageResource(R.drawable.start_icon_suggestion);
                break;
            case "DISCUSSION":
                imageView.setImageResource(R.drawable.discussion);
                break;
            case "NEWSFEED":
                imageView.setImageResource(R.drawable.news_update);
                break;
            case "SURVEY":
                imageView.setImageResource(R.drawable.survey);
                break;
            case "LINK":
                imageView.setImageResource(R.drawable.link);
                break;
            case "COURSE":
                imageView.setImageResource(R.drawable.default_icon);
                break;
            default:
                imageView.setImageResource(R.drawable.default_icon);
                break;
        }

    }

    @Override
    public int getItemCount() {
        // The row count always follows the live list, so the list must not be null.
        return mCourseList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Cycles 0 to 3, so position 6 gives type 2. onCreateViewHolder ignores the value, so it
        // only splits recycled holders into four separate pools.
        return position % 4;
    }

    /**
     * Logs a course-selection event with the user's email, then dispatches on the upper-cased
     * course type. The mixpanel call casts the context to Activity. In a Java switch, label order
     * does not matter, so the later labels such as "DROPBOX" still reach their own branches. Only
     * types with no label fall to the COURSE branch.
     */
    private void selectItems(CourseUtility courseUtility, int pos) {
        MixPanelManager mixPanelManager = APIUtility.getMixPanelManager(mContext);
        mixPanelManager.selectCourse((Activity) mContext, WebServices.mLoginUtility.getEmail(), courseUtility.getCourse_name());
        Intent intent;
        /*Open Material open screens*/
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        switch (courseUtility.getCourse_type().toUpperCase()) {
            case "LINK":
                // "outside_app" in any case sends the link to whatever app handles ACTION_VIEW for
                // that URI.
                if (!TextUtils.isEmpty(courseUtility.getOpen_link_location()) && courseUtility.getOpen_link_location().equalsIgnoreCase("outside_app")) {
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse(courseUtility.getLink()));
                    mContext.startActivity(intent);
                } else {
                    try {
                        // When the first module has more than one material, the whole course goes
                        // to ModuleActivity as a link course. Otherwise the single material takes
                        // the course link as its media URL and opens externally or in
                        // Link_Activity. If that material list is empty, the get(0) throws inside
                        // this try and is only logged, so the tap does nothing.
                        if (courseUtility.getModulesUtilityArrayList() != null && courseUtility.getModulesUtilityArrayList().size() > 0) {
                            if (courseUtility.getModulesUtilityArrayList().get(0).getMeterialUtilityArrayList().size() > 1) {
                                intent = new Intent(mContext, ModuleActivity.class);
                                intent.putExtra("course", courseUtility);
                                intent.putExtra("position", pos);
                                intent.putExtra("is_link", true);
                                mContext.startActivity(intent);
                            } else {
                                MeterialUtility courseUtility1 = courseUtility.getModulesUtilityArrayList().get(0).getMeterialUtilityArrayList().get(0);
                                courseUtility1.setMaterial_media_file_url(courseUtility.getLink());

                                if (!TextUtils.isEmpty(courseUtility1.getLinkOpenOutside()) && courseUtility1.getLinkOpenOutside().equalsIgnoreCase("YES")) {
                                    intent = new Intent(Intent.ACTION_VIEW);
                                    intent.setData(Uri.parse(courseUtility1.getMaterial_media_file_url()));
                                    mContext.startActivity(intent);
                                } else {
                                    courseUtility1.setMaterialStartTime(df.format(c.getTime()));
                                    intent = new Intent(mContext, Link_Activity.class);
                                    intent.putExtra("meterial_utility", courseUtility1);
                                    mContext.startActivity(intent);
                                }

                            }


                        } else {

                            // With no modules, the bare link opens in Link_Activity, but only when
                            // the network is available.
                            if (WebServices.isNetworkAvailable(mContext)) {
                                intent = new Intent(mContext, Link_Activity.class);
                                intent.putExtra("loginscreen", "");
                                intent.putExtra("url", courseUtility.getLink());
                                intent.putExtra("name", courseUtility.getCourse_name());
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
            case "COURSE":
            default:
                // COURSE and unlisted types: an "outside_app" link opens externally. A course with
                // sub-courses opens the sub-course list with reveal coordinates and no default
                // transition. Any other course fetches its module data through ApiCallUtils.
                if (!TextUtils.isEmpty(courseUtility.getOpen_link_location()) && courseUtility.getOpen_link_location().equalsIgnoreCase("outside_app")) {

                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse(courseUtility.getLink()));
                    mContext.startActivity(intent);


                } else {
                    if (courseUtility != null && !TextUtils.isEmpty(courseUtility.getHas_sub_courses()) && courseUtility.getHas_sub_courses().equalsIgnoreCase("Yes")) {
                        intent = new Intent(mContext, SubCourseListingScreen.class);
                        intent.putExtra("is_single_mod", false);
                        intent.putExtra("course", courseUtility);
                        intent.putExtra("position", pos);
                        intent.putExtra("EXTRA_CIRCULAR_REVEAL_X", Utility.getRevealX(view));
                        intent.putExtra("EXTRA_CIRCULAR_REVEAL_Y", Utility.getRevealY(view));
                        intent.putExtra("is_link", false);
                        mContext.startActivity(intent);
                        ((Activity) mContext).overridePendingTransition(0, 0);

                    } else {
                        // then call for module.
                        ApiCallUtils.callModuleDataFromServer(mContext, view, mDatabase, webServices, courseUtility, false);
                    }
                }

                break;
            case "DROPBOX":
                // Handed off to ApiCallUtils, which opens the item based on the course data.
                ApiCallUtils.OpenOutSideIntoApp(mContext, courseUtility);

                break;
            case "ASSESSMENT":
                intent = new Intent(mContext, AssessmentListActivity.class);
                mContext.startActivity(intent);
                break;
            case "SNAPSHOT":
                intent = new Intent(mContext, CourseDashboardActivity.class);
                mContext.startActivity(intent);
                break;
            case "EVENT":
                intent = new Intent(mContext, EventCalendarActivity.class);
                mContext.startActivity(intent);
                break;
            case "AV_SEARCH":
                // Opens the audio/video bucket screen through the helper below.
                openActivity();
                break;
            case "REGISTER":
                // The organization's admin email, when non-empty, replaces the default recipient.
                // getAdminEmail must not return null, because equalsIgnoreCase is called on it.
                // The body adds the user's first name and email from the login data.
                String admissionEmail = "contact@courses.example";
                if (!APIUtility.organizationModel.getAdminEmail().equalsIgnoreCase("")) {
                    admissionEmail = APIUtility.organizationModel.getAdminEmail();
                }
                Intent email = new Intent(android.content.Intent.ACTION_SEND);
                String message = "Hey, I want to talk to you admission team \n Thanks !\n\n\n\n " + WebServices.mLoginUtility.getFirstname() + "\n " + WebServices.mLoginUtility.getEmail();
                email.setType("text/plain");
                email.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{admissionEmail});
                email.putExtra(android.content.Intent.EXTRA_SUBJECT, "Query for Admission");
                email.putExtra(android.content.Intent.EXTRA_TEXT, message);
                mContext.startActivity(Intent.createChooser(email, "Send mail..."));
                break;
            case "ZOOM":
                // getLaunchIntentForPackage returns null when the package is not installed, and
                // that case shows the same toast as any exception thrown here.
                try {

                    PackageManager manager = mContext.getPackageManager();
                    Intent quiz = manager.getLaunchIntentForPackage("us.zoom.diyaayaad.zoom1");

                    if (quiz != null) {
                        mContext.startActivity(quiz);
                    } else {
                        Toast.makeText(mContext, "Sorry! You cannot use this feature", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {

                    Toast.makeText(mContext, "Sorry! You cannot use this feature", Toast.LENGTH_SHORT).show();
                }

                break;
            case "LEADERBOARD":
                intent = new Intent(mContext, MaterialsLeaderboardActivity.class);
                mContext.startActivity(intent);

                break;
            case "DISCUSSION":
                intent = new Intent(mContext, AllGroupsActivity.class);
                intent.putExtra("name", courseUtility.getCourse_name());
                intent.putExtra("desc", courseUtility.getAbout_course());
                intent.putExtra("date", courseUtility.getEnd_date());
                mContext.startActivity(intent);
                break;

            case "THIRD_PARTY_APP":
                // The course link is passed as the target for Utils.openAnotherApp, together with
                // the course.
                Utils.openAnotherApp(mContext, courseUtility.getLink(), courseUtility);

                break;

            case "DSSASKMOBILE":
                // Same helper as THIRD_PARTY_APP, but with a fixed target string instead of the
                // course link.
                Utils.openAnotherApp(mContext, "com.bhartiaxa.dssaskmobile", courseUtility);
                break;

            case "GEO_AUDIT":
                // Uses the first material of the first module without a bounds check, so a
                // GEO_AUDIT item needs at least one of each. The material is kept in the field so
                // the result callbacks can retry the location request.
                meterialUtility = courseUtility.getModulesUtilityArrayList().get(0).getMeterialUtilityArrayList().get(0);
                meterialUtility.setMaterial_media_file_url(courseUtility.getLink());
                meterialUtility.setMaterialStartTime(df.format(c.getTime()));
                Utils.askLocationPermission(mContext, meterialUtility);
                break;
            case "PHOTO_GALLERY":
            case "SUB_MODULE":
                // Like the module-less LINK path, but also passes course_id and course_type to
                // Link_Activity.
                if (WebServices.isNetworkAvailable(mContext)) {
                    intent = new Intent(mContext, Link_Activity.class);
                    intent.putExtra("loginscreen", "");
                    intent.putExtra("url", courseUtility.getLink());
                    intent.putExtra("name", courseUtility.getCourse_name());
                    intent.putExtra("course_id", courseUtility.getCourse_id());
                    intent.putExtra("course_type", courseUtility.getCourse_type());
                    mContext.startActivity(intent);
                } else {
                    Toast.makeText(mContext, mContext.getString(R.string.no_internet), Toast.LENGTH_LONG).show();
                }

                break;
            case "CAPSULE":
                // Sends the first module as a Serializable extra, so the module list must be
                // non-empty.
                mContext.startActivity(new Intent(mContext, IntroductionActivity.class).putExtra("module", (Serializable) courseUtility.getModulesUtilityArrayList().get(0)).putExtra("courseName", courseUtility.getCourse_name()));
                break;
            case "SUGGESTION_QUERY":
                // The suggestion screen opens only when the network is available; otherwise a
                // toast is shown.
                if (WebServices.isNetworkAvailable(mContext)) {

                    intent = new Intent(mContext, Suggestion_Main_Activity.class);
                    intent.putExtra("loginscreen", "");
                    mContext.startActivity(intent);
                } else {
                    Toast.makeText(mContext, mContext.getString(R.string.no_internet), Toast.LENGTH_LONG).show();
                }

                break;

        }

    }

    /**
     * Called only from the AV_SEARCH case, and passes no extras.
     */
    private void openActivity() {
        Intent intent;
        intent = new Intent(mContext, All_Video_Audio_BucketActivity.class);
        mContext.startActivity(intent);
    }


    /**
     * Acts only on request code 1001. A grant repeats the location step for the stored GEO_AUDIT
     * material. A denial, or the empty results Android returns for a cancelled request, shows a
     * toast.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 1001) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (meterialUtility != null) {
                    Utils.askLocationPermission(mContext, meterialUtility);
                }
            } else {
                Toast.makeText(mContext, "You cannot access this without allow your location permission!", Toast.LENGTH_SHORT).show();
            }
        }
    }

    // Retries the location step when request code 101 returns.
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode and data are ignored, and nothing happens unless a GEO_AUDIT tap has stored a
        // material.
        if (requestCode == 101) {
            if (meterialUtility != null) {
                Utils.askLocationPermission(mContext, meterialUtility);
            }
        }
    }
}
