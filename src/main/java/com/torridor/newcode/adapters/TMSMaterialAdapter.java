/*
 * Renders a list of learning materials in a RecyclerView, one row each, and turns taps on those
 * rows into favourite, certificate, result, leaderboard or open-material actions.
 * onCreateViewHolder lazily sets the shared context, database and WebServices instance, which
 * every later bind and click relies on. onBindViewHolder fills the main row itself and hands
 * type-specific work to setProgressData for the status text and to setVisibilityOfMoreDetails for
 * the expandable section. Each row's expanded flag lives on its model item rather than the holder,
 * so the state follows the item when views are recycled. Favourite taps update the icon, the
 * in-memory list and the local database first, then send a network request only when a connection
 * is available.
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
import com.torridor.newcode.models.Training;
import com.torridor.newcode.server.ApiCallUtils;
import com.torridor.newcode.server.MaterialOpenController;
import com.torridor.newcode.utils.APIUtility;
import com.torridor.newcode.utils.Utils;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Binds MeterialUtility items to item_test_material rows. The item list is read by position, both
 * when binding and when handling clicks.
 */
public class TMSMaterialAdapter extends RecyclerView.Adapter<TMSMaterialAdapter.ViewHolder> {
    /**
     * When true, the flowing-course indicator is hidden for every row, whatever the item's own
     * flowing-course flag says.
     */
    private boolean allMaterialScreenCheck = false;
    /**
     * Held by reference as passed in; getItemCount and every lookup by position read this same
     * list.
     */
    private ArrayList<MeterialUtility> meterialUtilityArrayList;
    /**
     * Null until the first onCreateViewHolder call, which also creates mDatabase and webServices,
     * so binds and clicks must only run after a holder exists.
     */
    private Context mContext;
    private DataBase mDatabase;
    /**
     * Set by favouriteApiCall to the add or remove endpoint just before the request is built.
     */
    private String apiUrl;
    private WebServices webServices;
    /**
     * Optional; when present, its ind_id is written into each item as its batch id every time that
     * item is bound.
     */
    private Training training;

    /**
     * Used where the materials belong to one training; allMaterialScreenCheck keeps its false
     * default.
     */
    public TMSMaterialAdapter(ArrayList<MeterialUtility> meterialUtilityArrayList, Training training) {
        this.meterialUtilityArrayList = meterialUtilityArrayList;
        this.training = training;
    }

