/*
 * Binds a list of MeterialUtility items into RecyclerView rows inflated from item_test_material
 * and handles taps on each row. onCreateViewHolder takes the Context, database and WebServices
 * from the first parent it sees. onBindViewHolder fills a row from the item at its position and
 * hands the status line to setProgressData and the expandable links to setVisibilityOfMoreDetails;
 * both pick a branch by the upper-cased material type. ViewHolder routes clicks by view id, and
 * keeps each row's expand state on the item itself (isOpen) so a rebind restores it. The favourite
 * toggle changes the icon, the static favourites in WebServices and the local database before an
 * optional network request.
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
import android.widget.TextView;
import android.widget.Toast;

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
import com.torridor.newcode.server.ApiCallUtils;
import com.torridor.newcode.server.MaterialOpenController;
import com.torridor.newcode.utils.APIUtility;
import com.torridor.newcode.utils.Utils;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * The list is held by reference and not copied, so getItemCount and every bind read it live;
 * callers that change it must notify the adapter.
 */
public class MaterialAdapter extends RecyclerView.Adapter<MaterialAdapter.ViewHolder> {
    private ArrayList<MeterialUtility> meterialUtilityArrayList;
    /**
     * Set by favouriteApiCall to the add or remove endpoint just before the request is built.
     * Every ViewHolder of this adapter shares it, which is why the request copies it into
     * requestUrl.
     */
    private String apiUrl;
    /**
     * When true, the flowing-course strip is hidden on every row whatever the item's flag says;
     * only the two-argument constructor can set it.
     */
    private boolean allMaterialScreenCheck = false;
    /**
     * Null until the first onCreateViewHolder call; binding and click handling read it, as do
     * mDatabase and webServices below.
     */
    private Context mContext;
    private DataBase mDatabase;
    private WebServices webServices;

    /**
     * Leaves allMaterialScreenCheck false, so rows for flowing courses can show their strip.
     */
    public MaterialAdapter(ArrayList<MeterialUtility> list) {
        this.meterialUtilityArrayList = list;
    }

