/*
 * Binds a list of learning-material items to expandable rows and handles taps on each row.
 * onCreateViewHolder captures the Context, the DataBase instance and a WebServices object from the
 * first parent it sees; binding, click handling and the favourite request all use them afterwards.
 * onBindViewHolder fills the shared fields, then setProgressData (only when max_complete_per is
 * non-empty) picks the status label, and setVisibilityOfMoreDetails picks the size, certificate,
 * result and leaderboard links by material type. Some row state lives on the MeterialUtility
 * models (isOpen, isShow), so a recycled row that is bound again can restore it. Taps are handled
 * in ViewHolder: some change rows in place, and the rest go to ApiCallUtils,
 * MaterialOpenController or a GenericApiCall.
 */
package com.torridor.newcode.adapters;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.RenvoZo.R;
import com.RenvoZo.WebServices.WebServices;
import com.RenvoZo.database.DataBase;
import com.RenvoZo.mixpanalManager.MixPanelManager;
import com.RenvoZo.nomination.networks.api.BaseApiCall;
import com.RenvoZo.nomination.networks.api.ErrorModel;
import com.RenvoZo.nomination.networks.apiCalls.GenericApiCall;
import com.RenvoZo.utility.MeterialUtility;
import com.bumptech.glide.Glide;
import com.torridor.newcode.server.ApiCallUtils;
import com.torridor.newcode.server.MaterialOpenController;
import com.torridor.newcode.utils.APIUtility;
import com.torridor.newcode.utils.Utils;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * One view type, inflated from item_test_material. Which constructor is used decides whether
 * sub-module filtering and the flowing-course badge apply.
 */
public class SubModuleGroupMaterialAdapter extends RecyclerView.Adapter<SubModuleGroupMaterialAdapter.ViewHolder> {

    /**
     * Backing list, read by index in binding and click handling. getItemCount reports its size, so
     * changes to it need a matching notify call.
     */
    private ArrayList<MeterialUtility> meterialUtilityArrayList;
    /**
     * True only through the second constructor. It hides the flowing-course block on every row.
     */
    private boolean allMaterialScreenCheck = false;
    /**
     * Only set by the first constructor. setMatItemVisibility needs it to reach rows that are on
     * screen.
     */
    private RecyclerView recyclerView;
    /**
     * Null until the first onCreateViewHolder call, which also creates mDatabase and webServices.
     */
    private Context mContext;
    private WebServices webServices;
    /**
     * Written by favouriteApiCall on each favourite tap. It is shared by all holders, so each
     * request copies it into a local before the callback needs it.
     */
    private String apiUrl;
    private DataBase mDatabase;
    /**
     * When non-empty, only rows whose sub_module_id matches it, ignoring case, show their body
     * (rlMatItem).
     */
    private String clickedSubModuleId;

    /**
     * Sub-module screen: it sets the filter id and the RecyclerView used by header taps, and keeps
     * allMaterialScreenCheck false, so flowing-course badges can appear.
     */
    public SubModuleGroupMaterialAdapter(ArrayList<MeterialUtility> meterialUtilityArrayList, String clickedSubModuleId, RecyclerView recyclerView) {
        this.meterialUtilityArrayList = meterialUtilityArrayList;
        this.clickedSubModuleId = clickedSubModuleId;
        this.recyclerView = recyclerView;

    }

