/*
 * Shows a list of learning materials as numbered rows in a RecyclerView, each with connectors, a
 * favourite toggle, points, a type label, a status or progress line and an expandable details
 * area. onCreateViewHolder takes the Context, database and WebServices from the first parent it
 * sees, and every holder shares them. onBindViewHolder fills a row from the item at the same index
 * and hands the status line to setProgressData and the details buttons to
 * setVisibilityOfMoreDetails. ViewHolder.onClick sends taps to ApiCallUtils, to
 * MaterialOpenController or to favouriteApiCall. favouriteApiCall changes the in-memory favourites
 * and the local database at once, and only then posts to the server.
 */
package com.torridor.newcode.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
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
 * Rows match list indexes one to one. The list is kept by reference, so a caller that changes it
 * must call the matching notify method before the next layout.
 */
public class NewModuleMaterialAdapter extends RecyclerView.Adapter<NewModuleMaterialAdapter.ViewHolder> {
    /**
     * Stored as passed in, with no copy. Bind and click both read it by adapter position.
     */
    private ArrayList<MeterialUtility> meterialUtilityArrayList;
    /**
     * When true, the flowing-course indicator is hidden on every row and the number badge keeps
     * its original background.
     */
    private boolean allMaterialScreenCheck = false;
    /**
     * Stays null until the first onCreateViewHolder call. Bind needs it for colours and image
     * loading, and clicks need it for requests and toasts.
     */
    private Context mContext;
    /**
     * Set together with mContext and webServices, so all three are either null or set.
     */
    private DataBase mDatabase;
    private WebServices webServices;
    /**
     * Set by favouriteApiCall just before the request. Its callback picks the success toast from a
     * copy taken when the request is made. It is one field shared by all rows.
     */
    private String apiUrl;

    /**
     * allMaterialScreenCheck stays false, so rows may show the flowing-course indicator.
     */
    public NewModuleMaterialAdapter(ArrayList<MeterialUtility> modelList) {
        this.meterialUtilityArrayList = modelList;
    }