    public MaterialAdapter(ArrayList<MeterialUtility> list, boolean allScreen) {
        this.meterialUtilityArrayList = list;
        this.allMaterialScreenCheck = allScreen;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only the first call sets up the context, database and WebServices; every later holder
        // reuses them.
        if (mContext == null) {
            mContext = parent.getContext();
            mDatabase = DataBase.getInstance(mContext);
            webServices = new WebServices();
        }
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_test_material, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // A null holder or a position of -1 (NO_POSITION) leaves the row untouched.
        if (holder != null && position != -1) {
            MeterialUtility materialUtility = meterialUtilityArrayList.get(position);
            // mutate() gives this row's background its own drawable state, so the badge color set
            // below for a flowing course does not spread to other rows that share the same
            // drawable resource.
            GradientDrawable numBtnDrawable = (GradientDrawable) holder.tvMatnum.getBackground().mutate();
            // Stays 0 when the item is null, and the badge then shows "0".
            int matNum = 0;
            if (materialUtility != null) {
                holder.llRating.setVisibility(View.VISIBLE);
                // matNum is the 1-based row number: position 0 shows 1, position 4 shows 5.
                if (meterialUtilityArrayList.size() > position) {
                    matNum = position + 1;
                }
                // The two connector dividers draw a line between numbered rows. A single row shows
                // neither, the last row keeps only vConDiv1, the first keeps only vConDiv2, and
                // middle rows keep both. Example with three items: position 0 gives matNum 1 and
                // hides div1, position 2 gives matNum 3 and hides div2. The size-1 test comes
                // first because there matNum 1 is both first and last.
                if (meterialUtilityArrayList.size() == 1) {
                    holder.vConDiv2.setVisibility(View.INVISIBLE);
                    holder.vConDiv1.setVisibility(View.INVISIBLE);
                } else if (matNum == meterialUtilityArrayList.size()) {
                    holder.vConDiv2.setVisibility(View.INVISIBLE);
                    holder.vConDiv1.setVisibility(View.VISIBLE);
                } else if (matNum == 1) {
                    holder.vConDiv1.setVisibility(View.INVISIBLE);
                    holder.vConDiv2.setVisibility(View.VISIBLE);
                } else {
                    holder.vConDiv2.setVisibility(View.VISIBLE);
                    holder.vConDiv1.setVisibility(View.VISIBLE);
                }

                holder.tvName.setText(materialUtility.getTitle());
                // Favourite state comes from the static lookup in WebServices by material id, the
                // same store that favouriteApiCall toggles.
                if (WebServices.isFavouritesMaterial(materialUtility.getMaterial_id())) {
                    holder.ivFavourite.setImageResource(R.drawable.ic_favorite);
                } else {
                    holder.ivFavourite.setImageResource(R.drawable.ic_favorite_not);
                }
                // Points show only when a coin model exists and its max is non-empty. Otherwise
                // the text becomes INVISIBLE, keeping its space, while the icon becomes GONE.
                if (materialUtility.getCoinsAllocatedModel() != null
                        && !TextUtils.isEmpty(materialUtility.getCoinsAllocatedModel().getMaxCoins())) {

                    holder.tvPoints.setText(materialUtility.getCoinsAllocatedModel().getMaxCoins() + " Points");
                    holder.tvPoints.setVisibility(View.VISIBLE);
                    holder.ivPoints.setVisibility(View.VISIBLE);

                } else {
                    holder.ivPoints.setVisibility(View.GONE);
                    holder.tvPoints.setVisibility(View.INVISIBLE);

                }



                if (materialUtility.isSeen()) {
                    holder.ivIsComplete.setImageResource(R.drawable.seen);
                } else {
                    holder.ivIsComplete.setImageResource(R.drawable.not_seen);
                }
                // Expand state is read from the item, not the holder, so a recycled holder shows
                // each item's own open or closed state.
                holder.llMoreData.setVisibility(materialUtility.isOpen() ? View.VISIBLE : View.GONE);
                holder.ivArrow.setImageResource(materialUtility.isOpen() ? R.drawable.top_arrow : R.drawable.bottom_arrow);

                // An empty max completion percentage skips the per-type status and shows a 0% bar
                // in black. The rating bar's visibility is then left as the holder last had it,
                // because only setProgressData hides it.
                if (!TextUtils.isEmpty(materialUtility.getMax_complete_per())) {
                    setProgressData(holder, materialUtility);
                }else {
                    holder.pBMaterial.setVisibility(View.VISIBLE);
                    holder.pBMaterial.setProgress(0);
                    holder.tvProgress.setText("0%");
                    holder.tvProgress.setTextColor(ContextCompat.getColor(mContext, R.color.black));
                }



                // The number badge is only colored for flowing courses on screens that are not the
                // all-material screen: green when complete, red otherwise.
                if (!allMaterialScreenCheck) {
                    if(materialUtility.getIs_flowing_course()) {
                        holder.llFlowingCourse.setVisibility(View.VISIBLE);
                        if (materialUtility.getIsComplete()) {
                            numBtnDrawable.setColor(ContextCompat.getColor(mContext, R.color.green_text));
                        } else {
                            numBtnDrawable.setColor(ContextCompat.getColor(mContext, R.color.red_text));
                        }
                    }else {
                        holder.llFlowingCourse.setVisibility(View.GONE);
                    }
                }else {
                    holder.llFlowingCourse.setVisibility(View.GONE);
                }

                Utils.setMaterialImage(mContext,materialUtility,holder.ivMaterial);
                if (!TextUtils.isEmpty(materialUtility.getAverage_rating()) && !materialUtility.getAverage_rating().equals("null")) {
                    if(materialUtility.getAverage_rating().length() >= 3)
                        holder.tvRating.setText(materialUtility.getAverage_rating().substring(0, 3));
                    else
                        holder.tvRating.setText(materialUtility.getAverage_rating());
                } else {
                    holder.llRating.setVisibility(View.GONE);
                }
                // The "Accessed On" time comes from WebServices.getCompletedDate, while the
                // "Complete By" line below uses the item's own completed_date field. Each line is
                // hidden when its value is empty.
                String completedDate=WebServices.getCompletedDate(materialUtility);
                        if (!TextUtils.isEmpty(completedDate)) {
                            holder.tvCompletedTime.setVisibility(View.VISIBLE);
                            holder.tvCompletedTime.setText("Accessed On : " + Utils.getQuizStartDateNewFormat(completedDate));
                        } else {
                            holder.tvCompletedTime.setVisibility(View.GONE);
                        }

                        if (!TextUtils.isEmpty(materialUtility.getCompleted_date())) {
                            holder.tvCompletedDate.setVisibility(View.VISIBLE);
                            holder.tvCompletedDate.setText("Complete By : " + Utils.getQuizStartDateNewFormat(materialUtility.getCompleted_date()));
                        } else {
                            holder.tvCompletedDate.setVisibility(View.GONE);
                        }

                        holder.ratingBar.setRating(Float.parseFloat("4.3"));
                        holder.ratingBar.setStepSize(Float.parseFloat("0.1"));

                        // The download icon shows only for items flagged offline "yes" (any case);
                        // its image follows Utils.checkDownloadStatus against the database.
                        if (materialUtility.getIs_offline_available().equalsIgnoreCase("yes")) {
                            holder.ivDownload.setVisibility(View.VISIBLE);
                            if (Utils.checkDownloadStatus(mContext, materialUtility, mDatabase)) {
                                holder.ivDownload.setImageResource(R.drawable.ic_download_done);
                            } else {
                                holder.ivDownload.setImageResource(R.drawable.ic_download_not);
                            }
                        } else {
                            holder.ivDownload.setVisibility(View.GONE);

                        }
            }
            // Set outside the null check so every bound row gets a number.
            holder.tvMatnum.setText("" + (matNum));
            // Fills the expandable section's links for this item's type after the main fields are
            // set.
            setVisibilityOfMoreDetails(materialUtility, holder);
        }
    }