    /**
     * All-materials screen: clickedSubModuleId and recyclerView stay null, so binding shows every
     * row body and setMatItemVisibility returns at once.
     */
    public SubModuleGroupMaterialAdapter(ArrayList<MeterialUtility> meterialUtilityArrayList, boolean allMaterialScreenCheck) {
        this.meterialUtilityArrayList = meterialUtilityArrayList;
        this.allMaterialScreenCheck = allMaterialScreenCheck;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Runs once, because mContext is only null before the first holder exists; every later
        // holder reuses the same database and WebServices instances.
        if (mContext == null) {
            mContext = parent.getContext();
            mDatabase = DataBase.getInstance(mContext);
            webServices = new WebServices();
        }
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_test_material, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Position -1 matches RecyclerView.NO_POSITION; returning early avoids calling get(-1) on
        // the list.
        if (holder == null || position == -1)
            return;
        MeterialUtility meterialUtility = meterialUtilityArrayList.get(position);
        // mutate() gives this badge its own drawable state, so the setColor calls further down
        // tint only this row's number badge and not other views that share the same background
        // resource.
        GradientDrawable bgShape = (GradientDrawable) holder.tvMatnum.getBackground().mutate();
        if (meterialUtility != null) {

            // Appending "" turns the value into a String, so setText never treats a number as a
            // string resource id.
            holder.tvMatnum.setText(meterialUtility.getSubMaterialPosition() + "");
            if (!TextUtils.isEmpty(meterialUtility.getSub_module_name())) {
                // The header is shown only when this item's sub_module_id differs from that of the
                // previous list position.
                MeterialUtility previousItem = position > 0 ? meterialUtilityArrayList.get(position - 1) : null;
                // Example: rows at positions 0, 1 and 2 with sub_module_id A, A and B show headers
                // on rows 0 and 2 only. The header also shows when the previous row has no
                // sub-module name or this row's id is null.
                if (previousItem == null || TextUtils.isEmpty(previousItem.getSub_module_name())
                        || meterialUtility.getSub_module_id() == null
                        || !meterialUtility.getSub_module_id().equalsIgnoreCase(previousItem.getSub_module_id())) {
                    holder.llSubMod.setVisibility(View.VISIBLE);
                    holder.tvSubmodName.setText(meterialUtility.getSub_module_name());
                } else {
                    holder.llSubMod.setVisibility(View.GONE);
                }
            } else {
                holder.llSubMod.setVisibility(View.GONE);
            }

            // Example: with clickedSubModuleId "7", a row with id "7" shows its body and a row
            // with id "9" has it set to GONE. With no filter, or no sub-module name, the body is
            // always made visible again, which also undoes a GONE from a recycled row.
            if (!TextUtils.isEmpty(clickedSubModuleId) && !TextUtils.isEmpty(meterialUtility.getSub_module_name())) {
                holder.tvSubmodName.setText(meterialUtility.getSub_module_name());
                if(meterialUtility.getSub_module_id().equalsIgnoreCase(clickedSubModuleId)){
                    holder.rlMatItem.setVisibility(View.VISIBLE);
                }else {
                    holder.rlMatItem.setVisibility(View.GONE);
                }
            }else{
                holder.rlMatItem.setVisibility(View.VISIBLE);
            }
            // Reset here because a recycled holder may have had llRating hidden by the rating
            // check further down.
            holder.llRating.setVisibility(View.VISIBLE);

            // currentItem is 1-based. Inside a bind, position is always below the list size, so it
            // equals position + 1.
            int currentItem;
            if (meterialUtilityArrayList.size() > position) {
                currentItem = position + 1;
            } else {
                currentItem = 0;
            }
            // Example with three rows: position 0 (currentItem 1) hides vConDiv1, position 2
            // (currentItem 3) hides vConDiv2, and position 1 shows both. A single-row list hides
            // both. INVISIBLE keeps the row height the same as when the dividers show.
            if (meterialUtilityArrayList.size() == 1) {
                holder.vConDiv2.setVisibility(View.INVISIBLE);
                holder.vConDiv1.setVisibility(View.INVISIBLE);
            } else if (currentItem == meterialUtilityArrayList.size()) {
                holder.vConDiv2.setVisibility(View.INVISIBLE);
                holder.vConDiv1.setVisibility(View.VISIBLE);
            } else if (currentItem == 1) {
                holder.vConDiv1.setVisibility(View.INVISIBLE);
                holder.vConDiv2.setVisibility(View.VISIBLE);
            } else {
                holder.vConDiv2.setVisibility(View.VISIBLE);
                holder.vConDiv1.setVisibility(View.VISIBLE);
            }
            holder.tvName.setText(meterialUtility.getTitle());
            // The expanded state is read from the model, so scrolling a row back into view keeps
            // what the iv_down tap set.
            holder.llMoreData.setVisibility(meterialUtility.isOpen() ? View.VISIBLE : View.GONE);
            holder.ivArrow.setImageResource(meterialUtility.isOpen() ? R.drawable.top_arrow : R.drawable.bottom_arrow);
            // Membership comes from the WebServices lookup by material id, which favouriteApiCall
            // updates when the heart is tapped.
            if (WebServices.isFavouritesMaterial(meterialUtility.getMaterial_id())) {
                    holder.ivFavourite.setImageResource(R.drawable.ic_favorite);
                } else {
                    holder.ivFavourite.setImageResource(R.drawable.ic_favorite_not);
                }

                // tvPoints uses INVISIBLE so it keeps its space, while ivPoints is removed with
                // GONE. Example: max coins "50" shows "50 Points".
                if (meterialUtility.getCoinsAllocatedModel() != null && !TextUtils.isEmpty(meterialUtility.getCoinsAllocatedModel().getMaxCoins())) {
                    holder.tvPoints.setText(meterialUtility.getCoinsAllocatedModel().getMaxCoins() + " Points");
                    holder.tvPoints.setVisibility(View.VISIBLE);
                    holder.ivPoints.setVisibility(View.VISIBLE);
                } else {
                    holder.ivPoints.setVisibility(View.GONE);
                    holder.tvPoints.setVisibility(View.INVISIBLE);
                }
                if (meterialUtility.isSeen())
                    holder.ivIsComplete.setImageResource(R.drawable.seen);
                else
                    holder.ivIsComplete.setImageResource(R.drawable.not_seen);
                // With an empty max_complete_per, setProgressData is skipped for every type, so
                // the row shows a 0% bar and ratingBar and ivSub are left as they are.
                if (!TextUtils.isEmpty(meterialUtility.getMax_complete_per())) {
                    setProgressData(holder, meterialUtility);
                } else {
                    holder.pBMaterial.setVisibility(View.VISIBLE);
                    holder.pBMaterial.setProgress(0);
                    holder.tvProgress.setText("0%");
                    holder.tvProgress.setTextColor(ContextCompat.getColor(mContext, R.color.black));
                }
                // Only sub-module lists show the flowing-course block. The mutated number badge
                // turns green when getIsComplete() is true and red otherwise.
                if (!allMaterialScreenCheck) {
                    if (meterialUtility.getIs_flowing_course()) {
                        holder.llFlowingCourse.setVisibility(View.VISIBLE);
                        if (meterialUtility.getIsComplete()) {
                            bgShape.setColor(ContextCompat.getColor(mContext, R.color.green_text));
                        } else {
                            bgShape.setColor(ContextCompat.getColor(mContext, R.color.red_text));
                        }
                    } else holder.llFlowingCourse.setVisibility(View.GONE);
                } else {
                    holder.llFlowingCourse.setVisibility(View.GONE);
                }
                Utils.setMaterialImage(mContext, meterialUtility, holder.ivMaterial);
                // The literal string "null" counts as no rating. Longer values are cut to three
                // characters, so "4.567" shows "4.5" and "4" shows "4".
                if (TextUtils.isEmpty(meterialUtility.getAverage_rating()) || meterialUtility.getAverage_rating().equals("null")) {
                    holder.llRating.setVisibility(View.GONE);
                } else {
                    if (meterialUtility.getAverage_rating().length() >= 3)
                        holder.tvRating.setText(meterialUtility.getAverage_rating().substring(0, 3));
                    else
                        holder.tvRating.setText(meterialUtility.getAverage_rating());
                }
                // Two different dates: the WebServices value is labelled "Accessed On" and the
                // item's own completed_date is labelled "Complete By". Both go through the same
                // Utils formatter.
                String completedDate = WebServices.getCompletedDate(meterialUtility);
                if (!TextUtils.isEmpty(completedDate)) {
                    holder.tvCompletedTime.setVisibility(View.VISIBLE);
                    holder.tvCompletedTime.setText("Accessed On : " + Utils.getQuizStartDateNewFormat(completedDate));
                } else holder.tvCompletedTime.setVisibility(View.GONE);

                String dueDate = meterialUtility.getCompleted_date();
                if (!TextUtils.isEmpty(dueDate)) {
                    holder.tvCompletedDate.setVisibility(View.VISIBLE);
                    holder.tvCompletedDate.setText("Complete By : " + Utils.getQuizStartDateNewFormat(dueDate));
                } else holder.tvCompletedDate.setVisibility(View.GONE);
                holder.ratingBar.setRating(Float.parseFloat("4.3"));
                holder.ratingBar.setStepSize(Float.parseFloat("0.1"));
                // The download icon only appears when offline availability is "yes", ignoring
                // case. Its image depends on whether Utils.checkDownloadStatus finds the file
                // through mDatabase.
                if (meterialUtility.getIs_offline_available().equalsIgnoreCase("yes")) {
                    holder.ivDownload.setVisibility(View.VISIBLE);
                    if (Utils.checkDownloadStatus(mContext, meterialUtility, mDatabase)) {
                        holder.ivDownload.setImageResource(R.drawable.ic_download_done);//download done
                    } else holder.ivDownload.setImageResource(R.drawable.ic_download_not); //not downloaded
                } else {
                    holder.ivDownload.setVisibility(View.GONE);
                }
        }
        // Runs after the fields above and sets the action links that depend on the material type.
        setVisibilityOfMoreDetails(meterialUtility, holder);
    }