    /**
     * Used without a training, so no batch id is written onto items during binding.
     */
    public TMSMaterialAdapter(ArrayList<MeterialUtility> meterialUtilityArrayList, boolean allMaterialScreenCheck) {
        this.meterialUtilityArrayList = meterialUtilityArrayList;
        this.allMaterialScreenCheck = allMaterialScreenCheck;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Runs only for the first holder created; later holders reuse the same context, database
        // and WebServices instance.
        if (mContext == null) {
            mContext = parent.getContext();
            mDatabase = DataBase.getInstance(mContext);
            webServices = new WebServices();
        }
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_test_material, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // position -1 matches RecyclerView.NO_POSITION, so a holder without a valid position is
        // left untouched.
        if (holder == null || position == -1) return;
        // Stays 0 and is shown as "0" in tvMatnum if the item at this position is null.
        int matnum = 0;
        MeterialUtility meterialUtility = meterialUtilityArrayList.get(position);
        // mutate() gives this row its own drawable state, so the colour set for the flowing-course
        // badge does not change other rows sharing the background; the cast requires the layout
        // background to be a GradientDrawable.
        GradientDrawable bg = (GradientDrawable) holder.tvMatnum.getBackground().mutate();
        if (meterialUtility != null) {
            // Mutates the shared model on each bind, so the batch id is present before any click
            // handler reads the item.
            if (training != null)
                meterialUtility.setBatch_id(training.getInd_id());

            if (!TextUtils.isEmpty(meterialUtility.getSegment())) {
                // Row 0 always starts a new segment header. Every later row shows a header only
                // when its segment differs, ignoring case, from the segment of the row before it.
                if (position == 0) {
                    holder.tvSubModName.setText(meterialUtility.getSegment());
                    holder.rlSubMod.setVisibility(View.VISIBLE);
                } else {
                    MeterialUtility previousItem = meterialUtilityArrayList.get(position - 1);
                    String firstSegmentData = previousItem != null ? previousItem.getSegment() : null;
                    if (!TextUtils.isEmpty(firstSegmentData)) {
                        // firstSegmentData holds the segment of the row at position - 1, so the
                        // result does not depend on the order in which rows are bound.
                        if (!firstSegmentData.equalsIgnoreCase(meterialUtility.getSegment())) {
                            holder.tvSubModName.setText(meterialUtility.getSegment());
                            holder.rlSubMod.setVisibility(View.VISIBLE);
                        } else {
                            holder.rlSubMod.setVisibility(View.GONE);
                        }
                    } else {
                        // The current row has a segment but the previous row does not, so this
                        // branch hides the header rather than starting a new one.
                        holder.rlSubMod.setVisibility(View.GONE);
                    }
                }

            } else {
                holder.rlSubMod.setVisibility(View.GONE);
            }
            // Shown by default here; hidden further down when the average rating is empty or the
            // literal text "null".
            holder.llRating.setVisibility(View.VISIBLE);
            // get(position) has already succeeded, so this branch is the one that runs and the
            // shown number is one-based: position 0 shows 1, position 4 shows 5.
            if (meterialUtilityArrayList.size() > position) {
                matnum = position + 1;
            } else {
                matnum = 0;
            }

            // Hides the connector line above the first row and below the last row, using INVISIBLE
            // so row layouts stay aligned. With 3 items: matnum 1 hides vConDiv1, matnum 3 hides
            // vConDiv2, and matnum 2 shows both. A single-item list hides both.
            if (meterialUtilityArrayList.size() == 1) {
                holder.vConDiv2.setVisibility(View.INVISIBLE);
                holder.vConDiv1.setVisibility(View.INVISIBLE);
            } else if (matnum == meterialUtilityArrayList.size()) {
                holder.vConDiv2.setVisibility(View.INVISIBLE);
                holder.vConDiv1.setVisibility(View.VISIBLE);
            } else if (matnum == 1) {
                holder.vConDiv1.setVisibility(View.INVISIBLE);
                holder.vConDiv2.setVisibility(View.VISIBLE);
            } else {
                holder.vConDiv2.setVisibility(View.VISIBLE);
                holder.vConDiv1.setVisibility(View.VISIBLE);
            }

            holder.tvName.setText(meterialUtility.getTitle());
            // Favourite state comes from the static favourites list in WebServices, which
            // favouriteApiCall updates before calling notifyItemChanged.
            if (WebServices.isFavouritesMaterial(meterialUtility.getMaterial_id())) {
                holder.ivFavourite.setImageResource(R.drawable.ic_favorite);
            } else {
                holder.ivFavourite.setImageResource(R.drawable.ic_favorite_not);
            }
            // A maxCoins of "50" shows "50 Points". Without coins the icon is removed with GONE
            // while the text keeps its space with INVISIBLE.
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

            // Type-specific status is drawn only when a completion percentage exists. Otherwise
            // every type shows an empty bar and "0%".
            if (!TextUtils.isEmpty(meterialUtility.getMax_complete_per())) {
                setProgressData(holder, meterialUtility);

            } else {
                holder.pBMaterial.setVisibility(View.VISIBLE);
                holder.pBMaterial.setProgress(0);
                holder.tvProgress.setText("0%");
                holder.tvProgress.setTextColor(ContextCompat.getColor(mContext, R.color.black));
            }
            // The matnum badge colour (green when complete, red otherwise) is set only for
            // flowing-course items outside the all-material screen.
            if (!allMaterialScreenCheck) {
                if (meterialUtility.getIs_flowing_course()) {
                    holder.llFlowingCourse.setVisibility(View.VISIBLE);
                    if (meterialUtility.getIsComplete()) {
                        bg.setColor(ContextCompat.getColor(mContext, R.color.green_text));
                    } else {
                        bg.setColor(ContextCompat.getColor(mContext, R.color.red_text));
                    }
                } else {
                    holder.llFlowingCourse.setVisibility(View.GONE);
                }
            } else {
                holder.llFlowingCourse.setVisibility(View.GONE);
            }
            Utils.setMaterialImage(mContext, meterialUtility, holder.ivMaterial);
            // The literal string "null" is treated the same as a missing rating.
            if (TextUtils.isEmpty(meterialUtility.getAverage_rating()) || meterialUtility.getAverage_rating().equals("null")) {
                holder.llRating.setVisibility(View.GONE);
            } else {
                // Keeps only the first three characters, so "4.3333" is shown as "4.3" and "4" is
                // shown unchanged.
                if (meterialUtility.getAverage_rating().length() >= 3)
                    holder.tvRating.setText(meterialUtility.getAverage_rating().substring(0, 3));
                else holder.tvRating.setText(meterialUtility.getAverage_rating());
            }
            // The "Accessed On" line uses the date WebServices derives from the item, while the
            // "Complete By" line below reads the item's own completed_date.
            String lastDate = WebServices.getCompletedDate(meterialUtility);
            if (!TextUtils.isEmpty(lastDate)) {
                holder.tvCompletedTime.setVisibility(View.VISIBLE);
                holder.tvCompletedTime.setText("Accessed On : " + Utils.getQuizStartDateNewFormat(lastDate));
            } else {
                holder.tvCompletedTime.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(meterialUtility.getCompleted_date())) {
                holder.tvCompletedDate.setVisibility(View.VISIBLE);
                holder.tvCompletedDate.setText("Complete By : " + Utils.getQuizStartDateNewFormat(meterialUtility.getCompleted_date()));
            } else {
                holder.tvCompletedDate.setVisibility(View.GONE);
            }
            // Every row's bar gets the same 4.3 rating with a 0.1 step. setProgressData hides the
            // bar whenever a completion percentage exists.
            holder.ratingBar.setRating(Float.parseFloat("4.3"));
            holder.ratingBar.setStepSize(Float.parseFloat("0.1"));

            // The download icon appears only for items marked "yes" for offline use. Its
            // done/not-done image depends on Utils.checkDownloadStatus against the local database.
            if (meterialUtility.getIs_offline_available().equalsIgnoreCase("yes")) {
                holder.ivDownload.setVisibility(View.VISIBLE);
                if (Utils.checkDownloadStatus(mContext, meterialUtility, mDatabase)) {
                    holder.ivDownload.setImageResource(R.drawable.ic_download_done);
                } else {
                    holder.ivDownload.setImageResource(R.drawable.ic_download_not);
                }
            } else {
                holder.ivDownload.setVisibility(View.GONE);
            }
        }
        // Runs even when the item was null, which is why matnum keeps its 0 default in that case.
        holder.tvMatnum.setText(matnum + "");
        setVisibilityOfMoreDetails(meterialUtility, holder);
        // Arrow image and detail visibility are restored from the item's isOpen flag, matching the
        // toggle in onClick, so a recycled holder never shows another item's expanded state.
        holder.llMoreData.setVisibility(meterialUtility.isOpen() ? View.VISIBLE : View.GONE);
        holder.ivArrow.setImageResource(meterialUtility.isOpen() ? R.drawable.top_arrow : R.drawable.bottom_arrow);
    }