    /**
     * Hides the rating bar and writes the status line by type, upper-casing the type first so that
     * "quiz" and "Quiz" both match "QUIZ". Only the default branch parses max_complete_per as a
     * number, so it must be numeric for those types. For example, "42.7" draws 42 on the bar and
     * shows "42.7%".
     */
    private void setProgressData(ViewHolder holder, MeterialUtility materialUtility) {

        holder.ratingBar.setVisibility(View.GONE);
        switch (materialUtility.getMaterial_type().toUpperCase()) {
            // SCORM-style items hide the bar and show a word. When scrom_status is COMPLETED,
            // isPassed picks COMPLETED in green or FAILED in red. Otherwise the line reads IN
            // PROGRESS in orange if the item was accessed, or NOT STARTED in red if not.
            case "TINCAN-SCROM":
                holder.pBMaterial.setVisibility(View.INVISIBLE);

                if (!TextUtils.isEmpty(materialUtility.getScrom_status())
                        && materialUtility.getScrom_status().equalsIgnoreCase("COMPLETED")) {
                    if (materialUtility.isPassed()) {
                        holder.tvProgress.setText("COMPLETED");
                        holder.tvProgress.setTextColor(ContextCompat.getColor(mContext, R.color.green_text));
                    } else {
                        holder.tvProgress.setText("FAILED");
                        holder.tvProgress.setTextColor(ContextCompat.getColor(mContext, R.color.red_text));
                    }
                } else {
                    if (materialUtility.getIs_accessed()) {
                        holder.tvProgress.setText("IN PROGRESS");
                        holder.tvProgress.setTextColor(ContextCompat.getColor(mContext, R.color.orange_text));
                    } else {
                        holder.tvProgress.setText("NOT STARTED");
                        holder.tvProgress.setTextColor(ContextCompat.getColor(mContext, R.color.red_text));
                    }
                }

                break;
            // Flash items show the item's own status label, green for completed or passed and red
            // for failed. Any other status, or an empty one, on an accessed item reads IN
            // PROGRESS.
            case "FLASH":

                holder.pBMaterial.setVisibility(View.INVISIBLE);

                if (materialUtility.getIs_accessed()) {
                    if (!TextUtils.isEmpty(materialUtility.getScrom_status())) {
                        switch (materialUtility.getScrom_status().toUpperCase()) {

                            case "COMPLETED":
                            case "PASSED":
                                holder.tvProgress.setText(materialUtility.getScormStatusLabel());
                                holder.tvProgress.setTextColor(ContextCompat.getColor(mContext, R.color.green_text));
                                break;
                            case "FAILED":
                                holder.tvProgress.setText(materialUtility.getScormStatusLabel());
                                holder.tvProgress.setTextColor(ContextCompat.getColor(mContext, R.color.red_text));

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
            // An accessed link shows ACCESSED in green with the bar hidden; one never opened shows
            // an empty 0% bar.
            case "LINK":
                if (materialUtility.getIs_accessed()) {
                    holder.tvProgress.setText("ACCESSED");
                    holder.pBMaterial.setVisibility(View.INVISIBLE);
                    holder.tvProgress.setTextColor(ContextCompat.getColor(mContext, R.color.green_text));
                } else {
                    holder.pBMaterial.setVisibility(View.VISIBLE);
                    holder.pBMaterial.setProgress(0);
                    holder.tvProgress.setText(0 + "%");
                    holder.tvProgress.setTextColor(ContextCompat.getColor(mContext, R.color.black));
                }
                break;
            // The status is built as HTML so that only the outcome word is colored. A quiz counts
            // as played when lastplayed is non-empty and is not "0000-00-00 00:00:00".
            case "QUIZ":
                String str="";
                if (!TextUtils.isEmpty(materialUtility.getLastplayed()) && !materialUtility.getLastplayed().equalsIgnoreCase("0000-00-00 00:00:00")) {

                    // "Passed" or "Not Passed" appears only when passing_percentage is not "0" and
                    // show_score is not "no"; otherwise the word is ACCESSED. A remaining-attempt
                    // value of "1000" drops the attempts prefix. For example, remaining "2" on a
                    // passed quiz gives "Attempts Left : 2  Passed", with Passed in green.
                    if (materialUtility.isPassed()) {
                        if (!materialUtility.getPassing_percentage().equals("0") && !materialUtility.getShow_score().equals("no")) {
                            str = "Passed";
                        } else {
                            str = "ACCESSED";
                        }

                        if (materialUtility.getRemainingAttempt().equals("1000")) {
                            str = "<font color='green' size='25'>" + str + "</font>";
                        } else {
                            str = "Attempts Left : " + materialUtility.getRemainingAttempt() + "  <font color='green' size='25'>" + str + "</font>";
                        }

                    } else {

                        if (!materialUtility.getPassing_percentage().equals("0") && !materialUtility.getShow_score().equals("no")) {
                            str = "Not Passed";
                        } else {
                            str = "ACCESSED";
                        }
                        if (materialUtility.getRemainingAttempt().equals("1000")) {
                            str = "<font color='red' size='25'>" + str + "</font>";
                        } else {
                            str = "Attempts Left : " + materialUtility.getRemainingAttempt() + "  <font color='red' size='25'>" + str + "</font>";

                        }
                    }

                } else {
                    // An unplayed quiz shows its attempt count unless that count is "1000"; str
                    // then stays empty and the line is blank.
                    if (!materialUtility.getRemainingAttempt().equals("1000")) {
                        str = "No.Of Attempts:" + materialUtility.getRemainingAttempt();
                    }
                }
                // Html.fromHtml turns the font tags into colored spans inside the plain text.
                holder.tvProgress.setText(Html.fromHtml(str));
                holder.pBMaterial.setVisibility(View.INVISIBLE);
                break;
            // Every type not listed above, such as VIDEO or PDF, shows a numeric progress bar.
            default:
                holder.pBMaterial.setVisibility(View.VISIBLE);
                holder.pBMaterial.setProgress((int) Double.parseDouble(materialUtility.getMax_complete_per()));
                holder.tvProgress.setText(materialUtility.getMax_complete_per() + "%");
                holder.tvProgress.setTextColor(ContextCompat.getColor(mContext, R.color.black));
                break;
        }
    }

    /**
     * Decides which links in the expandable section appear for the item's type: result,
     * leaderboard, certificate and size. Every branch sets all four of these explicitly, because
     * holders are recycled and would otherwise keep the previous item's state. Only QUIZ and
     * MULTIMEDIAQUIZ set the result link's text.
     */
    private void setVisibilityOfMoreDetails(MeterialUtility materialUtility,ViewHolder holder) {
        switch (materialUtility.getMaterial_type().toUpperCase()) {

            case "VIDEO":
            case "AUDIO":
            case "PDF":
            case "FLASH":
                holder.tvShowResult.setVisibility(View.GONE);
                holder.tvViewLeaderboard.setVisibility(View.GONE);

                // For these types the certificate link needs show_certificate "yes" and max_result
                // equal to the exact string "100".
                if (materialUtility.getShow_certificate().equalsIgnoreCase("yes") && materialUtility.getMax_result().equals("100")) {
                    holder.tvCertificate.setVisibility(View.VISIBLE);
                } else {
                    holder.tvCertificate.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(materialUtility.getFile_size()) && !materialUtility.getFile_size().equals("0")) {
                    holder.tvSize.setVisibility(View.VISIBLE);
                    holder.tvSize.setText("Size : " + materialUtility.getFile_size() + "MB");
                } else {
                    holder.tvSize.setVisibility(View.GONE);
                }
                break;
            // A SCORM certificate needs a COMPLETED status and a pass, the same test behind the
            // green COMPLETED label in setProgressData.
            case "TINCAN-SCROM":
                holder.tvShowResult.setVisibility(View.GONE);
                if (materialUtility.getShow_leaderboard().equalsIgnoreCase("yes")) {
                    holder.tvViewLeaderboard.setVisibility(View.VISIBLE);
                } else {
                    holder.tvViewLeaderboard.setVisibility(View.GONE);
                }
                if (materialUtility.getShow_certificate().equalsIgnoreCase("yes")&& !TextUtils.isEmpty(materialUtility.getScrom_status())
                        && materialUtility.getScrom_status().equalsIgnoreCase("COMPLETED") && materialUtility.isPassed()) {
                    holder.tvCertificate.setVisibility(View.VISIBLE);
                } else {
                    holder.tvCertificate.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(materialUtility.getFile_size()) && !materialUtility.getFile_size().equals("0")) {
                    holder.tvSize.setVisibility(View.VISIBLE);
                    holder.tvSize.setText("Size : " + materialUtility.getFile_size() + " MB");
                } else {
                    holder.tvSize.setVisibility(View.GONE);
                }
                break;
            case "QUIZ":
                // A quiz certificate needs a pass and show_certificate "yes". When result
                // publishing is required, the result must also be published.
                if (materialUtility.getShow_certificate().equalsIgnoreCase("yes") && materialUtility.isPassed()) {
                    if (materialUtility.getIsResultPublishRequired().equalsIgnoreCase("YES")) {
                        if (materialUtility.getIs_result_published().equalsIgnoreCase("yes")) {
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

                // Show Result appears only when the result is published and the quiz was accessed.
                if (materialUtility.getIs_result_published().equalsIgnoreCase("yes")&& materialUtility.getIs_accessed()) {
                    holder.tvShowResult.setVisibility(View.VISIBLE);
                } else {
                    holder.tvShowResult.setVisibility(View.GONE);
                }

                // Restores the label captured from the layout, because MULTIMEDIAQUIZ rows
                // overwrite this text with "History" and holders are recycled across types.
                holder.tvShowResult.setText(holder.showResultLabel);
                holder.tvResult.setText(materialUtility.getResult());
                if (materialUtility.getShow_leaderboard().equalsIgnoreCase("yes")) {
                    holder.tvViewLeaderboard.setVisibility(View.VISIBLE);
                } else {
                    holder.tvViewLeaderboard.setVisibility(View.GONE);
                }
                holder.tvSize.setVisibility(View.GONE);
                break;
            case "FLASHCARD":
            case "CONTENT":
            case "LINK":
            case "FULL TEXT":
            case "CONTENTINSHORT":
                holder.tvSize.setVisibility(View.GONE);
                if (materialUtility.getShow_certificate().equalsIgnoreCase("yes") && materialUtility.getMax_result().equals("100")) {
                    holder.tvCertificate.setVisibility(View.VISIBLE);
                } else {
                    holder.tvCertificate.setVisibility(View.GONE);
                }
                holder.tvShowResult.setVisibility(View.GONE);
                holder.tvViewLeaderboard.setVisibility(View.GONE);
                break;
            // Multimedia quizzes always show the History link; clicking it calls
            // quizEvaluateApiCall because the type is not QUIZ.
            case "MULTIMEDIAQUIZ":
                holder.tvShowResult.setVisibility(View.VISIBLE);
                holder.tvShowResult.setText("History");
                holder.tvSize.setVisibility(View.GONE);
                if (materialUtility.getShow_leaderboard().equalsIgnoreCase("yes")) {
                    holder.tvViewLeaderboard.setVisibility(View.VISIBLE);
                } else {
                    holder.tvViewLeaderboard.setVisibility(View.GONE);
                }
                if (materialUtility.getShow_certificate().equalsIgnoreCase("yes") && materialUtility.getMax_result().equals("100")) {
                    holder.tvCertificate.setVisibility(View.VISIBLE);
                } else {
                    holder.tvCertificate.setVisibility(View.GONE);
                }

                break;
            default:
                holder.tvSize.setVisibility(View.GONE);
                if (materialUtility.getShow_certificate().equalsIgnoreCase("yes") && materialUtility.getMax_result().equals("100")) {
                    holder.tvCertificate.setVisibility(View.VISIBLE);
                } else {
                    holder.tvCertificate.setVisibility(View.GONE);
                }
                holder.tvShowResult.setVisibility(View.GONE);
                holder.tvViewLeaderboard.setVisibility(View.GONE);
                break;
        }

    }

    @Override
    public int getItemCount() {
        // Reads the live list size, so it matches whatever the caller last put in the shared list.
        return meterialUtilityArrayList.size();
    }

    /**
     * Inner rather than static so that the click handlers can reach the adapter's list, context,
     * database, webServices and apiUrl.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView tvName, tvProgress, tvRating, tvCompletedTime, tvMatnum;
        private TextView tvCompletedDate,tvNoOfLikes,tvPoints;
        private ProgressBar pBMaterial;
        private TextView tvShowResult;
        private TextView tvViewLeaderboard;
        private View vConDiv1;
        private View vConDiv2;
        private LinearLayout llRating;
        private TextView tvSize;
        private TextView tvCertificate;
        private TextView tvResult;
        private ImageView ivMaterial, ivArrow, ivFavourite, ivDownload,ivIsComplete,ivPoints;
        private LinearLayout llFlowingCourse;
        private RatingBar ratingBar;
        private LinearLayout llMoreData;
        private LinearLayout extraViewParent;
        private CharSequence showResultLabel;

        public ViewHolder(View itemView) {
            super(itemView);
            findViews(itemView);
        }

        private void findViews(View itemView) {
            tvName = itemView.findViewById(R.id.tv_name);
            tvCompletedDate = itemView.findViewById(R.id.tv_completed_date);
            tvSize = itemView.findViewById(R.id.tv_size);
            extraViewParent = itemView.findViewById(R.id.extraViewParent);
            vConDiv2 = itemView.findViewById(R.id.con_div_2);
            vConDiv1 = itemView.findViewById(R.id.con_div_1);
            tvMatnum = itemView.findViewById(R.id.matnum_tv);
            tvRating = itemView.findViewById(R.id.tv_rating);
            tvCompletedTime = itemView.findViewById(R.id.tv_completed_time);
            tvViewLeaderboard = itemView.findViewById(R.id.tv_view_leaderboard);
            tvShowResult = itemView.findViewById(R.id.tv_show_result);
            // Captured before any bind changes the text, so it holds the label from the layout.
            showResultLabel = tvShowResult.getText();
            tvCertificate = itemView.findViewById(R.id.tv_certificate);
            tvResult = itemView.findViewById(R.id.tv_result);
            tvNoOfLikes=itemView.findViewById(R.id.tv_no_of_likes);
            tvPoints=itemView.findViewById(R.id.tv_points);
            ivIsComplete=itemView.findViewById(R.id.iv_iscomplete);
            ivMaterial = itemView.findViewById(R.id.iv_material);
            ivArrow = itemView.findViewById(R.id.iv_down);
            ivDownload = itemView.findViewById(R.id.iv_download);
            ivPoints=itemView.findViewById(R.id.iv_points);
            ivFavourite = itemView.findViewById(R.id.iv_favorite);
            ratingBar = itemView.findViewById(R.id.rating_bar);
            tvProgress = itemView.findViewById(R.id.tv_progress);
            pBMaterial = itemView.findViewById(R.id.pb_material);
            llMoreData = itemView.findViewById(R.id.ll_more_data);
            llRating = itemView.findViewById(R.id.ll_rating);
            llFlowingCourse = itemView.findViewById(R.id.flow_ll);

            // The holder is the single listener for all these views; onClick tells them apart by
            // id, and a tap anywhere else on the row falls to the default branch.
            ivFavourite.setOnClickListener(this);
            ivArrow.setOnClickListener(this);
            tvShowResult.setOnClickListener(this);
            tvViewLeaderboard.setOnClickListener(this);
            tvCertificate.setOnClickListener(this);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // A holder can be tapped while its item is being removed or before layout, when it has
            // no adapter position. The click is then ignored rather than reading the list at -1.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }
            MeterialUtility materialUtility = meterialUtilityArrayList.get(getAdapterPosition());
            switch (v.getId()) {
                case R.id.iv_favorite:
                    favouriteApiCall(materialUtility, ivFavourite);
                    break;
                case R.id.iv_down:
                    // Flips the open flag on the item and updates the views directly without a
                    // rebind; the flag keeps the state for later binds.
                    if (materialUtility.isOpen()) {
                        materialUtility.setOpen(false);
                        llMoreData.setVisibility(View.GONE);
                        ivArrow.setImageResource(R.drawable.bottom_arrow);
                    } else {
                        materialUtility.setOpen(true);
                        llMoreData.setVisibility(View.VISIBLE);
                        ivArrow.setImageResource(R.drawable.top_arrow);
                    }

                    break;

                case R.id.tv_show_result:

                    // QUIZ goes to the result-publish call; any other type that shows this link,
                    // such as MULTIMEDIAQUIZ, goes to quiz evaluation.
                    if (materialUtility.getMaterial_type().equalsIgnoreCase("QUIZ")) {
                        ApiCallUtils.resultPublishApiCall(mContext, webServices, mDatabase, materialUtility);

                    } else {
                        ApiCallUtils.quizEvaluateApiCall(mContext,webServices,materialUtility);
                    }

                    break;

                case R.id.tv_view_leaderboard:
                    // Only QUIZ and TINCAN-SCROM trigger the leaderboard request from this link.
                    if (materialUtility.getMaterial_type().equalsIgnoreCase("QUIZ")
                            || materialUtility.getMaterial_type().equalsIgnoreCase("TINCAN-SCROM")) {
                        ApiCallUtils.leaderboardApiCall(mContext, webServices, mDatabase, materialUtility);
                    }
                    break;

                case R.id.tv_certificate:
                    ApiCallUtils.showCertificate(mContext, MixPanelManager.getInstance(), mDatabase, materialUtility);
                    break;
                default:
                    // Any other tap, including one on the row itself, opens the material through a
                    // MaterialOpenController built for this click.
                    MixPanelManager mixPanelManager = MixPanelManager.getInstance();
                    DataBase mDataBase = DataBase.getInstance(mContext);

                    MaterialOpenController materialOpenController = new MaterialOpenController(mContext, mixPanelManager, mDataBase);
                    materialOpenController.openMaterial(meterialUtilityArrayList.get(getAdapterPosition()), true, false, true);

            }
        }


        /**
         * Toggles the favourite before hearing from the server. The icon, the static favourites
         * and the local database change first, and the server is told only when a network is
         * available. Example: an item that is not a favourite gets the filled icon, is added to
         * WebServices and is stored with flag "yes" before ADD_FAVORITES is posted.
         */
        private void favouriteApiCall(MeterialUtility materialUtility, ImageView ivFavourite) {
            if (materialUtility != null) {
                if (!WebServices.isFavouritesMaterial(materialUtility.getMaterial_id())) {
                    apiUrl = APIUtility.ADD_FAVORITES;
                    ivFavourite.setImageResource(R.drawable.ic_favorite);
                    WebServices.addFavoriteMaterial(materialUtility);
                    mDatabase.addFData(WebServices.mLoginUtility.getUser_id(), materialUtility.getMaterial_id(), materialUtility.getMaterial_type(), "", "yes");
                } else {
                    apiUrl = APIUtility.REMOVE_FAVORITES;
                    ivFavourite.setImageResource(R.drawable.ic_favorite_not);
                    if(!WebServices.isNetworkAvailable(mContext))
                    {
                        WebServices.removeFavoriteMaterial(materialUtility.getMaterial_id());
                    }
                    mDatabase.RemoveFav(WebServices.mLoginUtility.getUser_id(), materialUtility.getMaterial_id());

                }

                // No request is made offline; the local change above stands on its own.
                if (WebServices.isNetworkAvailable(mContext)) {
                    ArrayList<NameValuePair> urlParameters;
                    urlParameters = new ArrayList<>();
                    urlParameters.add(new BasicNameValuePair("api_key", "YOUR_API_KEY"));
                    urlParameters.add(new BasicNameValuePair("device_type", "Android"));
                    urlParameters.add(new BasicNameValuePair("session_token", APIUtility.SESSION));
                    urlParameters.add(new BasicNameValuePair("user_id", WebServices.mLoginUtility.getUser_id()));
                    urlParameters.add(new BasicNameValuePair("push_token", "Android"));
                    urlParameters.add(new BasicNameValuePair("device_uuid", APIUtility.DEVICEID));
                    urlParameters.add(new BasicNameValuePair("item_id", materialUtility.getMaterial_id()));
                    urlParameters.add(new BasicNameValuePair("item_type", materialUtility.getMaterial_type()));
                    if (apiUrl.equals(APIUtility.REMOVE_FAVORITES)) {
                        // favourite_id must be read before removeFavoriteMaterial drops the entry
                        // that getFavouriteid looks it up from.
                        urlParameters.add(new BasicNameValuePair("favourite_id", WebServices.getFavouriteid(materialUtility.getMaterial_id())));
                        WebServices.removeFavoriteMaterial(materialUtility.getMaterial_id());
                    }

                    // Rebinds the row now so it shows the new favourite state without waiting for
                    // the server.
                    notifyItemChanged(getAdapterPosition());
                    // Copied into a final local because apiUrl is shared by all holders and may
                    // change before the response arrives.
                    final String requestUrl = apiUrl;
                    GenericApiCall apiCall = new GenericApiCall(mContext, requestUrl, urlParameters, new BaseApiCall.OnApiCallCompleteListener() {
                        @Override
                        public void onSuccess(Object responseString) {
                            // A valid response only shows a toast, and for an add it also records
                            // the reply in WebServices. An invalid response changes nothing here,
                            // so the local state set before the call stays as it is.
                            if (webServices.isValid((String) responseString)) {
                                if (requestUrl.equals(APIUtility.ADD_FAVORITES)) {
                                    Toast.makeText(mContext, "Item has been added to your Favourites List.", Toast.LENGTH_LONG).show();
                                    WebServices.addFavoriteMaterial((String) responseString);
                                } else {
                                    Toast.makeText(mContext, "Item has been removed from your Favourites List.", Toast.LENGTH_LONG).show();
                                }
                            }
                        }

                        @Override
                        public void onError(ErrorModel errorModel) {
                            // Errors only show the description; the icon and database keep the
                            // change made before the call.
                            Toast.makeText(mContext, errorModel.getErrorDescription(), Toast.LENGTH_LONG).show();

                        }
                    });
                    apiCall.execute();
                }
            }
        }


    }

}