    /**
     * Picks the progress label and bar for the row by the uppercased material type. It also hides
     * the rating bar and loads the sub-module image.
     */
    private void setProgressData(ViewHolder holder, MeterialUtility meterialUtility) {
        holder.ratingBar.setVisibility(View.GONE);
        setImageIntoSubModule(holder.ivSub, meterialUtility);
        switch (meterialUtility.getMaterial_type().toUpperCase()) {
            // FLASH items use a text status instead of a bar. COMPLETED and PASSED use the server
            // label in green, FAILED uses it in red, and any other status, or none, shows IN
            // PROGRESS in orange. Items not yet accessed show NOT STARTED.
            case "FLASH":
                holder.pBMaterial.setVisibility(View.INVISIBLE);
                if (meterialUtility.getIs_accessed()) {

                    if (!TextUtils.isEmpty(meterialUtility.getScrom_status())) {
                        switch (meterialUtility.getScrom_status().toUpperCase()) {
                            case "COMPLETED":
                                holder.tvProgress.setText(meterialUtility.getScormStatusLabel());
                                holder.tvProgress.setTextColor(ContextCompat.getColor(mContext, R.color.green_text));
                                break;
                            case "FAILED":
                                holder.tvProgress.setText(meterialUtility.getScormStatusLabel());
                                holder.tvProgress.setTextColor(ContextCompat.getColor(mContext, R.color.red_text));
                                break;
                            case "PASSED":
                                holder.tvProgress.setText(meterialUtility.getScormStatusLabel());
                                holder.tvProgress.setTextColor(ContextCompat.getColor(mContext, R.color.green_text));
                                break;
                            default:
                                holder.tvProgress.setText("IN PROGRESS");
                                holder.tvProgress.setTextColor(ContextCompat.getColor(mContext, R.color.orange_text));
                                break;
                        }
                    } else {
                        holder.tvProgress.setText("IN PROGRESS");
                        holder.tvProgress.setTextColor(ContextCompat.getColor(mContext, R.color.orange_text));
                    }
                } else {
                    holder.tvProgress.setText("NOT STARTED");
                    holder.tvProgress.setTextColor(ContextCompat.getColor(mContext, R.color.red_text));
                }

                break;
            // Example: played, passed, passing percentage "70", show_score "yes" and 2 attempts
            // left gives "Attempts Left : 2" followed by a green "Passed". With a passing
            // percentage of "0" or show_score "no", the word becomes ACCESSED. The label is HTML,
            // so the font colour comes from Html.fromHtml.
            case "QUIZ":
                String status = "";
                // An empty last-played value and the exact all-zero timestamp string both count as
                // never played.
                if (!TextUtils.isEmpty(meterialUtility.getLastplayed()) && !meterialUtility.getLastplayed().equalsIgnoreCase("0000-00-00 00:00:00")) {
                    String text = "";
                    if (meterialUtility.isPassed()) {
                        if (!meterialUtility.getPassing_percentage().equals("0") && !meterialUtility.getShow_score().equals("no"))
                            status = "Passed";
                        else status = "ACCESSED";

                        // When remaining attempts is "1000", only the coloured status is shown.
                        // text is still empty here, so += has the same effect as assignment.
                        if (meterialUtility.getRemainingAttempt().equals("1000"))
                            text += "<font color='green' size='25'>" + status + "</font>";
                        else
                            text = "Attempts Left : " + meterialUtility.getRemainingAttempt() + "  <font color='green' size='25'>" + status + "</font>";
                    } else {
                        if (!meterialUtility.getPassing_percentage().equals("0") && !meterialUtility.getShow_score().equals("no"))
                            status = "Not Passed";
                        else status = "ACCESSED";
                        if (meterialUtility.getRemainingAttempt().equals("1000"))
                            text += "<font color='red' size='25'>" + status + "</font>";
                        else
                            text = "Attempts Left : " + meterialUtility.getRemainingAttempt() + "  <font color='red' size='25'>" + status + "</font>";
                    }
                    holder.tvProgress.setText(Html.fromHtml(text));
                } else {
                    // Never played: shows "No.Of Attempts:" with the count, or an empty label when
                    // the count is "1000".
                    status = "";
                    if (!meterialUtility.getRemainingAttempt().equals("1000"))
                        status = "No.Of Attempts:" + meterialUtility.getRemainingAttempt();
                    holder.tvProgress.setText(Html.fromHtml(status));
                }
                holder.pBMaterial.setVisibility(View.INVISIBLE);
                break;
            // Accessed links show a green ACCESSED with no bar. Links not yet accessed show an
            // empty bar and "0%".
            case "LINK":
                if (meterialUtility.getIs_accessed()) {
                    holder.tvProgress.setText("ACCESSED");
                    holder.pBMaterial.setVisibility(View.INVISIBLE);
                    holder.tvProgress.setTextColor(ContextCompat.getColor(mContext, R.color.green_text));
                } else {
                    holder.pBMaterial.setVisibility(View.VISIBLE);
                    holder.pBMaterial.setProgress(0);
                    holder.tvProgress.setText("0%");
                    holder.tvProgress.setTextColor(ContextCompat.getColor(mContext, R.color.black));
                }
                break;
            // Only a COMPLETED status is split by isPassed() into COMPLETED or FAILED. Otherwise
            // the accessed flag decides between IN PROGRESS and NOT STARTED.
            case "TINCAN-SCROM":
                holder.pBMaterial.setVisibility(View.INVISIBLE);
                if (!TextUtils.isEmpty(meterialUtility.getScrom_status()) && meterialUtility.getScrom_status().equalsIgnoreCase("COMPLETED")) {
                    if (meterialUtility.isPassed()) {
                        holder.tvProgress.setText("COMPLETED");
                        holder.tvProgress.setTextColor(ContextCompat.getColor(mContext, R.color.green_text));
                    } else {
                        holder.tvProgress.setText("FAILED");
                        holder.tvProgress.setTextColor(ContextCompat.getColor(mContext, R.color.red_text));
                    }

                } else if (meterialUtility.getIs_accessed()) {
                    holder.tvProgress.setText("IN PROGRESS");
                    holder.tvProgress.setTextColor(ContextCompat.getColor(mContext, R.color.orange_text));
                } else {
                    holder.tvProgress.setText("NOT STARTED");
                    holder.tvProgress.setTextColor(ContextCompat.getColor(mContext, R.color.red_text));
                }
                break;
            // Types not listed above show a numeric bar. The value is parsed as a double and cut
            // to an int, so "66.7" fills the bar to 66 while the text reads "66.7%".
            default:
                holder.pBMaterial.setVisibility(View.VISIBLE);
                holder.pBMaterial.setProgress((int) Double.parseDouble(meterialUtility.getMax_complete_per()));
                holder.tvProgress.setText(meterialUtility.getMax_complete_per() + "%");
                holder.tvProgress.setTextColor(ContextCompat.getColor(mContext, R.color.black));
                break;
        }
    }