    /**
     * Pass true to suppress the flowing-course indicator and badge tint on every row.
     */
    public NewModuleMaterialAdapter(ArrayList<MeterialUtility> modelList, boolean isAllMaterialScreen) {
        this.meterialUtilityArrayList = modelList;
        this.allMaterialScreenCheck = isAllMaterialScreen;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Runs only once. Holders built later for other parents reuse the first Context, database
        // and WebServices.
        if (mContext == null) {
            mContext = parent.getContext();
            mDatabase = DataBase.getInstance(mContext);
            webServices = new WebServices();
        }
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.new_item_test_material, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // -1 is the value RecyclerView uses for NO_POSITION.
        if (holder == null || position == -1) {
            return;
        }
        // The 1-based number shown in the badge, for example position 0 gives "1". It stays 0 only
        // when the item is null, and the badge then reads "0".
        int pos = 0;
        MeterialUtility meterialUtility = meterialUtilityArrayList.get(position);
        // The cast requires the number badge's background to be a GradientDrawable. A copy of it
        // is coloured below for flowing courses, and other rows keep the original.
        holder.tvMatnum.setBackground(holder.matnumBackground);
        // newDrawable alone would share state with the original. mutate() splits it off, so
        // setColor below tints only this row's copy.
        GradientDrawable drawable = (GradientDrawable) holder.matnumBackground.getConstantState().newDrawable().mutate();
        if (meterialUtility != null) {
            // Shown by default. The rating check further down hides it again when there is no
            // usable rating.
            holder.llRating.setVisibility(View.VISIBLE);

            // This is true for any valid position, so in practice pos is position + 1.
            if (meterialUtilityArrayList.size() > position) {
                pos = position + 1;
            }

            // Connectors depend on place in the list. One row hides both. The last row hides
            // vConDiv2. The first row hides vConDiv1. Any other row shows both. With 3 items,
            // position 2 gives pos 3, which equals the size, so that row takes the last-row
            // branch.
            if (meterialUtilityArrayList.size() == 1) {
                holder.vConDiv2.setVisibility(View.INVISIBLE);
                holder.vConDiv1.setVisibility(View.INVISIBLE);
            } else if (pos == meterialUtilityArrayList.size()) {
                holder.vConDiv2.setVisibility(View.INVISIBLE);
                holder.vConDiv1.setVisibility(View.VISIBLE);
            } else if (pos == 1) {
                holder.vConDiv1.setVisibility(View.INVISIBLE);
                holder.vConDiv2.setVisibility(View.VISIBLE);
            } else {
                holder.vConDiv2.setVisibility(View.VISIBLE);
                holder.vConDiv1.setVisibility(View.VISIBLE);
            }

            holder.tvName.setText(meterialUtility.getTitle());

            // Favourite state comes from WebServices' static lookup by material id, and not from
            // the item, so it reflects toggles made in favouriteApiCall.
            if (WebServices.isFavouritesMaterial(meterialUtility.getMaterial_id())) {
                holder.ivFavourite.setImageResource(R.drawable.ic_favorite);
            } else {
                holder.ivFavourite.setImageResource(R.drawable.ic_favorite_not);
            }

            // Points show only when the item has a coins model with non-empty max coins. For
            // example "50" reads "50 Points".
            if (meterialUtility.getCoinsAllocatedModel() != null && !TextUtils.isEmpty(meterialUtility.getCoinsAllocatedModel().getMaxCoins())) {
                String coins = meterialUtility.getCoinsAllocatedModel().getMaxCoins();
                holder.tvPoints.setText(coins + " Points");
                holder.tvPoints.setVisibility(View.VISIBLE);
                holder.ivPoints.setVisibility(View.VISIBLE);
            } else {
                // The icon is GONE but the text is INVISIBLE, so the text keeps its space in the
                // layout.
                holder.ivPoints.setVisibility(View.GONE);
                holder.tvPoints.setVisibility(View.INVISIBLE);
            }

            if (meterialUtility.isSeen()) {
                holder.ivIsComplete.setImageResource(R.drawable.seen);
            } else {
                holder.ivIsComplete.setImageResource(R.drawable.not_seen);
            }
            // The expanded flag lives on the item and not the holder, so a row keeps its open
            // state across recycling. onClick flips the same flag.
            holder.llMoreData.setVisibility(meterialUtility.isOpen() ? View.VISIBLE : View.GONE);
            holder.ivArrow.setImageResource(meterialUtility.isOpen() ? R.drawable.top_arrow : R.drawable.bottom_arrow);

            //Material progress
            if (!TextUtils.isEmpty(meterialUtility.getMax_complete_per())) {
                // Only this path hides the rating bar. Items with an empty max_complete_per keep
                // the rating bar and get a plain 0% bar.
                setProgressData(holder, meterialUtility);
            } else {
                holder.pBMaterial.setVisibility(View.VISIBLE);
                holder.pBMaterial.setProgress(0);
                holder.tvProgress.setText("0%");
            }

            //Flowing course icon scenario
            if (!allMaterialScreenCheck) {
                // Only flowing-course items on screens other than the all-materials screen get the
                // indicator and a coloured badge.
                if (meterialUtility.getIs_flowing_course()) {
                    //flowing course
                    holder.llFlowingCourse.setVisibility(View.VISIBLE);
                    if (meterialUtility.getIsComplete()) {
                        drawable.setColor(ContextCompat.getColor(mContext, R.color.green_text));
                    } else {
                        drawable.setColor(ContextCompat.getColor(mContext, R.color.red_text));
                    }
                    holder.tvMatnum.setBackground(drawable);
                } else {
                    holder.llFlowingCourse.setVisibility(View.GONE);
                }
            } else {
                holder.llFlowingCourse.setVisibility(View.GONE);
            }

            //Set material image
            Utils.setMaterialImage(mContext, meterialUtility, holder.ivMaterial);

            //Rating bar data
            if (TextUtils.isEmpty(meterialUtility.getAverage_rating()) || meterialUtility.getAverage_rating().equals(""+null) || meterialUtility.getAverage_rating().equalsIgnoreCase("0")) {
                // Hidden when the rating is empty, the literal text "null" (from ""+null) or "0".
                holder.llRating.setVisibility(View.GONE);
            } else {
                // Keeps at most three characters, so "4.567" shows "4.5", while "4" or "45" show
                // unchanged.
                if (meterialUtility.getAverage_rating().length() >= 3) {
                    holder.tvRating.setText(meterialUtility.getAverage_rating().substring(0, 3));
                } else {
                    holder.tvRating.setText(meterialUtility.getAverage_rating());
                }
            }

            //getting completed date
            String completedDate = WebServices.getCompletedDate(meterialUtility);

            // Server type names go through setMaterialTypeIntoLabel, so "Quiz" reads "Assessment".
            holder.tvMatType.setText(setMaterialTypeIntoLabel(meterialUtility.getMaterial_type()));
            // The "Accessed On" text comes from WebServices.getCompletedDate, formatted by
            // Utils.getQuizStartDateNewFormat. The view is set GONE in both branches.
            if (!TextUtils.isEmpty(completedDate)) {
                holder.tvCompletedTime.setVisibility(View.GONE);
                holder.tvCompletedTime.setText("Accessed On : " + Utils.getQuizStartDateNewFormat(completedDate));
            } else {
                holder.tvCompletedTime.setVisibility(View.GONE);
            }

            // Same pattern for the item's own completed date with the "Complete By" prefix. This
            // view also ends GONE either way.
            if (!TextUtils.isEmpty(meterialUtility.getCompleted_date())) {
                holder.tvCompletedDate.setVisibility(View.GONE);
                holder.tvCompletedDate.setText("Complete By : " + Utils.getQuizStartDateNewFormat(meterialUtility.getCompleted_date()));
            } else {
                holder.tvCompletedDate.setVisibility(View.GONE);
            }
            // The rating bar gets a fixed value with a step of 0.1 here, whatever the item holds.
            holder.ratingBar.setRating(Float.parseFloat("4.3"));
            holder.ratingBar.setStepSize(Float.parseFloat("0.1"));
        }
        // Set outside the null check, so a null item still clears the old number from a recycled
        // holder.
        holder.tvMatnum.setText(pos + "");
        // Runs last, after the status line, and only for non-null items.
        if (meterialUtility != null) {
            setVisibilityOfMoreDetails(meterialUtility, holder);
        }
    }