    /**
     * Chooses the status text, its colour and whether the progress bar is shown from the
     * upper-cased material type. It also hides the rating bar, since it is only called when a
     * completion percentage exists.
     */
    private void setProgressData(ViewHolder holder, MeterialUtility meterialUtility) {
        holder.ratingBar.setVisibility(View.GONE);
        String task = "";
        switch (meterialUtility.getMaterial_type().toUpperCase()) {
            case "QUIZ":
                boolean passed = meterialUtility.isPassed();
                String lastPlayed = meterialUtility.getLastplayed();
                // An empty value or the all-zero timestamp means the quiz was never played.
                if (!TextUtils.isEmpty(lastPlayed) && !lastPlayed.equalsIgnoreCase("0000-00-00 00:00:00")) {
                    if (passed) {
                        // A passing percentage of "0" or show_score "no" shows "ACCESSED" in place
                        // of a pass or fail verdict.
                        if (meterialUtility.getPassing_percentage().equals("0") || meterialUtility.getShow_score().equals("no")) {
                            task = "ACCESSED";
                        } else {
                            task = "Passed";
                        }
                        // A remaining-attempts value of "1000" means no attempt count is shown.
                        // Passed with "2" left gives "Attempts Left : 2" followed by a green
                        // "Passed".
                        if (meterialUtility.getRemainingAttempt().equals("1000"))
                            task = "<font color='green' size='25'>" + task + "</font>";
                        else
                            task = "Attempts Left : " + meterialUtility.getRemainingAttempt() + "  <font color='green' size='25'>" + task + "</font>";
                    } else {
                        // Same rules as the passed branch, but the verdict is "Not Passed" and the
                        // colour is red.
                        if (meterialUtility.getPassing_percentage().equals("0") || meterialUtility.getShow_score().equals("no"))
                            task = "ACCESSED";
                        else task = "Not Passed";
                        if (meterialUtility.getRemainingAttempt().equals("1000"))
                            task = "<font color='red' size='25'>" + task + "</font>";
                        else
                            task = "Attempts Left : " + meterialUtility.getRemainingAttempt() + "  <font color='red' size='25'>" + task + "</font>";

                    }
                } else {
                    // Before any play: "1000" shows nothing, and "3" shows "No.Of Attempts:3".
                    if (meterialUtility.getRemainingAttempt().equals("1000")) task = "";
                    else
                        task = "No.Of Attempts:" + meterialUtility.getRemainingAttempt();
                }
                // Html.fromHtml turns the font tags built above into coloured spans. The overall
                // text colour is still reset to black for the untagged parts.
                holder.tvProgress.setText(Html.fromHtml(task));
                holder.tvProgress.setTextColor(ContextCompat.getColor(mContext, R.color.black));
                holder.pBMaterial.setVisibility(View.INVISIBLE);

                break;
            // A link has no measurable progress, so it shows either a green "ACCESSED" or an empty
            // bar with "0%".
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
            // For an accessed item, COMPLETED and PASSED show the item's SCORM label in green and
            // FAILED shows it in red. Any other status, or an empty status, shows an orange "IN
            // PROGRESS".
            case "FLASH":
                holder.pBMaterial.setVisibility(View.INVISIBLE);
                if (meterialUtility.getIs_accessed()) {
                    if (!TextUtils.isEmpty(meterialUtility.getScrom_status()))
                        switch (meterialUtility.getScrom_status().toUpperCase()) {
                            case "COMPLETED":
                                holder.tvProgress.setText(meterialUtility.getScormStatusLabel());
                                holder.tvProgress.setTextColor(ContextCompat.getColor(mContext, R.color.green_text));
                                break;
                            case "PASSED":
                                holder.tvProgress.setText(meterialUtility.getScormStatusLabel());
                                holder.tvProgress.setTextColor(ContextCompat.getColor(mContext, R.color.green_text));
                                break;
                            case "FAILED":
                                holder.tvProgress.setText(meterialUtility.getScormStatusLabel());
                                holder.tvProgress.setTextColor(ContextCompat.getColor(mContext, R.color.red_text));
                                break;
                            default:
                                holder.tvProgress.setText("IN PROGRESS");
                                holder.tvProgress.setTextColor(ContextCompat.getColor(mContext, R.color.orange_text));
                                break;
                        }
                    else {
                        holder.tvProgress.setText("IN PROGRESS");
                        holder.tvProgress.setTextColor(ContextCompat.getColor(mContext, R.color.orange_text));
                    }
                } else {
                    holder.tvProgress.setText("NOT STARTED");
                    holder.tvProgress.setTextColor(ContextCompat.getColor(mContext, R.color.red_text));

                }
                break;
            // A "COMPLETED" SCORM status is split by isPassed into "COMPLETED" or "FAILED".
            // Otherwise the accessed flag decides between "IN PROGRESS" and "NOT STARTED".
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
                } else {
                    if (meterialUtility.getIs_accessed()) {
                        holder.tvProgress.setText("IN PROGRESS");
                        holder.tvProgress.setTextColor(ContextCompat.getColor(mContext, R.color.orange_text));
                    } else {
                        holder.tvProgress.setText("NOT STARTED");
                        holder.tvProgress.setTextColor(ContextCompat.getColor(mContext, R.color.red_text));
                    }
                }
                break;
            // Every other type uses the percentage string directly: "75" gives a bar at 75 and
            // "75%". A non-integer string makes Integer.parseInt throw NumberFormatException.
            default:
                holder.pBMaterial.setVisibility(View.VISIBLE);
                holder.pBMaterial.setProgress(Integer.parseInt(meterialUtility.getMax_complete_per()));
                holder.tvProgress.setText(meterialUtility.getMax_complete_per() + "%");
                holder.tvProgress.setTextColor(ContextCompat.getColor(mContext, R.color.black));
        }
    }

    /**
     * Sets the certificate, show-result, leaderboard and size entries of the expandable section
     * for the row's material type. Every branch sets each entry it uses, so a recycled holder does
     * not keep another type's settings.
     */
    private void setVisibilityOfMoreDetails(MeterialUtility meterialUtility, ViewHolder holder) {
        switch (meterialUtility.getMaterial_type().toUpperCase()) {
            case "AUDIO":
            case "VIDEO":
            case "FLASH":
            case "PDF":
                holder.tvShowResult.setVisibility(View.GONE);
                holder.tvViewLeaderboard.setVisibility(View.GONE);
                // The certificate needs show_certificate "yes" and a max_result string equal to
                // exactly "100"; for example, "100.0" does not match.
                if (meterialUtility.getShow_certificate().equalsIgnoreCase("yes") && meterialUtility.getMax_result().equals("100"))
                    holder.tvCertificate.setVisibility(View.VISIBLE);
                else {
                    holder.tvCertificate.setVisibility(View.GONE);
                }
                // An empty size or "0" hides the size line; "12" shows "Size : 12MB".
                if (!TextUtils.isEmpty(meterialUtility.getFile_size()) && !meterialUtility.getFile_size().equals("0")) {
                    holder.tvSize.setVisibility(View.VISIBLE);
                    holder.tvSize.setText("Size : " + meterialUtility.getFile_size() + "MB");
                } else {
                    holder.tvSize.setVisibility(View.GONE);
                }
                break;
            case "QUIZ":
                // A quiz certificate needs show_certificate "yes" and a pass. When result
                // publishing is required, the result must also be published.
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
                // The result link appears only when results are published and the quiz has been
                // accessed.
                if (meterialUtility.getIs_result_published().equalsIgnoreCase("yes") && meterialUtility.getIs_accessed()) {
                    holder.tvShowResult.setVisibility(View.VISIBLE);
                } else {
                    holder.tvShowResult.setVisibility(View.GONE);
                }
                // Restores the label the layout gave tvShowResult, because the MULTIMEDIAQUIZ
                // branch rewrites the same view to "History" and that view may be recycled into a
                // quiz row.
                holder.tvShowResult.setText(holder.showResultLabel);
                holder.tvResult.setText(meterialUtility.getResult());
                if (meterialUtility.getShow_leaderboard().equalsIgnoreCase("yes"))
                    holder.tvViewLeaderboard.setVisibility(View.VISIBLE);
                else holder.tvViewLeaderboard.setVisibility(View.GONE);
                holder.tvSize.setVisibility(View.GONE);
                break;
            // Never offers a result link. The certificate needs show_certificate "yes", a
            // "COMPLETED" SCORM status and a pass.
            case "TINCAN-SCROM":
                holder.tvShowResult.setVisibility(View.GONE);
                if (meterialUtility.getShow_leaderboard().equalsIgnoreCase("yes"))
                    holder.tvViewLeaderboard.setVisibility(View.VISIBLE);
                else holder.tvViewLeaderboard.setVisibility(View.GONE);
                if (meterialUtility.getShow_certificate().equalsIgnoreCase("yes") && !TextUtils.isEmpty(meterialUtility.getScrom_status()) && meterialUtility.getScrom_status().equalsIgnoreCase("COMPLETED") && meterialUtility.isPassed())
                    holder.tvCertificate.setVisibility(View.VISIBLE);
                else
                    holder.tvCertificate.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(meterialUtility.getFile_size()) && !meterialUtility.getFile_size().equals("0")){
                    holder.tvSize.setVisibility(View.VISIBLE);
                    holder.tvSize.setText("Size : " + meterialUtility.getFile_size() + " MB");
                } else {
                    holder.tvSize.setVisibility(View.GONE);
                }
                break;
            // The show-result entry is relabelled "History"; tapping it goes to
            // quizEvaluateApiCall, because onClick sends only QUIZ to resultPublishApiCall.
            case "MULTIMEDIAQUIZ":
                holder.tvShowResult.setVisibility(View.VISIBLE);
                holder.tvShowResult.setText("History");
                holder.tvSize.setVisibility(View.GONE);
                if (meterialUtility.getShow_leaderboard().equalsIgnoreCase("yes"))
                    holder.tvViewLeaderboard.setVisibility(View.VISIBLE);
                else
                    holder.tvViewLeaderboard.setVisibility(View.GONE);

                if (meterialUtility.getShow_certificate().equalsIgnoreCase("yes") && meterialUtility.getMax_result().equals("100"))
                    holder.tvCertificate.setVisibility(View.VISIBLE);
                else {
                    holder.tvCertificate.setVisibility(View.GONE);
                }
                break;
            // These named types and any unknown type share one branch: no size, result or
            // leaderboard entries, and the same certificate rule as media types.
            case "CONTENT":
            case "FULL TEXT":
            case "CONTENTINSHORT":
            case "LINK":
            case "FLASHCARD":
            default:
                holder.tvSize.setVisibility(View.GONE);
                if (meterialUtility.getShow_certificate().equalsIgnoreCase("yes") && meterialUtility.getMax_result().equals("100"))
                    holder.tvCertificate.setVisibility(View.VISIBLE);
                else {
                    holder.tvCertificate.setVisibility(View.GONE);
                }
                holder.tvShowResult.setVisibility(View.GONE);
                holder.tvViewLeaderboard.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Reads the list size on each call, so changes the caller makes to the list show up after the
     * adapter is notified.
     */
    @Override
    public int getItemCount() {
        return meterialUtilityArrayList.size();
    }


    /**
     * Caches the row's child views and acts as the single click listener for the favourite icon,
     * the expand arrow, the three action texts and the whole row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView tvName, tvCompletedDate, tvResult, tvProgress, tvSubModName, tvCompletedTime, tvShowResult, tvViewLeaderboard, tvRating, tvPoints, tvNoOfLikes, tvSize;
        private TextView tvMatnum;
        private TextView tvCertificate;
        /**
         * Keeps the layout's original text for tvShowResult, so binds can undo the "History" label
         * on recycled views.
         */
        private CharSequence showResultLabel;
        private View vConDiv2, vConDiv1;
        private ImageView ivIsComplete, ivMaterial, ivArrow, ivFavourite, ivPoints;
        private LinearLayout llMoreData, llRating;
        private RatingBar ratingBar;
        private ProgressBar pBMaterial;
        private RelativeLayout rlSubMod;
        private LinearLayout extraViewParent, llFlowingCourse;
        private ImageView ivDownload;

        public ViewHolder(View itemView) {
            super(itemView);
            findViews(itemView);
        }

        private void findViews(View itemView) {
            tvName = itemView.findViewById(R.id.tv_name);
            rlSubMod = (RelativeLayout) itemView.findViewById(R.id.ll_submod);
            tvSubModName = (TextView) itemView.findViewById(R.id.tv_submod_name);
            tvCompletedDate = (TextView) itemView.findViewById(R.id.tv_completed_date);
            tvSize = (TextView) itemView.findViewById(R.id.tv_size);
            extraViewParent=(LinearLayout) itemView.findViewById(R.id.extraViewParent);
            vConDiv2 = itemView.findViewById(R.id.con_div_2);
            vConDiv1 = itemView.findViewById(R.id.con_div_1);
            tvMatnum = itemView.findViewById(R.id.matnum_tv);
            tvRating = (TextView) itemView.findViewById(R.id.tv_rating);
            tvCompletedTime = (TextView) itemView.findViewById(R.id.tv_completed_time);
            tvViewLeaderboard = (TextView) itemView.findViewById(R.id.tv_view_leaderboard);
            tvShowResult = (TextView) itemView.findViewById(R.id.tv_show_result);
            // Captured right after inflation, before any bind has changed the text.
            showResultLabel = tvShowResult.getText();
            tvCertificate = (TextView) itemView.findViewById(R.id.tv_certificate);
            tvResult = (TextView) itemView.findViewById(R.id.tv_result);
            tvNoOfLikes = (TextView) itemView.findViewById(R.id.tv_no_of_likes);
            tvPoints = (TextView) itemView.findViewById(R.id.tv_points);
            ivIsComplete = (ImageView) itemView.findViewById(R.id.iv_iscomplete);
            ivMaterial = (ImageView) itemView.findViewById(R.id.iv_material);
            ivArrow = (ImageView) itemView.findViewById(R.id.iv_down);
            ivDownload = (ImageView) itemView.findViewById(R.id.iv_download);
            ivPoints = (ImageView) itemView.findViewById(R.id.iv_points);
            ivFavourite = (ImageView) itemView.findViewById(R.id.iv_favorite);
            ratingBar = (RatingBar) itemView.findViewById(R.id.rating_bar);
            tvProgress = (TextView) itemView.findViewById(R.id.tv_progress);
            pBMaterial = (ProgressBar) itemView.findViewById(R.id.pb_material);
            llMoreData = (LinearLayout) itemView.findViewById(R.id.ll_more_data);
            llRating = (LinearLayout) itemView.findViewById(R.id.ll_rating);
            llFlowingCourse = (LinearLayout) itemView.findViewById(R.id.flow_ll);
            // Every registered view routes to onClick, which tells them apart by view id.
            ivFavourite.setOnClickListener(this);
            ivArrow.setOnClickListener(this);
            tvShowResult.setOnClickListener(this);
            tvViewLeaderboard.setOnClickListener(this);
            tvCertificate.setOnClickListener(this);
            // Taps anywhere else on the row reach the default branch of onClick and open the
            // material.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

            // The holder may have no adapter position while a removal or change is pending; the
            // list lookup below needs a valid index.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            MeterialUtility meterialUtility = meterialUtilityArrayList.get(getAdapterPosition());
            switch (v.getId()) {
                case R.id.iv_favorite:
                    favouriteApiCall(meterialUtility, ivFavourite);
                    break;
                // Flips the item's isOpen flag and updates the views directly without notifying
                // the adapter. The next bind reads the same flag, so the state persists.
                case R.id.iv_down:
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
                case R.id.tv_certificate:
                    ApiCallUtils.showCertificate(mContext, MixPanelManager.getInstance(), mDatabase, meterialUtility);
                    break;
                // QUIZ results go through the result-publish call; other types, such as
                // MULTIMEDIAQUIZ with its "History" label, go through quiz evaluation.
                case R.id.tv_show_result:
                    if (meterialUtility.getMaterial_type().equalsIgnoreCase("QUIZ"))
                        ApiCallUtils.resultPublishApiCall(mContext, webServices, mDatabase, meterialUtility);
                    else
                        ApiCallUtils.quizEvaluateApiCall(mContext, webServices, meterialUtility);
                    break;
                // Only QUIZ and TINCAN-SCROM items start a leaderboard request; for any other type
                // the tap does nothing.
                case R.id.tv_view_leaderboard:
                    if (meterialUtility.getMaterial_type().equalsIgnoreCase("QUIZ") || meterialUtility.getMaterial_type().equalsIgnoreCase("TINCAN-SCROM"))
                        ApiCallUtils.leaderboardApiCall(mContext, webServices, mDatabase, meterialUtility);
                    break;
                // A new MaterialOpenController is built on each tap, using the shared DataBase
                // instance and MixPanelManager singleton.
                default:
                    MixPanelManager manager = MixPanelManager.getInstance();
                    DataBase dataBase = DataBase.getInstance(mContext);
                    MaterialOpenController controller = new MaterialOpenController(mContext, manager, dataBase);
                    // Looks the item up again by current position and passes three fixed flags to
                    // openMaterial.
                    controller.openMaterial(meterialUtilityArrayList.get(getAdapterPosition()), true, false, true);
                    break;
            }

        }


        /**
         * Toggles the favourite state. Before any network call it updates the icon, the
         * WebServices favourites list and the local database, so the change shows even offline. It
         * then sends an add or remove request when a network is available.
         */
        private void favouriteApiCall(MeterialUtility meterialUtility, ImageView ivFavourite) {
            if (meterialUtility != null) {
                // Adding stores the item in memory and in the database with "yes", before the
                // server confirms.
                if (!WebServices.isFavouritesMaterial(meterialUtility.getMaterial_id())) {
                    apiUrl = APIUtility.ADD_FAVORITES;
                    ivFavourite.setImageResource(R.drawable.ic_favorite);
                    WebServices.addFavoriteMaterial(meterialUtility);
                    mDatabase.addFData(WebServices.mLoginUtility.getUser_id(), meterialUtility.getMaterial_id(), meterialUtility.getMaterial_type(), "", "yes");
                } else {
                    // Offline, the item is dropped from the in-memory list right away. Online,
                    // removal waits until favourite_id has been read for the request, because
                    // getFavouriteid looks it up in that list.
                    apiUrl = APIUtility.REMOVE_FAVORITES;
                    ivFavourite.setImageResource(R.drawable.ic_favorite_not);
                    if (!WebServices.isNetworkAvailable(mContext)) {
                        WebServices.removeFavoriteMaterial(meterialUtility.getMaterial_id());
                    }
                    mDatabase.RemoveFav(WebServices.mLoginUtility.getUser_id(), meterialUtility.getMaterial_id());
                }
                // Without a network only the local changes above apply, and no request is queued.
                if (WebServices.isNetworkAvailable(mContext)) {
                    ArrayList<NameValuePair> mArrayList = new ArrayList<>();
                    mArrayList.add(new BasicNameValuePair("api_key", "YOUR_API_KEY"));
                    mArrayList.add(new BasicNameValuePair("device_type", "Android"));
                    mArrayList.add(new BasicNameValuePair("session_token", APIUtility.SESSION));
                    mArrayList.add(new BasicNameValuePair("user_id", WebServices.mLoginUtility.getUser_id()));
                    mArrayList.add(new BasicNameValuePair("push_token", "Android"));
                    mArrayList.add(new BasicNameValuePair("device_uuid", APIUtility.DEVICEID));
                    mArrayList.add(new BasicNameValuePair("item_id", meterialUtility.getMaterial_id()));
                    mArrayList.add(new BasicNameValuePair("item_type", meterialUtility.getMaterial_type()));
                    // The remove request must carry the server's favourite id, which is read here
                    // before removeFavoriteMaterial deletes the entry it comes from.
                    if (apiUrl.equals(APIUtility.REMOVE_FAVORITES)) {
                        mArrayList.add(new BasicNameValuePair("favourite_id", WebServices.getFavouriteid(meterialUtility.getMaterial_id())));
                        WebServices.removeFavoriteMaterial(meterialUtility.getMaterial_id());
                    }
                    // Rebinds the row so the favourite icon is redrawn from the updated
                    // WebServices state.
                    notifyItemChanged(getAdapterPosition());
                    // Copied into a final local so the callback checks the endpoint of this
                    // request, even if another tap reassigns the shared apiUrl field before the
                    // response arrives.
                    final String requestUrl = apiUrl;
                    new GenericApiCall(mContext, requestUrl, mArrayList, new BaseApiCall.OnApiCallCompleteListener() {
                        @Override
                        public void onSuccess(Object object) {
                            // Responses that fail webServices.isValid are ignored silently. A
                            // valid add response is passed to addFavoriteMaterial(String), which
                            // receives the server's reply for the added item.
                            if (webServices.isValid((String) object)) {
                                if (requestUrl.equals(APIUtility.ADD_FAVORITES)) {
                                    Toast.makeText(mContext, "Item has been added to your Favourites List.", Toast.LENGTH_LONG).show();
                                    WebServices.addFavoriteMaterial((String) object);
                                } else {
                                    Toast.makeText(mContext, "Item has been removed from your Favourites List.", Toast.LENGTH_LONG).show();
                                }
                            }
                        }

                        @Override
                        public void onError(ErrorModel errorModel) {
                            // Only shows the error text; the icon, in-memory list and database
                            // changes made before the request stay as they are.
                            Toast.makeText(mContext, errorModel.getErrorDescription(), Toast.LENGTH_LONG).show();
                        }


                    }).execute();
                }
            }
        }

    }
}