    /**
     * Glide shows the sub-module icon while loading and if loading fails. With an empty URL, no
     * load is started.
     */
    private void setImageIntoSubModule(ImageView ivSub, MeterialUtility meterialUtility) {
        if (!TextUtils.isEmpty(meterialUtility.getSubmod_img()))
            Glide.with(mContext)
                    .load(meterialUtility.getSubmod_img())
                    .placeholder(R.drawable.ic_sub_module_white_24dp)
                    .error(R.drawable.ic_sub_module_white_24dp)
                    .into(ivSub);
    }

    /**
     * Chooses which of size, certificate, show-result and leaderboard appear for the row's
     * material type. Each branch sets all four views it uses, because holders are recycled between
     * types.
     */
    private void setVisibilityOfMoreDetails(MeterialUtility meterialUtility, ViewHolder holder) {
        switch (meterialUtility.getMaterial_type().toUpperCase()) {
            case "LINK":
            case "FLASHCARD":
            case "FULL TEXT":
            case "CONTENT":
            case "CONTENTINSHORT":
                holder.tvSize.setVisibility(View.GONE);
                // For these types, a certificate needs show_certificate "yes" and max_result equal
                // to the exact string "100". Size, result and leaderboard are hidden.
                if (meterialUtility.getShow_certificate().equalsIgnoreCase("yes") && meterialUtility.getMax_result().equals("100")) {
                    holder.tvCertificate.setVisibility(View.VISIBLE);
                } else {
                    holder.tvCertificate.setVisibility(View.GONE);
                }
                holder.tvShowResult.setVisibility(View.GONE);
                holder.tvViewLeaderboard.setVisibility(View.GONE);
                break;
            case "FLASH":
            case "VIDEO":
            case "AUDIO":
            case "PDF":
                holder.tvShowResult.setVisibility(View.GONE);
                holder.tvViewLeaderboard.setVisibility(View.GONE);
                // Media types can show a size label, for example "Size : 12MB", but never show a
                // result or leaderboard link.
                if (meterialUtility.getShow_certificate().equalsIgnoreCase("yes") && meterialUtility.getMax_result().equals("100")) {
                    holder.tvCertificate.setVisibility(View.VISIBLE);
                } else {
                    holder.tvCertificate.setVisibility(View.GONE);
                }
                // A missing or "0" size hides tvSize.
                if (!TextUtils.isEmpty(meterialUtility.getFile_size()) && !meterialUtility.getFile_size().equals("0")) {
                    holder.tvSize.setVisibility(View.VISIBLE);
                    holder.tvSize.setText("Size : " + meterialUtility.getFile_size() + "MB");
                } else {
                    holder.tvSize.setVisibility(View.GONE);
                }
                break;
            // Example: show_certificate "yes", passed, and result publishing required but not yet
            // published hides the certificate until is_result_published becomes "yes". When
            // publishing is not required, passing is enough.
            case "QUIZ":
                if (meterialUtility.getShow_certificate().equalsIgnoreCase("yes") && meterialUtility.isPassed()) {
                    if (meterialUtility.getIsResultPublishRequired().equalsIgnoreCase("YES")) {
                        if (meterialUtility.getIs_result_published().equalsIgnoreCase("yes")) {
                            holder.tvCertificate.setVisibility(View.VISIBLE);
                        } else {
                            holder.tvCertificate.setVisibility(View.GONE);
                        }
                    } else {
                        holder.tvCertificate.setVisibility(View.VISIBLE);
                    }
                } else {
                    holder.tvCertificate.setVisibility(View.GONE);
                }
                // The result link needs both a published result and at least one access.
                if (meterialUtility.getIs_result_published().equalsIgnoreCase("yes") && meterialUtility.getIs_accessed()) {
                    holder.tvShowResult.setVisibility(View.VISIBLE);
                } else {
                    holder.tvShowResult.setVisibility(View.GONE);
                }
                // Puts back the label read from the layout, because MULTIMEDIAQUIZ rows replace it
                // with "History" and this holder may have shown one before.
                holder.tvShowResult.setText(holder.showResultLabel);
                holder.tvResult.setText(meterialUtility.getResult());
                if (meterialUtility.getShow_leaderboard().equalsIgnoreCase("yes")) {
                    holder.tvViewLeaderboard.setVisibility(View.VISIBLE);
                } else {
                    holder.tvViewLeaderboard.setVisibility(View.GONE);
                }
                holder.tvSize.setVisibility(View.GONE);
                break;
            // Certificates follow the same COMPLETED-and-passed rule that setProgressData uses for
            // the label. The size text here has a space before "MB", unlike the media branch.
            case "TINCAN-SCROM":
                holder.tvShowResult.setVisibility(View.GONE);
                if (meterialUtility.getShow_leaderboard().equalsIgnoreCase("yes")) {
                    holder.tvViewLeaderboard.setVisibility(View.VISIBLE);
                } else {
                    holder.tvViewLeaderboard.setVisibility(View.GONE);
                }
                if (meterialUtility.getShow_certificate().equalsIgnoreCase("yes") && !TextUtils.isEmpty(meterialUtility.getScrom_status())
                        && meterialUtility.getScrom_status().equalsIgnoreCase("COMPLETED")) {
                    if (meterialUtility.isPassed()) {
                        holder.tvCertificate.setVisibility(View.VISIBLE);
                    }
                    else {
                        holder.tvCertificate.setVisibility(View.GONE);
                    }

                } else {
                    holder.tvCertificate.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(meterialUtility.getFile_size()) && !meterialUtility.getFile_size().equals("0")) {
                    holder.tvSize.setVisibility(View.VISIBLE);
                    holder.tvSize.setText("Size : " + meterialUtility.getFile_size() + " MB");
                } else {
                    holder.tvSize.setVisibility(View.GONE);
                }
                break;
            // The result link is always shown, labelled History. Its click goes to
            // quizEvaluateApiCall, because the type is not QUIZ.
            case "MULTIMEDIAQUIZ":
                holder.tvShowResult.setVisibility(View.VISIBLE);
                holder.tvShowResult.setText("History");
                holder.tvSize.setVisibility(View.GONE);
                if (meterialUtility.getShow_leaderboard().equalsIgnoreCase("yes")) {
                    holder.tvViewLeaderboard.setVisibility(View.VISIBLE);
                } else {
                    holder.tvViewLeaderboard.setVisibility(View.GONE);
                }
                if (meterialUtility.getShow_certificate().equalsIgnoreCase("yes") && meterialUtility.getMax_result().equals("100")) {
                    holder.tvCertificate.setVisibility(View.VISIBLE);
                } else {
                    holder.tvCertificate.setVisibility(View.GONE);
                }
                break;
            default:
                holder.tvSize.setVisibility(View.GONE);
                if (meterialUtility.getShow_certificate().equalsIgnoreCase("yes") && meterialUtility.getMax_result().equals("100")) {
                    holder.tvCertificate.setVisibility(View.VISIBLE);
                } else {
                    holder.tvCertificate.setVisibility(View.GONE);
                }
                holder.tvShowResult.setVisibility(View.GONE);
                holder.tvViewLeaderboard.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Changes the body of a row that is currently laid out. findViewByPosition returns null for
     * rows off screen, so those are skipped, and when they are bound again onBindViewHolder sets
     * rlMatItem from clickedSubModuleId.
     */
    private void setMatItemVisibility(int matPos, int visibility) {
        if (recyclerView == null || recyclerView.getLayoutManager() == null)
            return;
        View row = recyclerView.getLayoutManager().findViewByPosition(matPos);
        if (row != null)
            row.findViewById(R.id.rl_mat_item).setVisibility(visibility);
    }

    @Override
    public int getItemCount() {
        return meterialUtilityArrayList.size();
    }

    /**
     * Caches the row's views and acts as the click listener for its tappable views. It reads the
     * adapter's list and fields directly, which is why it is an inner class.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView tvName, tvMatnum, tvSubmodName, tvCompletedDate, tvSize, tvRating, tvCompletedTime, tvViewLeaderboard, tvShowResult, tvCertificate,
                tvResult, tvNoOfLikes, tvPoints, tvProgress;
        private ImageView ivIsComplete, ivSub, ivFavourite, ivMaterial, ivArrow, ivDownUP, ivDownload, ivPoints;
        private View vConDiv2, vConDiv1;
        private LinearLayout llMoreData, llRating, llFlowingCourse;
        private RelativeLayout rlMatItem, llParent, llSubMod;
        private RatingBar ratingBar;
        private LinearLayout extraViewParent;
        private ProgressBar pBMaterial;
        /**
         * The show-result text as inflated from the layout, kept so binding can restore it after a
         * "History" override.
         */
        private CharSequence showResultLabel;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            findViews(itemView);
        }

        private void findViews(View itemView) {
            tvName = itemView.findViewById(R.id.tv_name);
            tvSubmodName = itemView.findViewById(R.id.tv_submod_name);
            tvCompletedDate = itemView.findViewById(R.id.tv_completed_date);
            tvSize = itemView.findViewById(R.id.tv_size);
            extraViewParent = (LinearLayout) itemView.findViewById(R.id.extraViewParent);
            vConDiv2 = itemView.findViewById(R.id.con_div_2);
            vConDiv1 = itemView.findViewById(R.id.con_div_1);
            tvMatnum = itemView.findViewById(R.id.matnum_tv);
            tvRating = itemView.findViewById(R.id.tv_rating);
            tvCompletedTime = itemView.findViewById(R.id.tv_completed_time);
            tvViewLeaderboard = itemView.findViewById(R.id.tv_view_leaderboard);
            tvShowResult = itemView.findViewById(R.id.tv_show_result);
            // Read right after lookup, before any bind can change the text.
            showResultLabel = tvShowResult.getText();
            tvCertificate = itemView.findViewById(R.id.tv_certificate);
            tvResult = itemView.findViewById(R.id.tv_result);
            tvNoOfLikes = itemView.findViewById(R.id.tv_no_of_likes);
            tvPoints= itemView.findViewById(R.id.tv_points);
            ivIsComplete = itemView.findViewById(R.id.iv_iscomplete);
            ivSub = itemView.findViewById(R.id.iv_sub);
            ivMaterial = itemView.findViewById(R.id.iv_material);
            ivArrow = itemView.findViewById(R.id.iv_down);
            ivDownUP = itemView.findViewById(R.id.iv_down_up);
            ivDownload = itemView.findViewById(R.id.iv_download);
            ivPoints = itemView.findViewById(R.id.iv_points);
            ivFavourite = itemView.findViewById(R.id.iv_favorite);
            ratingBar = itemView.findViewById(R.id.rating_bar);
            tvProgress = itemView.findViewById(R.id.tv_progress);
            pBMaterial = itemView.findViewById(R.id.pb_material);
            llMoreData = itemView.findViewById(R.id.ll_more_data);
            llRating = itemView.findViewById(R.id.ll_rating);
            llSubMod = itemView.findViewById(R.id.ll_submod);
            llFlowingCourse = itemView.findViewById(R.id.flow_ll);
            rlMatItem = itemView.findViewById(R.id.rl_mat_item);
            ivFavourite.setOnClickListener(this);
            ivArrow.setOnClickListener(this);
            tvShowResult.setOnClickListener(this);
            tvViewLeaderboard.setOnClickListener(this);
            tvCertificate.setOnClickListener(this);
            rlMatItem.setOnClickListener(this);
            itemView.setOnClickListener(this);
            llSubMod.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The position is NO_POSITION while a row is being removed or the data is being
            // changed, and reading the list then would fail.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }
            MeterialUtility meterialUtility = meterialUtilityArrayList.get(getAdapterPosition());
            switch (view.getId()) {
                case R.id.iv_down:
                    // Changes the model and the views directly without notifying the adapter. The
                    // model flag keeps the state when the row is bound again.
                    if (meterialUtility.isOpen()) {
                        meterialUtility.setOpen(false);
                        llMoreData.setVisibility(View.GONE);
                        ivArrow.setImageResource(R.drawable.bottom_arrow);
                    } else {
                        meterialUtility.setOpen(true);
                        llMoreData.setVisibility(View.VISIBLE);
                        ivArrow.setImageResource(R.drawable.top_arrow);
                    }
                    break;
                case R.id.iv_favorite:
                    favouriteApiCall(meterialUtility, ivFavourite);
                    break;
                // The first tap on a named header shows the body of every row in the same
                // sub-module, ignoring case, and marks the tapped model as shown. The next tap
                // hides them. getMat_pos() is used as the adapter position, and the header itself
                // stays visible either way.
                case R.id.ll_submod:
                    if(!TextUtils.isEmpty(meterialUtility.getSub_module_name()) && !meterialUtility.isShow()){
                        for(MeterialUtility eachItem: meterialUtilityArrayList){
                            if(eachItem.getSub_module_id().equalsIgnoreCase(meterialUtility.getSub_module_id())){
                                setMatItemVisibility(eachItem.getMat_pos(), View.VISIBLE);

                            }
                        }
                        llSubMod.setVisibility(View.VISIBLE);
                        meterialUtility.setShow(true);
                    }else{
                        for(MeterialUtility eachItem: meterialUtilityArrayList){
                            if(eachItem.getSub_module_id().equalsIgnoreCase(meterialUtility.getSub_module_id())){
                                setMatItemVisibility(eachItem.getMat_pos(), View.GONE);

                            }
                        }
                        llSubMod.setVisibility(View.VISIBLE);
                        meterialUtility.setShow(false);
                    }

                    break;
                // Builds a new controller on each tap and opens the item at the current adapter
                // position, using the shared Context and a fresh DataBase lookup.
                case R.id.rl_mat_item:
                    MixPanelManager mixPanelManager = MixPanelManager.getInstance();
                    DataBase db = DataBase.getInstance(mContext);
                    MaterialOpenController controller = new MaterialOpenController(mContext, mixPanelManager, db);
                    controller.openMaterial(meterialUtilityArrayList.get(getAdapterPosition()), true, false, true);
                    break;
                case R.id.tv_certificate:
                    ApiCallUtils.showCertificate(mContext, MixPanelManager.getInstance(), mDatabase, meterialUtility);
                    break;
                // QUIZ items ask for the published result. Any other type that shows this link,
                // such as MULTIMEDIAQUIZ with its History label, goes to quiz evaluation instead.
                case R.id.tv_show_result:
                    if (meterialUtility.getMaterial_type().equalsIgnoreCase("QUIZ")) {
                        ApiCallUtils.resultPublishApiCall(mContext, webServices, mDatabase, meterialUtility);
                    } else {
                        ApiCallUtils.quizEvaluateApiCall(mContext, webServices, meterialUtility);
                    }
                    break;
                case R.id.tv_view_leaderboard:
                    // Only QUIZ and TINCAN-SCROM make a leaderboard request. For other types, the
                    // tap does nothing here.
                    if (meterialUtility.getMaterial_type().equalsIgnoreCase("QUIZ") ||
                            meterialUtility.getMaterial_type().equalsIgnoreCase("TINCAN-SCROM")) {
                        ApiCallUtils.leaderboardApiCall(mContext, webServices, mDatabase, meterialUtility);
                    }
                    break;
            }
        }

        /**
         * Decides add or remove from the current favourite membership. It then flips the icon and
         * the local database row right away, before any network reply, and records the chosen
         * endpoint in the shared apiUrl field.
         */
        private void favouriteApiCall(MeterialUtility meterialUtility, ImageView ivFav) {
            if (meterialUtility != null) {
                if (!WebServices.isFavouritesMaterial(meterialUtility.getMaterial_id())) {
                    apiUrl = APIUtility.ADD_FAVORITES;
                    ivFav.setImageResource(R.drawable.ic_favorite);
                    webServices.addFavoriteMaterial(meterialUtility);
                    // Stores the user id, material id and type with the flag "yes" in the local
                    // favourites table.
                    mDatabase.addFData(webServices.mLoginUtility.getUser_id(), meterialUtility.getMaterial_id(), meterialUtility.getMaterial_type(), "", "yes");

                } else {
                    apiUrl = APIUtility.REMOVE_FAVORITES;
                    ivFav.setImageResource(R.drawable.ic_favorite_not);
                    // When offline, the entry is dropped from the WebServices list at once. When
                    // online, the drop waits until favourite_id has been read below.
                    if (!WebServices.isNetworkAvailable(mContext)) {
                        webServices.removeFavoriteMaterial(meterialUtility.getMaterial_id());
                    }
                    mDatabase.RemoveFav(webServices.mLoginUtility.getUser_id(), meterialUtility.getMaterial_id());
                }
                // The request is sent only while a network is available. Otherwise only the local
                // changes above take effect.
                if (WebServices.isNetworkAvailable(mContext)) {
                    ArrayList<NameValuePair> parameters = new ArrayList<NameValuePair>();
                    parameters.add(new BasicNameValuePair("api_key", "YOUR_API_KEY"));
                    parameters.add(new BasicNameValuePair("device_type", "Android"));
                    parameters.add(new BasicNameValuePair("session_token", APIUtility.SESSION));
                    parameters.add(new BasicNameValuePair("user_id", webServices.mLoginUtility.getUser_id()));
                    parameters.add(new BasicNameValuePair("push_token", "Android"));
                    parameters.add(new BasicNameValuePair("device_uuid", APIUtility.DEVICEID));
                    parameters.add(new BasicNameValuePair("item_id", meterialUtility.getMaterial_id()));
                    parameters.add(new BasicNameValuePair("item_type", meterialUtility.getMaterial_type()));
                    if (apiUrl.equals(APIUtility.REMOVE_FAVORITES)) {
                        // getFavouriteid must run while the entry still exists, so the removal
                        // from the WebServices list comes after it.
                        parameters.add(new BasicNameValuePair("favourite_id", webServices.getFavouriteid(meterialUtility.getMaterial_id())));
                        webServices.removeFavoriteMaterial(meterialUtility.getMaterial_id());
                    }
                    // Copied because apiUrl can be overwritten by another favourite tap before
                    // this response arrives. The callback compares against this copy.
                    final String requestUrl = apiUrl;
                    GenericApiCall genericApiCall = new GenericApiCall(mContext, apiUrl, parameters, new BaseApiCall.OnApiCallCompleteListener() {
                        @Override
                        public void onSuccess(Object response) {
                            // Nothing happens for responses that webServices.isValid rejects. For
                            // a valid add, the raw response string goes to the String overload of
                            // addFavoriteMaterial.
                            if (webServices.isValid((String) response)) {
                                if (requestUrl.equals(APIUtility.ADD_FAVORITES)) {
                                    Toast.makeText(mContext, "Item has been added to your Favourites List.", Toast.LENGTH_LONG).show();
                                    webServices.addFavoriteMaterial((String) response);
                                } else {
                                    Toast.makeText(mContext, "Item has been removed from your Favourites List.", Toast.LENGTH_LONG).show();
                                }
                            }
                        }

                        @Override
                        public void onError(ErrorModel errorModel) {
                            // Only shows the error text. The icon and database changes made before
                            // the request stay as they are.
                            Toast.makeText(mContext, errorModel.getErrorDescription(), Toast.LENGTH_LONG).show();
                        }
                    });
                    // Starts the request. The callbacks above show the toasts and, after a valid
                    // add, pass the response to addFavoriteMaterial.
                    genericApiCall.execute();
                }
            }
        }

    }
}