    /**
     * Maps three exact server type names to display labels and returns any other value unchanged.
     * Matching is case-sensitive, so "quiz" stays "quiz". A null type throws NullPointerException
     * from the string switch.
     */
    private String setMaterialTypeIntoLabel(String materialType) {
        switch (materialType) {
            case "Quiz":
                materialType = "Assessment";
                break;
            case "Flash":
                materialType = "Interactive Module";
                break;
            case "ContentInshort":
                materialType = "Cards";
                break;
        }
        return materialType;
    }

    /**
     * Picks the status line by upper-cased material type. Called only when max_complete_per is
     * non-empty. The type must be non-null or toUpperCase throws.
     */
    private void setProgressData(ViewHolder holder, MeterialUtility meterialUtility) {
        holder.ratingBar.setVisibility(View.GONE);
        switch (meterialUtility.getMaterial_type().toUpperCase()) {
            // The bar is hidden. A COMPLETED scrom status then shows COMPLETED or FAILED depending
            // on isPassed. Any other status shows IN PROGRESS if accessed, else NOT STARTED.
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

            case "QUIZ":
                String text = "";
                String color;
                if (!TextUtils.isEmpty(meterialUtility.getLastplayed()) && !meterialUtility.getLastplayed().equalsIgnoreCase("0000-00-00 00:00:00")) {
                    if (meterialUtility.isPassed()) {
                        color = "green";
                        String passSt = "ACCESSED";
                        // The label is ACCESSED unless the passing percentage is not "0" and
                        // show_score is not "no". Only then does it say Passed, or Not Passed in
                        // the red branch.
                        if (!meterialUtility.getPassing_percentage().equals("0") && !meterialUtility.getShow_score().equals("no")) {
                            passSt = "Passed";
                        }

                        // A remaining-attempt value of exactly "1000" drops the attempts prefix.
                        // For example "2" on a passed quiz with score shown renders "Attempts Left
                        // : 2  Passed", with Passed in green.
                        if (meterialUtility.getRemainingAttempt().equals("1000")) {
                            text = "<font color='" + color + "' size='25'>" + passSt + "</font>";
                        } else {
                            text = "Attempts Left : " + meterialUtility.getRemainingAttempt() + "  <font color='" + color + "' size='25'>" + passSt + "</font>";
                        }

                    } else {
                        color = "red";
                        String passSt = "ACCESSED";
                        if (!meterialUtility.getPassing_percentage().equals("0") && !meterialUtility.getShow_score().equals("no")) {
                            passSt = "Not Passed";
                        }
                        if (meterialUtility.getRemainingAttempt().equals("1000")) {
                            text = "<font color='" + color + "' size='25'>" + passSt + "</font>";
                        } else {
                            text = "Attempts Left : " + meterialUtility.getRemainingAttempt() + "  <font color='" + color + "' size='25'>" + passSt + "</font>";
                        }
                    }
                } else {
                    // Not yet played: the line shows "No.Of Attempts:" with the count, or stays
                    // empty when the count is "1000".
                    if (!meterialUtility.getRemainingAttempt().equals("1000")) {
                        text = "No.Of Attempts:" + meterialUtility.getRemainingAttempt();
                    }
                }

                // Html.fromHtml turns the font colour tag into coloured text. Plain parts keep the
                // TextView's current colour.
                holder.tvProgress.setText(Html.fromHtml(text));
                holder.pBMaterial.setVisibility(View.INVISIBLE);
                break;
            // Once accessed, the upper-cased scrom status picks the colour, and the item's
            // getScormStatusLabel supplies the text for COMPLETED, FAILED and PASSED. Any other or
            // empty status reads IN PROGRESS in orange.
            case "FLASH":
                holder.pBMaterial.setVisibility(View.INVISIBLE);
                if (meterialUtility.getIs_accessed()) {
                    if (!TextUtils.isEmpty(meterialUtility.getScrom_status())) {
                        String status = meterialUtility.getScrom_status().toUpperCase();
                        switch (status) {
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
            // An accessed link shows ACCESSED in green with no bar. Otherwise it shows an empty
            // bar and "0%" in black.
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
            // For other types the percentage is parsed as a double and truncated for the bar, so
            // "67.8" gives progress 67 and text "67.8%". Text that is not a number throws
            // NumberFormatException.
            default:
                holder.pBMaterial.setVisibility(View.VISIBLE);
                holder.pBMaterial.setProgress((int) Double.parseDouble(meterialUtility.getMax_complete_per()));
                holder.tvProgress.setText(meterialUtility.getMax_complete_per() + "%");
                holder.tvProgress.setTextColor(ContextCompat.getColor(mContext, R.color.black));
                // tvStarComStatus is written only in this branch.
                holder.tvStarComStatus.setText(meterialUtility.getCurrent_complete_per());
                break;
        }
    }

    /**
     * Sets which action links in the expanded area show, by upper-cased type. tvViewEval is reset
     * to GONE first, so only the MULTIMEDIAQUIZ case can show it.
     */
    private void setVisibilityOfMoreDetails(MeterialUtility meterialUtility, ViewHolder holder) {
        holder.tvViewEval.setVisibility(View.GONE);
        switch (meterialUtility.getMaterial_type().toUpperCase()) {
            case "QUIZ":
                // A quiz certificate needs show_certificate "yes" and a pass. When publishing is
                // required, the result must also be published.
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

                // The result link shows only for a published result on an accessed quiz.
                if (meterialUtility.getIs_result_published().equalsIgnoreCase("yes") && meterialUtility.getIs_accessed())
                    holder.tvShowResult.setVisibility(View.VISIBLE);
                else
                    holder.tvShowResult.setVisibility(View.GONE);

                // The label saved from the layout is put back because MULTIMEDIAQUIZ rows
                // overwrite it with "History" on a recycled holder.
                holder.tvShowResult.setText(holder.showResultLabel);
                holder.tvResult.setText(meterialUtility.getResult());

                if (meterialUtility.getShow_leaderboard().equalsIgnoreCase("yes")) {
                    holder.tvViewLeaderboard.setVisibility(View.VISIBLE);
                } else {
                    holder.tvViewLeaderboard.setVisibility(View.GONE);
                }

                holder.tvSize.setVisibility(View.GONE);
                break;

            // A SCORM certificate needs show_certificate "yes", a COMPLETED status and a pass.
            // There is never a result link here.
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
                    } else {
                        holder.tvCertificate.setVisibility(View.GONE);
                    }
                } else {
                    holder.tvCertificate.setVisibility(View.GONE);
                }

                // Size shows when non-empty and not "0", for example "12" gives "Size : 12 MB".
                if (!TextUtils.isEmpty(meterialUtility.getFile_size()) && !meterialUtility.getFile_size().equals("0")) {
                    holder.tvSize.setVisibility(View.VISIBLE);
                    holder.tvSize.setText("Size : " + meterialUtility.getFile_size() + " MB");
                } else {
                    holder.tvSize.setVisibility(View.GONE);
                }
                break;

            // For these media types the certificate needs max_result equal to the string "100".
            // The match is exact, so "100.0" does not qualify.
            case "PDF":
            case "AUDIO":
            case "FLASH":
            case "VIDEO":
                holder.tvShowResult.setVisibility(View.GONE);
                holder.tvViewLeaderboard.setVisibility(View.GONE);

                if (meterialUtility.getShow_certificate().equalsIgnoreCase("yes") && meterialUtility.getMax_result().equals("100")) {
                    holder.tvCertificate.setVisibility(View.VISIBLE);
                } else {
                    holder.tvCertificate.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(meterialUtility.getFile_size()) && !meterialUtility.getFile_size().equals("0")) {
                    holder.tvSize.setVisibility(View.VISIBLE);
                    // Unlike the SCORM case, no space comes before "MB", so "12" gives "Size :
                    // 12MB".
                    holder.tvSize.setText("Size : " + meterialUtility.getFile_size() + "MB");
                } else {
                    holder.tvSize.setVisibility(View.GONE);
                }
                break;

            // The result link always shows here, relabelled "History". Its click goes to
            // quizEvaluateApiCall because the type is not QUIZ.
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
                // The evaluation link needs evaluation enabled and the material already accessed.
                if (meterialUtility.getEnable_evaluation().equalsIgnoreCase("yes") && meterialUtility.getIs_accessed()) {
                    holder.tvViewEval.setVisibility(View.VISIBLE);
                } else {
                    holder.tvViewEval.setVisibility(View.GONE);
                }
                break;
            // Text and link types never show size, result or leaderboard. A certificate follows
            // the same max_result "100" rule.
            case "CONTENT":
            case "LINK":
            case "FULL TEXT":
            case "FLASHCARD":
            case "CONTENTINSHORT":
                holder.tvSize.setVisibility(View.GONE);

                if (meterialUtility.getShow_certificate().equalsIgnoreCase("yes") && meterialUtility.getMax_result().equals("100")) {
                    holder.tvCertificate.setVisibility(View.VISIBLE);
                } else {
                    holder.tvCertificate.setVisibility(View.GONE);
                }

                holder.tvShowResult.setVisibility(View.GONE);
                holder.tvViewLeaderboard.setVisibility(View.GONE);
                break;
            // Any unlisted type is handled the same way as the content group above.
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

    @Override
    public int getItemCount() {
        return meterialUtilityArrayList.size();
    }

    /**
     * An inner class, so it reads the adapter's list, mContext, mDatabase, webServices and apiUrl
     * directly. One listener serves every tappable child and the row itself.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView tvName;
        private TextView tvMatType;
        private TextView tvRating;
        private TextView tvCompletedTime;
        private TextView tvCompletedDate;
        private TextView tvSize;
        private TextView tvViewEval;
        private ImageView ivMaterial;
        private ProgressBar pBMaterial;
        private TextView tvProgress;
        private ImageView ivIsComplete;
        private TextView tvNoOfLikes;
        private TextView tvPoints;
        private TextView tvMatnum;
        private TextView tvCertificate;
        private TextView tvViewLeaderboard;
        private TextView tvShowResult;
        private TextView tvResult;
        private TextView tvStarComStatus;
        private RatingBar ratingBar;
        private LinearLayout llMoreData;
        private LinearLayout llRating;
        private LinearLayout llFlowingCourse;

        private ImageView ivArrow;
        private ImageView ivPoints;
        private ImageView ivFavourite;
        private LinearLayout extraViewParent;
        private View vConDiv2;
        private View vConDiv1;
        /**
         * The badge drawable as inflated, taken before any bind can tint it. Bind copies it for
         * coloured badges.
         */
        private Drawable matnumBackground;
        /**
         * The result link's layout text, kept so bind can restore it after a "History" relabel.
         */
        private CharSequence showResultLabel;

        public ViewHolder(View itemView) {
            super(itemView);
            findViews(itemView);
        }

        private void findViews(View itemView) {
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvStarComStatus = (TextView) itemView.findViewById(R.id.tv_star_com_status);
            tvMatType = (TextView) itemView.findViewById(R.id.tv_mat_type);
            tvCompletedDate = (TextView) itemView.findViewById(R.id.tv_completed_date);
            tvSize = (TextView) itemView.findViewById(R.id.tv_size);
            extraViewParent = (LinearLayout) itemView.findViewById(R.id.extraViewParent);

            vConDiv2 = itemView.findViewById(R.id.con_div_2);
            vConDiv1 = itemView.findViewById(R.id.con_div_1);
            tvMatnum = (TextView) itemView.findViewById(R.id.matnum_tv);
            // Read here, at inflation, so it is always the untinted layout background.
            matnumBackground = tvMatnum.getBackground();
            tvRating = (TextView) itemView.findViewById(R.id.tv_rating);
            tvCompletedTime = (TextView) itemView.findViewById(R.id.tv_completed_time);

            tvViewLeaderboard = (TextView) itemView.findViewById(R.id.tv_view_leaderboard);
            tvShowResult = (TextView) itemView.findViewById(R.id.tv_show_result);
            // Captured before any bind changes the text.
            showResultLabel = tvShowResult.getText();
            tvViewEval = (TextView) itemView.findViewById(R.id.tv_view_eval);
            tvCertificate = (TextView) itemView.findViewById(R.id.tv_certificate);
            tvResult = (TextView) itemView.findViewById(R.id.tv_result);

            tvNoOfLikes = (TextView) itemView.findViewById(R.id.tv_no_of_likes);
            tvPoints = (TextView) itemView.findViewById(R.id.tv_points);
            ivIsComplete = (ImageView) itemView.findViewById(R.id.iv_iscomplete);
            ivMaterial = (ImageView) itemView.findViewById(R.id.iv_material);
            ivArrow = (ImageView) itemView.findViewById(R.id.iv_down);
            ivPoints = (ImageView) itemView.findViewById(R.id.iv_points);
            ivFavourite = (ImageView) itemView.findViewById(R.id.iv_favorite);

            ratingBar = (RatingBar) itemView.findViewById(R.id.rating_bar);
            tvProgress = (TextView) itemView.findViewById(R.id.tv_progress);
            pBMaterial = (ProgressBar) itemView.findViewById(R.id.pb_material);
            llMoreData = (LinearLayout) itemView.findViewById(R.id.ll_more_data);
            llRating = (LinearLayout) itemView.findViewById(R.id.ll_rating);
            llFlowingCourse = (LinearLayout) itemView.findViewById(R.id.flow_ll);

            ivFavourite.setOnClickListener(this);
            ivArrow.setOnClickListener(this);
            tvShowResult.setOnClickListener(this);
            tvViewEval.setOnClickListener(this);
            tvViewLeaderboard.setOnClickListener(this);
            tvCertificate.setOnClickListener(this);
            // The row's own id matches none of the cases in onClick, so a tap anywhere else on the
            // row reaches the default branch and opens the material.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The position is NO_POSITION while the row is being removed or during a pending
            // layout. Reading the list then would use a wrong index.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }
            // The item is read fresh by current position, and not cached at bind, so list changes
            // since binding are honoured.
            MeterialUtility meterialUtility = meterialUtilityArrayList.get(getAdapterPosition());
            switch (v.getId()) {
                case R.id.iv_favorite:
                    favouriteApiCall(meterialUtility, ivFavourite);
                    break;
                case R.id.iv_down:
                    // Flips the item's flag and updates the views directly without a notify. Bind
                    // reads the same flag, so a rebind gives the same state.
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
                case R.id.tv_show_result:
                    // A QUIZ row fetches the published result. Any other type, such as a
                    // MULTIMEDIAQUIZ "History" link, opens the evaluation.
                    if (meterialUtility.getMaterial_type().equalsIgnoreCase("QUIZ")) {
                        ApiCallUtils.resultPublishApiCall(mContext, webServices, mDatabase, meterialUtility);
                    } else {
                        ApiCallUtils.quizEvaluateApiCall(mContext, webServices, meterialUtility);
                    }
                    break;
                case R.id.tv_view_eval:
                    ApiCallUtils.quizEvaluateApiCall(mContext, webServices, meterialUtility);
                    break;
                case R.id.tv_view_leaderboard:
                    // Only QUIZ and TINCAN-SCROM start a leaderboard request. A tap for any other
                    // type does nothing.
                    if (meterialUtility.getMaterial_type().equalsIgnoreCase("QUIZ") || meterialUtility.getMaterial_type().equalsIgnoreCase("TINCAN-SCROM")) {
                        ApiCallUtils.leaderboardApiCall(mContext, webServices, mDatabase, meterialUtility);
                    }
                    break;
                default:
                    // Builds a new controller on each tap and opens the item at the current
                    // position with the flags given here.
                    MixPanelManager mixPanelManager = MixPanelManager.getInstance();
                    DataBase dataBase=DataBase.getInstance(mContext);
                    MaterialOpenController materialOpenController = new MaterialOpenController(mContext,mixPanelManager,dataBase);
                    materialOpenController.openMaterial(meterialUtilityArrayList.get(getAdapterPosition()), true, false, true);
            }
        }

        /**
         * Optimistic toggle. The icon, the WebServices favourites and the local database change
         * first, and the server request follows only when a network is available. Add or remove is
         * decided by the current WebServices favourite state.
         */
        private void favouriteApiCall(MeterialUtility meterialUtility, ImageView imageView) {
            if (meterialUtility != null) {
                if (!WebServices.isFavouritesMaterial(meterialUtility.getMaterial_id())) {
                    apiUrl = APIUtility.ADD_FAVORITES;
                    imageView.setImageResource(R.drawable.ic_favorite);
                    WebServices.addFavoriteMaterial(meterialUtility);
                    // Stores the new favourite locally for the logged-in user.
                    // WebServices.mLoginUtility must already be set.
                    mDatabase.addFData(WebServices.mLoginUtility.getUser_id(), meterialUtility.getMaterial_id(), meterialUtility.getMaterial_type(), "", "yes");
                } else {
                    apiUrl = APIUtility.REMOVE_FAVORITES;
                    imageView.setImageResource(R.drawable.ic_favorite_not);
                    if (!WebServices.isNetworkAvailable(mContext)) {
                        WebServices.removeFavoriteMaterial(meterialUtility.getMaterial_id());
                    }
                    mDatabase.RemoveFav(WebServices.mLoginUtility.getUser_id(), meterialUtility.getMaterial_id());
                }
                // Offline taps end here with only the local change made, and nothing is sent later
                // from this method.
                if (WebServices.isNetworkAvailable(mContext)) {
                    ArrayList<NameValuePair> params = new ArrayList<>();
                    params.add(new BasicNameValuePair("api_key", "YOUR_API_KEY"));
                    params.add(new BasicNameValuePair("device_type", "Android"));
                    params.add(new BasicNameValuePair("session_token", APIUtility.SESSION));
                    params.add(new BasicNameValuePair("user_id", WebServices.mLoginUtility.getUser_id()));
                    params.add(new BasicNameValuePair("push_token", "Android"));
                    params.add(new BasicNameValuePair("device_uuid", APIUtility.DEVICEID));
                    params.add(new BasicNameValuePair("item_id", meterialUtility.getMaterial_id()));
                    params.add(new BasicNameValuePair("item_type", meterialUtility.getMaterial_type()));

                    // The remove request needs the server-side favourite id. It is read before the
                    // in-memory entry is deleted, because the lookup depends on it.
                    if (apiUrl.equals(APIUtility.REMOVE_FAVORITES)) {
                        String fid = WebServices.getFavouriteid(meterialUtility.getMaterial_id());
                        params.add(new BasicNameValuePair("favourite_id", fid));
                        WebServices.removeFavoriteMaterial(meterialUtility.getMaterial_id());
                    }

                    // Rebinds this row, so the icon is taken again from the updated WebServices
                    // state.
                    notifyItemChanged(getAdapterPosition());
                    // Another tap can reset the shared apiUrl before this reply arrives. For
                    // example, adding on one row and then removing on another would otherwise make
                    // the first reply show the remove toast.
                    final String requestUrl = apiUrl;
                    new GenericApiCall(mContext, apiUrl, params, new BaseApiCall.OnApiCallCompleteListener() {
                        @Override
                        public void onSuccess(Object object) {
                            // Only a response that webServices.isValid accepts produces a toast. A
                            // successful add also passes the raw response to
                            // WebServices.addFavoriteMaterial(String). Local changes are not
                            // undone when the response is invalid.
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
                            // Shows the server's error text. The icon, memory and database changes
                            // made above stay as they are.
                            Toast.makeText(mContext, errorModel.getErrorDescription(), Toast.LENGTH_LONG).show();
                        }
                    }).execute();
                }
            }
        }
    }
}
