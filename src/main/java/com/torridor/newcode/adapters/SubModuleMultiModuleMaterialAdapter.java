/*
 * Shows one module's materials as a grid of at most five tiles. Materials without a sub module get
 * their own tile, while each run of materials that share a sub module becomes a single sub-module
 * tile. The constructor builds the display list once from the source list and the module's sub
 * modules, and binding, counting and clicks all index into that list. onCreateViewHolder sets up
 * the context, database and web-service fields that binding and click code use. Clicks open the
 * module screen or a material, toggle a favourite both locally and on the server, or open a quiz
 * menu dialog.
 */
package com.torridor.newcode.adapters;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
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
import com.RenvoZo.utility.ModulesUtility;
import com.bumptech.glide.Glide;
import com.torridor.newcode.activities.ModuleActivity;
import com.torridor.newcode.models.SubModuleModel;
import com.torridor.newcode.server.ApiCallUtils;
import com.torridor.newcode.server.MaterialOpenController;
import com.torridor.newcode.utils.APIUtility;
import com.torridor.newcode.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class SubModuleMultiModuleMaterialAdapter extends RecyclerView.Adapter<SubModuleMultiModuleMaterialAdapter.ViewHolder> {

    /**
     * Source list as passed in; the grouping pass changes its entries in place through
     * setSubModule and setSubMaterialPosition.
     */
    private List<MeterialUtility> meterialUtilityArrayList;
    /**
     * Stays null until the first onCreateViewHolder call, which also creates mDatabase and
     * webServices; binding and click handlers rely on all three being set by then.
     */
    private Context mContext;
    private DataBase mDatabase;
    /**
     * Passed on unchanged as the "position" extra whenever ModuleActivity is started.
     */
    private int coursePos;
    /**
     * Shared by every view holder; it is overwritten on each favourite tap, so each request copies
     * it into its own final local before the callback runs.
     */
    private String apiUrl;
    private WebServices webServices;
    /**
     * Sub module id of the run currently being grouped; it persists across free materials, so a
     * free material between two materials of the same sub module does not start a new run.
     */
    private String SubModId = "";
    /**
     * Running counters for the grouping pass: one numbers materials inside the current sub-module
     * run, the other numbers free materials across the whole list.
     */
    int subMaterialPosition, subMaterialFreePosition;
    private String modId;
    private ModulesUtility modulesUtility;
    /**
     * Display list that binding, getItemCount and onClick all index into; it holds free materials
     * plus only the first material of each sub-module run.
     */
    private ArrayList<MeterialUtility> meterialUtilities = new ArrayList<>();


    /**
     * modulesUtility must be non-null because its module id is read at once; the grouping runs
     * only here, so later changes to the source list are not reflected in the grid.
     */
    public SubModuleMultiModuleMaterialAdapter(List<MeterialUtility> meterialUtilityArrayList, int coursePos, ModulesUtility modulesUtility) {
        this.meterialUtilityArrayList = meterialUtilityArrayList;
        this.coursePos = coursePos;
        this.modulesUtility = modulesUtility;
        this.modId = modulesUtility.getModule_id();
        updateMaterialListing();
    }

    /**
     * Groups materials in source order. Example with sub module ids A, A, empty, B, A: the first A
     * gets position 1 and a tile, the second A gets position 2 and no tile, the empty one gets
     * free position 1 and a tile, B resets to position 1 with a tile, and the last A differs from
     * B, so it starts a new run with position 1 and another tile. The display list ends up with
     * four entries.
     */
    private void updateMaterialListing() {
        int size = modulesUtility.getSubModuleArraylist().size();
        int size2 = meterialUtilityArrayList.size();
        for (int j = 0; j < size2; j++) {
            // An empty id, the text "null" or "0" (any case) all count as no sub module; such a
            // material always gets a tile and the next free-position number.
            if (TextUtils.isEmpty(meterialUtilityArrayList.get(j).getSub_module_id()) || meterialUtilityArrayList.get(j).getSub_module_id().equalsIgnoreCase("null") || meterialUtilityArrayList.get(j).getSub_module_id().equalsIgnoreCase("0")) {
                {
                    meterialUtilityArrayList.get(j).setSubModule(false);
                    subMaterialFreePosition++;
                    meterialUtilityArrayList.get(j).setSubMaterialPosition(subMaterialFreePosition);
                    meterialUtilities.add(meterialUtilityArrayList.get(j));
                }
            }
            // A material is added here only if its id matches a non-empty sub module id, so a
            // material whose id matches no sub module and is not empty, "null" or "0" gets no tile
            // at all.
            for (int i = 0; i < size; i++) {
                if (!TextUtils.isEmpty(((SubModuleModel) modulesUtility.getSubModuleArraylist().get(i)).getSub_module_id()) && ((SubModuleModel) modulesUtility.getSubModuleArraylist().get(i)).getSub_module_id().equalsIgnoreCase(meterialUtilityArrayList.get(j).getSub_module_id())) {

                    // First sub-module material seen in the whole list: the counter goes from 0 to
                    // 1 and this material represents the run.
                    if (TextUtils.isEmpty(SubModId)) {

                        SubModId = meterialUtilityArrayList.get(j).getSub_module_id();
                        subMaterialPosition++;
                        meterialUtilityArrayList.get(j).setSubMaterialPosition(subMaterialPosition);
                        meterialUtilityArrayList.get(j).setSubModule(true);
                        meterialUtilities.add(meterialUtilityArrayList.get(j));

                        break;

                    } else {

                        // A different id from the previous run starts a new run, so the counter
                        // resets to 1 and this material becomes the run's tile.
                        if (!SubModId.equalsIgnoreCase(meterialUtilityArrayList.get(j).getSub_module_id())) {
                            subMaterialPosition = 1;
                            meterialUtilityArrayList.get(j).setSubMaterialPosition(subMaterialPosition);
                            meterialUtilityArrayList.get(j).setSubModule(true);
                            meterialUtilities.add(meterialUtilityArrayList.get(j));

                            SubModId = meterialUtilityArrayList.get(j).getSub_module_id();
                            break;
                        } else {
                            // Same run as the previous sub-module material: it gets the next
                            // position number but is not added to the display list. There is no
                            // break here, so the scan goes on through the rest of the sub modules.
                            subMaterialPosition++;
                            meterialUtilityArrayList.get(j).setSubMaterialPosition(subMaterialPosition);
                        }


                    }

                }


            }

        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Done once, on the first call, because the adapter is built without a context and takes
        // it from the RecyclerView's parent.
        if (mContext == null) {
            mContext = parent.getContext();
            mDatabase = DataBase.getInstance(mContext);
            webServices = new WebServices();
        }
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_grid_material_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // Returns early for a missing holder or negative position, leaving the view as it was.
        if (holder == null || position < 0) {
            return;
        }


        // Runs for every tile, including material tiles, so a recycled view never keeps an image
        // from the item it showed before.
        setImageIntoSubModule(holder.ivSubmod, meterialUtilities.get(position));
//working for submodule name
        if (meterialUtilities.get(position).isSubModule()) {
            // A sub-module tile hides the whole material layout and shows only the sub module card
            // and its name.
            holder.rlGridItem.setVisibility(View.GONE);
            holder.cvSubModule.setVisibility(View.VISIBLE);
            holder.tvSubModuleName.setText(meterialUtilities.get(position).getSub_module_name());
        } else if (!meterialUtilities.get(position).isSubModule()) {

            holder.rlGridItem.setVisibility(View.VISIBLE);
            holder.cvSubModule.setVisibility(View.GONE);
            ///all functioning for material

            if (meterialUtilities.size() > 5 && position == 4) {
                // Only in the material branch: with more than five entries, index 4 becomes the
                // view-more card. With exactly five, all five are shown as normal tiles, and a
                // sub-module tile at index 4 stays a sub-module tile.
                holder.viewMoreCard.setVisibility(View.VISIBLE);
                holder.cardViewMat.setVisibility(View.GONE);
            } else {
                holder.cardViewMat.setVisibility(View.VISIBLE);
                holder.viewMoreCard.setVisibility(View.GONE);


                MeterialUtility mMaterial = meterialUtilities.get(position);
                if (mMaterial != null) {

                    holder.tvName.setText(mMaterial.getTitle());
                    if (WebServices.isFavouritesMaterial(mMaterial.getMaterial_id())) {
                        holder.ivFavourite.setImageResource(R.drawable.ic_favorite);
                    } else {
                        holder.ivFavourite.setImageResource(R.drawable.ic_favorite_not);
                    }


                    // The raw percentage text is shown, for example "40" becomes "40%";
                    // setProgressData then decides whether this view stays visible.
                    String max_complete_per = mMaterial.getMax_complete_per();
                    holder.tvProgress.setText(max_complete_per + "%");

                    setProgressData(holder, mMaterial);

                    Utils.setMaterialImage(mContext, mMaterial, holder.ivMaterial);
                    // The download icon appears only when the offline flag is "yes" (any case);
                    // its image reflects the stored download state checked through the database.
                    if (mMaterial.getIs_offline_available().equalsIgnoreCase("yes")) {
                        holder.ivDownload.setVisibility(View.VISIBLE);
                        if (Utils.checkDownloadStatus(mContext, mMaterial, mDatabase)) {
                            holder.ivDownload.setImageResource(R.drawable.ic_download_done);
                        } else {
                            holder.ivDownload.setImageResource(R.drawable.ic_download_not);
                        }

                    } else {
                        holder.ivDownload.setVisibility(View.GONE);
                    }


                    // Quiz tiles show a menu icon, which is why onClick routes the iv_menu id to
                    // the dialog.
                    checkMenuVisibility(holder, mMaterial);
                }
            }

        }
    }

    /**
     * Loads the sub-module image when there is one and uses the default icon as placeholder and on
     * error.
     */
    private void setImageIntoSubModule(ImageView ivSubmod, MeterialUtility meterialUtility) {
        if (!TextUtils.isEmpty(meterialUtility.getSubmod_img())) {
            Glide.with(mContext).load(meterialUtility.getSubmod_img()).placeholder(R.drawable.ic_sub_module_white_24dp).error(R.drawable.ic_sub_module_white_24dp).into(ivSubmod);
        } else {
            // Clearing the pending Glide request first stops an earlier load for a recycled view
            // from finishing later and replacing the default icon.
            Glide.clear(ivSubmod);
            ivSubmod.setImageResource(R.drawable.ic_sub_module_white_24dp);
        }
    }

    /**
     * Chooses the status label and colour, and whether the percentage is shown, from the material
     * type; flash, quiz and tincan types hand off to their own methods.
     */
    private void setProgressData(ViewHolder holder, MeterialUtility mMaterial) {
        if (mMaterial == null)
            return;


        String max_complete_per = mMaterial.getMax_complete_per();
        // Uppercasing makes the match case-insensitive, so a type of "quiz" reaches the QUIZ case.
        String material_type = mMaterial.getMaterial_type().toUpperCase();
        switch (material_type) {
            case "LINK":
                if (max_complete_per.equals("100")) {
                    holder.tvCompletedStatus.setText("ACCESSED");
                    holder.tvCompletedStatus.setTextColor(ContextCompat.getColor(mContext, R.color.green_text));
                    holder.tvProgress.setVisibility(View.GONE);
                } else {
                    holder.tvCompletedStatus.setText("PENDING");
                    holder.tvCompletedStatus.setTextColor(ContextCompat.getColor(mContext, R.color.red_text));
                    holder.tvProgress.setVisibility(View.VISIBLE);
                }
                break;
            case "FLASH":
                setFlashData(holder, mMaterial);
                break;
            case "QUIZ":
                setQuizData(holder, mMaterial);
                break;
            case "TINCAN-SCROM":
                setTincanScorm(holder, mMaterial);
                break;

            default:

                // Other types compare the exact text: "0" shows pending in red with the percentage
                // hidden, "100" shows completed in green, and any other value such as "45" shows
                // the completed label in orange with the percentage visible.
                if (max_complete_per.equals("0")) {
                    holder.tvProgress.setVisibility(View.GONE);
                    holder.tvCompletedStatus.setTextColor(ContextCompat.getColor(mContext, R.color.red_text));
                    holder.tvCompletedStatus.setText(mContext.getString(R.string.pending));
                } else if (max_complete_per.equals("100")) {
                    holder.tvProgress.setVisibility(View.VISIBLE);
                    holder.tvCompletedStatus.setText(mContext.getString(R.string.completed));
                    holder.tvCompletedStatus.setTextColor(ContextCompat.getColor(mContext, R.color.green_text));
                } else {
                    holder.tvProgress.setVisibility(View.VISIBLE);
                    holder.tvCompletedStatus.setText(mContext.getString(R.string.completed));
                    holder.tvCompletedStatus.setTextColor(ContextCompat.getColor(mContext, R.color.orange_text));
                }
                break;

        }
    }

    /**
     * Flash status depends first on whether the material was accessed and then on the SCORM
     * status; completed and passed use the server's label in green, failed uses it in red, and any
     * other or empty status reads IN PROGRESS.
     */
    private void setFlashData(ViewHolder holder, MeterialUtility mMaterial) {
        holder.tvProgress.setVisibility(View.GONE);
        if (mMaterial.getIs_accessed()) {
            if (!TextUtils.isEmpty(mMaterial.getScrom_status())) {
                switch (mMaterial.getScrom_status().toUpperCase()) {
                    case "COMPLETED":
                        holder.tvCompletedStatus.setText(mMaterial.getScormStatusLabel());
                        holder.tvCompletedStatus.setTextColor(ContextCompat.getColor(mContext, R.color.green_text));
                        break;

                    case "PASSED":
                        holder.tvCompletedStatus.setText(mMaterial.getScormStatusLabel());
                        holder.tvCompletedStatus.setTextColor(ContextCompat.getColor(mContext, R.color.green_text));
                        break;
                    case "FAILED":
                        holder.tvCompletedStatus.setText(mMaterial.getScormStatusLabel());
                        holder.tvCompletedStatus.setTextColor(ContextCompat.getColor(mContext, R.color.red_text));
                        break;
                    default:
                        holder.tvCompletedStatus.setText("IN PROGRESS");
                        holder.tvCompletedStatus.setTextColor(ContextCompat.getColor(mContext, R.color.orange_text));
                }
            } else {
                holder.tvCompletedStatus.setText("IN PROGRESS");
                holder.tvCompletedStatus.setTextColor(ContextCompat.getColor(mContext, R.color.orange_text));

            }


        } else {
            holder.tvCompletedStatus.setText("NOT STARTED");
            holder.tvCompletedStatus.setTextColor(ContextCompat.getColor(mContext, R.color.red_text));
        }
    }

    /**
     * Only a status of COMPLETED (any case) reaches the pass check; then the passed flag alone
     * picks COMPLETED or FAILED, and otherwise the accessed flag picks IN PROGRESS or NOT STARTED.
     */
    private void setTincanScorm(ViewHolder holder, MeterialUtility mMaterial) {
        holder.tvProgress.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(mMaterial.getScrom_status()) && mMaterial.getScrom_status().equalsIgnoreCase("COMPLETED")) {
            if (mMaterial.isPassed()) {
                holder.tvCompletedStatus.setText("COMPLETED");
                holder.tvCompletedStatus.setTextColor(ContextCompat.getColor(mContext, R.color.green_text));
            } else {
                holder.tvCompletedStatus.setText("FAILED");
                holder.tvCompletedStatus.setTextColor(ContextCompat.getColor(mContext, R.color.red_text));
            }
        } else {
            if (mMaterial.getIs_accessed()) {
                holder.tvCompletedStatus.setText("IN PROGRESS");
                holder.tvCompletedStatus.setTextColor(ContextCompat.getColor(mContext, R.color.orange_text));
            } else {
                holder.tvCompletedStatus.setText("NOT STARTED");
                holder.tvCompletedStatus.setTextColor(ContextCompat.getColor(mContext, R.color.red_text));
            }
        }
    }

    /**
     * An accessed quiz shows ACCESSED in orange whenever the passing percentage is exactly "0" or
     * show_score is exactly "no", whatever the pass result; otherwise PASSED or NOT PASSED follows
     * the passed flag.
     */
    private void setQuizData(ViewHolder holder, MeterialUtility mMaterial) {
        holder.tvProgress.setVisibility(View.GONE);
        if (mMaterial.getIs_accessed()) {

            if (mMaterial.isPassed()) {
                if (mMaterial.getPassing_percentage().equals("0") || mMaterial.getShow_score().equals("no")) {
                    holder.tvCompletedStatus.setText("ACCESSED");
                    holder.tvCompletedStatus.setTextColor(ContextCompat.getColor(mContext, R.color.orange_text));
                } else {
                    holder.tvCompletedStatus.setText("PASSED");
                    holder.tvCompletedStatus.setTextColor(ContextCompat.getColor(mContext, R.color.green_text));
                }
            } else {
                if (mMaterial.getPassing_percentage().equals("0") || mMaterial.getShow_score().equals("no")) {
                    holder.tvCompletedStatus.setText("ACCESSED");
                    holder.tvCompletedStatus.setTextColor(ContextCompat.getColor(mContext, R.color.orange_text));
                } else {
                    holder.tvCompletedStatus.setText("NOT PASSED");
                    holder.tvCompletedStatus.setTextColor(ContextCompat.getColor(mContext, R.color.red_text));
                }
            }
        } else {
            holder.tvCompletedStatus.setText("PENDING");
            holder.tvCompletedStatus.setTextColor(ContextCompat.getColor(mContext, R.color.red_text));
        }
    }

    /**
     * The menu icon is shown only for quizzes, matching the options offered in showMenu.
     */
    private void checkMenuVisibility(ViewHolder holder, MeterialUtility mMaterial) {
        if (mMaterial.getMaterial_type().equalsIgnoreCase("QUIZ"))
            holder.ivMenu.setVisibility(View.VISIBLE);
        else
            holder.ivMenu.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        // At most five tiles are shown. For example, 8 entries show the first 4 and "view more".
        return meterialUtilities.size() >= 5 ? 5 : meterialUtilities.size();
    }

    /**
     * Holds one grid cell's views and handles all of its clicks in a single listener that switches
     * on the clicked view's id.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView tvName;
        private TextView tvProgress;
        private ImageView ivMaterial;
        private TextView tvSubModuleName;
        private CardView cvSubModule;
        private ImageView ivSubmod;
        private TextView tvCompletedStatus;
        private CardView viewMoreCard;
        private RelativeLayout rlGridItem;
        private CardView cardViewMat;
        private ImageView ivDownload;
        private ImageView ivFavourite;
        private ImageView ivMenu;

        public ViewHolder(View itemView) {

            super(itemView);
            findViews(itemView);
        }

        private void findViews(View itemView) {
            tvName = itemView.findViewById(R.id.tv_name);
            ivMaterial = itemView.findViewById(R.id.iv_material);
            ivSubmod = itemView.findViewById(R.id.iv_submod);
            ivDownload = itemView.findViewById(R.id.iv_download);
            ivFavourite = itemView.findViewById(R.id.iv_favorite);
            ivMenu = (ImageView) itemView.findViewById(R.id.iv_menu);
            tvProgress = itemView.findViewById(R.id.tv_progress);
            viewMoreCard = itemView.findViewById(R.id.viewMoreCard);
            cardViewMat = itemView.findViewById(R.id.cardViewMat);
            tvCompletedStatus = itemView.findViewById(R.id.tv_completed_status);
            tvSubModuleName = itemView.findViewById(R.id.tv_submodule_name);
            cvSubModule = itemView.findViewById(R.id.cv_sub_module);
            rlGridItem = itemView.findViewById(R.id.rl_item_grid);
            // The card and icon listeners catch their own taps; any other tap on the cell reaches
            // onClick with the item view's id and falls into the default branch.
            cvSubModule.setOnClickListener(this);

            itemView.setOnClickListener(this);
            ivFavourite.setOnClickListener(this);
            ivMenu.setOnClickListener(this);
            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            // A holder whose item was removed or is still being laid out has no position, and
            // indexing the display list with it would fail.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }
            switch (v.getId()) {
                case R.id.cv_sub_module:
                    // Opens the module screen filtered to this tile's sub module, using the id of
                    // the run's first material stored in the display list.
                    Intent intent = new Intent(mContext, ModuleActivity.class);
                    intent.putExtra("position", coursePos);
                    intent.putExtra("mod_id", modId);
                    intent.putExtra("sub_mod_id", meterialUtilities.get(getAdapterPosition()).getSub_module_id());
                    intent.putExtra("is_link", false);
                    mContext.startActivity(intent);
                    break;

                case R.id.iv_favorite:
                    favouriteApiCall(meterialUtilities.get(getAdapterPosition()), ivFavourite);
                    break;


                case R.id.iv_menu:
                    showMenu(this, meterialUtilities.get(getAdapterPosition()), v);
                    break;
                default:
                    // Uses the same more-than-five and index-4 test as binding, so the view-more
                    // tile opens the module screen without a sub module filter.
                    if (meterialUtilities.size() > 5 && getAdapterPosition() == 4) {
                        Intent intent2 = new Intent(mContext, ModuleActivity.class);
                        intent2.putExtra("position", coursePos);
                        intent2.putExtra("mod_id", modId);
                        intent2.putExtra("is_link", false);
                        mContext.startActivity(intent2);
                    } else {
                        // Any other material tile is opened through MaterialOpenController, built
                        // with the shared analytics manager and database.
                        MixPanelManager manager = MixPanelManager.getInstance();
                        DataBase database = DataBase.getInstance(mContext);
                        MaterialOpenController openController = new MaterialOpenController(mContext, manager, database);
                        openController.openMaterial(meterialUtilities.get(getAdapterPosition()), true, false, true);
                    }

            }


            // Rebinds the tapped cell so its favourite icon, progress and status reflect any
            // change the click made.
            notifyItemChanged(getAdapterPosition());
        }

        /**
         * Toggles the favourite. The icon, the local list in WebServices and the database change
         * at once, before any request is sent, and when offline only these local changes happen.
         */
        private void favouriteApiCall(MeterialUtility mUtility, ImageView ivFavourite) {
            if (mUtility != null) {

                if (!WebServices.isFavouritesMaterial(mUtility.getMaterial_id())) {
                    apiUrl = APIUtility.ADD_FAVORITES;
                    ivFavourite.setImageResource(R.drawable.ic_favorite);
                    webServices.addFavoriteMaterial(mUtility);
                    mDatabase.addFData(WebServices.mLoginUtility.getUser_id(), mUtility.getMaterial_id(), mUtility.getMaterial_type(), "", "yes");
                } else {
                    apiUrl = APIUtility.REMOVE_FAVORITES;
                    ivFavourite.setImageResource(R.drawable.ic_favorite_not);
                    // Offline removal is applied to the local list here; when online it waits
                    // until the favourite id has been read for the request.
                    if (!WebServices.isNetworkAvailable(mContext))
                        webServices.removeFavoriteMaterial(mUtility.getMaterial_id());

                    mDatabase.RemoveFav(WebServices.mLoginUtility.getUser_id(), mUtility.getMaterial_id());
                }

                // The server call is made only with a network connection; the toast shown
                // afterwards depends on the response.
                if (WebServices.isNetworkAvailable(mContext)) {


                    ArrayList<NameValuePair> mListParams = new ArrayList<>();

                    mListParams.add(new BasicNameValuePair("api_key", "YOUR_API_KEY"));
                    mListParams.add(new BasicNameValuePair("device_type", "Android"));
                    mListParams.add(new BasicNameValuePair("session_token", APIUtility.SESSION));
                    mListParams.add(new BasicNameValuePair("user_id", WebServices.mLoginUtility.getUser_id()));
                    mListParams.add(new BasicNameValuePair("push_token", "Android"));
                    mListParams.add(new BasicNameValuePair("device_uuid", APIUtility.DEVICEID));
                    mListParams.add(new BasicNameValuePair("item_id", mUtility.getMaterial_id()));
                    mListParams.add(new BasicNameValuePair("item_type", mUtility.getMaterial_type()));

                    // The favourite id is looked up by material id before the local entry is
                    // removed, and the remove request needs that id.
                    if (apiUrl.equals(APIUtility.REMOVE_FAVORITES)) {
                        mListParams.add(new BasicNameValuePair("favourite_id", WebServices.getFavouriteid(mUtility.getMaterial_id())));
                        webServices.removeFavoriteMaterial(mUtility.getMaterial_id());

                    }


                    notifyItemChanged(getAdapterPosition());
                    // A later tap on any cell reassigns the shared apiUrl field, so the request
                    // keeps its own copy.
                    final String requestUrl = apiUrl;
                    GenericApiCall favoriteApiCall = new GenericApiCall(mContext, requestUrl, mListParams, new BaseApiCall.OnApiCallCompleteListener() {
                        @Override
                        public void onSuccess(Object response) {
                            // Responses that fail the validity check are ignored with no message.
                            if (webServices.isValid((String) response)) {
                                // The callback branches on the URL captured when the request was built.
                                if (requestUrl.equals(APIUtility.ADD_FAVORITES)) {
                                    Toast.makeText(mContext, "Item has been added to your Favourites List.", Toast.LENGTH_LONG).show();
                                    // The add case records the favourite again from the server
                                    // response, in addition to the entry added before the request.
                                    webServices.addFavoriteMaterial((String) response);

                                } else {
                                    Toast.makeText(mContext, "Item has been removed from your Favourites List.", Toast.LENGTH_LONG).show();

                                }
                            }
                        }

                        @Override
                        public void onError(ErrorModel error) {
                            Toast.makeText(mContext, error.getErrorDescription(), Toast.LENGTH_LONG).show();
                        }
                    });

                    favoriteApiCall.execute();
                }

            }
        }

    }

    /**
     * Builds a quiz options dialog whose result, leaderboard and certificate rows are shown
     * according to the material's flags. The dialog is displayed only if at least one row was made
     * visible.
     */
    private void showMenu(ViewHolder holder, MeterialUtility meterialUtility, View v) {
        Dialog dialog = new Dialog(mContext);
        dialog.setContentView(R.layout.menu_layout);
        LinearLayout llLeaderboard = (LinearLayout) dialog.findViewById(R.id.ll_leaderboard);
        LinearLayout llResult = (LinearLayout) dialog.findViewById(R.id.ll_show_result);
        LinearLayout llCertificate = (LinearLayout) dialog.findViewById(R.id.ll_certificate);
        // Set by each row that becomes visible; if it stays false, the dialog is built but never
        // shown.
        boolean needToShow = false;
// To set Result option menu visibility
        if (meterialUtility.getIs_result_published().equalsIgnoreCase("yes") && meterialUtility.getIs_accessed()) {
            llResult.setVisibility(View.VISIBLE);
            needToShow = true;
        } else {
            llResult.setVisibility(View.GONE);
        }
//To set Leaderbord option menu visibility
        if (meterialUtility.getShow_leaderboard().equalsIgnoreCase("YES")) {
            llLeaderboard.setVisibility(View.VISIBLE);
            needToShow = true;
        }

// To set Certificate menu Option
        if (meterialUtility.getShow_certificate().equalsIgnoreCase("yes") && meterialUtility.isPassed()) {
            if (!meterialUtility.getIsResultPublishRequired().equalsIgnoreCase("YES")) {
                llCertificate.setVisibility(View.VISIBLE);
                needToShow = true;
            } else {
                if (meterialUtility.getIs_result_published().equalsIgnoreCase("yes")) {
                    llCertificate.setVisibility(View.VISIBLE);
                    needToShow = true;
                } else {
                    llCertificate.setVisibility(View.GONE);
                }
            }
        } else {
            llCertificate.setVisibility(View.GONE);
        }

        // Each row dismisses the dialog before starting its call through ApiCallUtils, so the
        // dialog is not left open behind the next screen.
        llCertificate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null)
                    dialog.dismiss();
                ApiCallUtils.showCertificate(mContext, MixPanelManager.getInstance(), mDatabase, meterialUtility);
            }
        });

        llLeaderboard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null)
                    dialog.dismiss();
                ApiCallUtils.leaderboardApiCall(mContext, webServices, mDatabase, meterialUtility);
            }
        });
        llResult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null)
                    dialog.dismiss();
                ApiCallUtils.resultPublishApiCall(mContext, webServices, mDatabase, meterialUtility);
            }
        });
        // Example: an unaccessed quiz with the leaderboard off, no certificate and no published
        // result sets nothing visible, so no dialog appears.
        if (needToShow) {
            dialog.show();
        }
    }


    /**
     * Pins the dialog window to the bottom-left; with bottom gravity, params.y moves the window up
     * from the bottom edge by 60 dp.
     */
    private void setDialogPosition(Dialog dialog, View v) {
        Window window = dialog.getWindow();

        window.setGravity(Gravity.BOTTOM | Gravity.LEFT);
        WindowManager.LayoutParams params = window.getAttributes();
        params.y = dpToPx(60);
        window.setAttributes(params);

    }

    /**
     * Scales by the screen density and drops the fraction when casting; at density 2.0, 60 dp
     * gives 120 px.
     */
    private int dpToPx(int dp) {
        DisplayMetrics displayMetrics = mContext.getResources().getDisplayMetrics();
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics);
        return px;
    }


}
