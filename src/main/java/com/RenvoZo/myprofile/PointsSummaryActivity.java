/*
 * Builds the coin summary list: materials that earned coins first, then a header row, then
 * materials that still offer coins. Earned rows come from HomeActivity.mReadResponse. Material
 * coin data comes from walking HomeActivity.courseUtilities into allMaterialAl. getRedeemMaterial
 * merges both sources into allMaterialCoinsAl, which is handed to PointsSummaryAdapter. On restart
 * every list is cleared and the build runs again, so data never accumulates across refreshes.
 */
package com.RenvoZo.myprofile;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.RenvoZo.R;
import com.RenvoZo.utility.CoinsAllocatedModel;
import com.RenvoZo.utility.CourseUtility;
import com.RenvoZo.utility.MeterialUtility;
import com.RenvoZo.utility.ModulesUtility;
import com.RenvoZo.utility.ReadResponseUtility;
import com.torridor.newcode.activities.BaseActivity;
import com.torridor.newcode.activities.HomeActivity;

import java.util.ArrayList;

/**
 * Rows are MaterialCoinModel objects typed "item" or "header".
 */
public class PointsSummaryActivity extends BaseActivity {
    private RecyclerView rvCoinsSummary;
    private ArrayList<MeterialUtility> allMaterialAl = new ArrayList<MeterialUtility>();
    /**
     * Earned rows, rebuilt on each call to getRedeemMaterial. It also serves as the lookup table
     * when available materials are matched by id.
     */
    private ArrayList<MaterialCoinModel> materialCoinsAl;
    /**
     * The final row list given to the adapter.
     */
    private ArrayList<MaterialCoinModel> allMaterialCoinsAl = new ArrayList<MaterialCoinModel>();
    /**
     * Appended after the main rows only when it holds more than one entry; otherwise it is
     * cleared.
     */
    private ArrayList<MaterialCoinModel> otherMaterialCoinsAl = new ArrayList<MaterialCoinModel>();
    private PointsSummaryAdapter coinsSummaryAdapter;
    private TextView tvNoDataFound;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coins_summary);
        // An exception while building the list is printed, and the screen keeps whatever state the
        // views had reached.
        try {
            findViews();
            setData();
        } catch (Exception e){
            e.printStackTrace();
        }
        // Set outside the try block so the back button works even if building the list fails.
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void findViews() {
        rvCoinsSummary = (RecyclerView) findViewById(R.id.rv_coin_summary);
        tvNoDataFound = findViewById(R.id.tv_no_data_found);
    }

    /**
     * getAllMaterialList must run first because getRedeemMaterial reads allMaterialAl.
     */
    private void setData(){
        getAllMaterialList();
        getRedeemMaterial();
    }

    /**
     * Flattens courses, then modules, then materials from HomeActivity.courseUtilities into
     * allMaterialAl, skipping null courses, modules and lists; null materials themselves are kept.
     */
    private void getAllMaterialList() {
        for (int i = 0; i < HomeActivity.courseUtilities.size(); i++) {
            CourseUtility course = HomeActivity.courseUtilities.get(i);
            if (course != null) {
                if (course.getModulesUtilityArrayList() != null) {
                    for (int j = 0; j < course.getModulesUtilityArrayList().size(); j++) {
                        ModulesUtility modulesUtility = (ModulesUtility) course.getModulesUtilityArrayList().get(j);
                        if (modulesUtility != null) {
                            if (modulesUtility.getMeterialUtilityArrayList() != null) {
                                for (int k = 0; k < modulesUtility.getMeterialUtilityArrayList().size(); k++) {
                                    MeterialUtility meterialUtility = modulesUtility.getMeterialUtilityArrayList().get(k);
                                    allMaterialAl.add(meterialUtility);
                                }

                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Worked example: read response A has coins "5"; material A has max "10", total "10", redeem
     * FALSE and earn "5"; material B has max "20", total "20", redeem FALSE and earn "0". The
     * result is [A 5/10, header, B 0/20], three rows, so the list is shown.
     */
    private void getRedeemMaterial() {
        materialCoinsAl = new ArrayList<MaterialCoinModel>();
        ArrayList<ReadResponseUtility> mReadResponseUtilities = HomeActivity.mReadResponse;
        for (int i = 0; i < mReadResponseUtilities.size(); i++) {
            MaterialCoinModel materialCoinModel = new MaterialCoinModel();
            ReadResponseUtility responseUtility = mReadResponseUtilities.get(i);
            String coinsAllocated = responseUtility.getCoins_allocated();
            // Responses with empty or "0" coins are skipped; earned and total are both set to the
            // awarded amount here.
            if ((!TextUtils.isEmpty(coinsAllocated)) && !coinsAllocated.equals("0")) {
                materialCoinModel.setMaterialId(responseUtility.getMaterial_id());
                materialCoinModel.setEarnedCoins(responseUtility.getCoins_allocated());
                materialCoinModel.setMaterialName(responseUtility.getTitle());
                materialCoinModel.setType("item");
                materialCoinModel.setTotalCoins(responseUtility.getCoins_allocated());
                materialCoinsAl.add(materialCoinModel);
            }
        }
        // Second source of earned rows: materials marked redeemable ("TRUE", any case) whose earn
        // count is exactly "0". Their total is the material's max coins.
        for (int i = 0; i < allMaterialAl.size(); i++) {
            MaterialCoinModel materialCoinModel = new MaterialCoinModel();
            MeterialUtility meterialUtility = allMaterialAl.get(i);
            if (meterialUtility != null) {
                if (meterialUtility.getCoinsAllocatedModel() != null) {
                    CoinsAllocatedModel coinsAllocatedModel = meterialUtility.getCoinsAllocatedModel();
                    String coinsAllocated = coinsAllocatedModel.getEarnCoins();
                        if (coinsAllocatedModel.getRedeem().equalsIgnoreCase("TRUE") && !TextUtils.isEmpty(coinsAllocated) && coinsAllocated.equalsIgnoreCase("0")) {
                        materialCoinModel.setMaterialId(meterialUtility.getMaterial_id());
                        materialCoinModel.setEarnedCoins(coinsAllocated);
                        materialCoinModel.setMaterialName(meterialUtility.getTitle());
                        materialCoinModel.setType("item");
                        materialCoinModel.setTotalCoins(coinsAllocatedModel.getMaxCoins());
                        materialCoinsAl.add(materialCoinModel);
                    }
                }
            }

        }

        // Earned rows come first, followed by the header row with header type "1" that separates
        // them from the available materials.
        allMaterialCoinsAl.addAll(materialCoinsAl);
        MaterialCoinModel materialCoinModel = new MaterialCoinModel();
        materialCoinModel.setType("header");
        materialCoinModel.setHeaderType("1");
        allMaterialCoinsAl.add(materialCoinModel);
        int allMaterialSize = allMaterialAl.size();
        int redeemCoinsSize = materialCoinsAl.size();
        // Only materials with coin data and a non-empty max coins other than "0" can add rows
        // below the header.
        for (int i = 0; i < allMaterialSize; i++) {
            MeterialUtility meterialUtility = allMaterialAl.get(i);
            // This skip comes before the dereference below, so materials without coin data never
            // reach the matching loop.
            if (meterialUtility.getCoinsAllocatedModel() == null) continue;
            String totalCoins = meterialUtility.getCoinsAllocatedModel().getMaxCoins();
            if (!TextUtils.isEmpty(totalCoins) && !totalCoins.equals("0")) {
                // With no earned rows, each qualifying material is added as a zero-earned row
                // without checking its redeem flag or earn count.
                if (redeemCoinsSize > 0) {
                    boolean addedAbove = false;
                    // Scans every earned row for the same material id, compared ignoring case, and
                    // does not stop at the first match.
                    for (int j = 0; j < redeemCoinsSize; j++) {
                        MaterialCoinModel materialCoinModel1 = materialCoinsAl.get(j);
                        if (materialCoinModel1.getMaterialId().equalsIgnoreCase(meterialUtility.getMaterial_id())) {
                            // A matching earned row takes the material's total_coins as its total,
                            // replacing the value set earlier.
                            materialCoinModel1.setTotalCoins(meterialUtility.getTotal_coins());
                            if (meterialUtility.getCoinsAllocatedModel() != null) {
                                CoinsAllocatedModel coinsAllocatedModel = meterialUtility.getCoinsAllocatedModel();
                                // A match that is not redeemed, has a non-zero total and an earn
                                // count of "0" also gets a zero-earned row below the header, and
                                // addedAbove stops the check after the loop from adding it twice.
                                if(coinsAllocatedModel.getRedeem().equalsIgnoreCase("FALSE") && !TextUtils.isEmpty(meterialUtility.getTotal_coins())
                                        && !meterialUtility.getTotal_coins().equalsIgnoreCase("0")
                                        && !TextUtils.isEmpty(coinsAllocatedModel.getEarnCoins()) &&
                                        coinsAllocatedModel.getEarnCoins().equalsIgnoreCase("0")) {
                                    MaterialCoinModel materialCoinModel2 = new MaterialCoinModel();
                                    materialCoinModel2.setMaterialId(meterialUtility.getMaterial_id());
                                    materialCoinModel2.setEarnedCoins("0");
                                    materialCoinModel2.setMaterialName(meterialUtility.getTitle());
                                    materialCoinModel2.setTotalCoins(meterialUtility.getTotal_coins());
                                    materialCoinModel2.setType("item");
                                    allMaterialCoinsAl.add(materialCoinModel2);
                                    addedAbove = true;
                                }
                            }
                        }

                    }
                    // This check runs for every qualifying material not already added by the loop
                    // above.
                    if (meterialUtility.getCoinsAllocatedModel() != null) {
                        CoinsAllocatedModel coinsAllocatedModel = meterialUtility.getCoinsAllocatedModel();
                        if(!addedAbove && coinsAllocatedModel.getRedeem().equalsIgnoreCase("FALSE") && !TextUtils.isEmpty(meterialUtility.getTotal_coins())
                                && !meterialUtility.getTotal_coins().equalsIgnoreCase("0")
                                && !TextUtils.isEmpty(coinsAllocatedModel.getEarnCoins()) &&
                                coinsAllocatedModel.getEarnCoins().equalsIgnoreCase("0")) {
                            MaterialCoinModel materialCoinModel2 = new MaterialCoinModel();
                            materialCoinModel2.setMaterialId(meterialUtility.getMaterial_id());
                            materialCoinModel2.setEarnedCoins("0");
                            materialCoinModel2.setMaterialName(meterialUtility.getTitle());
                            materialCoinModel2.setTotalCoins(meterialUtility.getTotal_coins());
                            materialCoinModel2.setType("item");
                            allMaterialCoinsAl.add(materialCoinModel2);
                        }
                    }
                } else {
                    // Earned is "0" and total is the material's total_coins, not the max coins
                    // used in the filter above.
                    MaterialCoinModel materialCoinModel1 = new MaterialCoinModel();
                    materialCoinModel1.setMaterialId(meterialUtility.getMaterial_id());
                    materialCoinModel1.setEarnedCoins("0");
                    materialCoinModel1.setMaterialName(meterialUtility.getTitle());
                    materialCoinModel1.setTotalCoins(meterialUtility.getTotal_coins());
                    materialCoinModel1.setType("item");
                    allMaterialCoinsAl.add(materialCoinModel1);
                }
            }

        }

        // Moves the earned rows back to the start of the list when there are two or more of them.
        if (materialCoinsAl != null && materialCoinsAl.size() > 1) {
            allMaterialCoinsAl.removeAll(materialCoinsAl);
            allMaterialCoinsAl.addAll(0, materialCoinsAl);
        }
        // A header in last place has no materials under it, so it is dropped.
        if (allMaterialCoinsAl.size() > 1) {
            if( !TextUtils.isEmpty(allMaterialCoinsAl.get(allMaterialCoinsAl.size()-1).getHeaderType()))
            if (allMaterialCoinsAl.get(allMaterialCoinsAl.size()-1).getHeaderType().equals("1")) {
                allMaterialCoinsAl.remove(allMaterialCoinsAl.size() - 1);
            }
        }
        // Appending at index size() is the same as appending at the end.
        if (otherMaterialCoinsAl.size() > 1) {
            allMaterialCoinsAl.addAll(allMaterialCoinsAl.size(), otherMaterialCoinsAl);
        }else {
            otherMaterialCoinsAl.clear();
        }
        // More than one row, or a single item row, is needed to show the list. A lone header hides
        // main_layout and shows the no-data text.
        if (allMaterialCoinsAl != null && (allMaterialCoinsAl.size() > 1
                || (allMaterialCoinsAl.size() == 1 && "item".equals(allMaterialCoinsAl.get(0).getType())))) {
            // A new adapter is built on every pass, so onRestart's notify call reaches the adapter
            // just attached.
            coinsSummaryAdapter = new PointsSummaryAdapter(allMaterialCoinsAl);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            rvCoinsSummary.setLayoutManager(linearLayoutManager);
            rvCoinsSummary.setAdapter(coinsSummaryAdapter);
        } else{
            findViewById(R.id.main_layout).setVisibility(View.GONE);
            tvNoDataFound.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Clears all four lists before rebuilding, because getAllMaterialList and the row building
     * only append.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if(materialCoinsAl!=null)materialCoinsAl.clear();
        if(allMaterialAl!=null)allMaterialAl.clear();
        if(allMaterialCoinsAl!=null)allMaterialCoinsAl.clear();
        if(otherMaterialCoinsAl!=null)otherMaterialCoinsAl.clear();
        // Unlike onCreate, this rebuild is not wrapped in a try block.
        setData();
        if(coinsSummaryAdapter!=null)coinsSummaryAdapter.notifyDataSetChanged();
    }
}
