/*
 * Lets the user search their materials by title. onCreate wires the views, binds
 * SearchMaterialAdapter to searchList and starts ApiCallUtils.getAllSearchData with
 * allMaterialList. getSearchList, the AllSearchFilterInterface callback, replaces allMaterialList
 * with the received materials. Both that callback and every text change go through filter, which
 * rebuilds searchList in place from allMaterialList and the current query. A search action on the
 * keyboard is also reported to mixPanelManager.
 */
package com.torridor.newcode.activities;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.RenvoZo.R;
import com.RenvoZo.WebServices.WebServices;
import com.RenvoZo.utility.MeterialUtility;
import com.torridor.newcode.adapters.SearchMaterialAdapter;
import com.torridor.newcode.server.ApiCallUtils;

import java.util.ArrayList;

/**
 * Searches the user's materials. All searchable materials are fetched once (GET_SEARCH_Material);
 * the text field then filters them by title. A row opens its material.
 */
public class SearchActivity extends BaseActivity implements ApiCallUtils.AllSearchFilterInterface {

    private EditText etSearch;
    private RecyclerView rvSearch;
    private TextView tvNoDataFound;
    private SearchMaterialAdapter searchMaterialAdapter;
    private ArrayList<MeterialUtility> allMaterialList = new ArrayList<>();
    /**
     * The adapter holds this exact list, so filter must clear and refill it rather than assign a
     * new list.
     */
    private ArrayList<MeterialUtility> searchList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        etSearch = findViewById(R.id.et_search);
        rvSearch = findViewById(R.id.rv_search);
        tvNoDataFound = findViewById(R.id.tv_no_data_found);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rvSearch.setLayoutManager(new LinearLayoutManager(this));
        searchMaterialAdapter = new SearchMaterialAdapter(searchList, this);
        rvSearch.setAdapter(searchMaterialAdapter);
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                filter(s.toString());
            }
        });
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is tracked; other editor actions are ignored
                // here.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    mixPanelManager.searchKeyWordTyped(v.getText().toString());
                }
                // Returning false leaves the action unconsumed, so the keyboard's default handling
                // still runs.
                return false;
            }
        });
        ApiCallUtils.getAllSearchData(this, new WebServices(), rvSearch, searchMaterialAdapter, allMaterialList);
    }

    @Override
    public void getSearchList(ArrayList<MeterialUtility> materialUtilityArrayList) {
        // Clearing first keeps a repeated callback from doubling the list.
        allMaterialList.clear();
        allMaterialList.addAll(materialUtilityArrayList);
        // Re-filtering with the current text applies a query typed before the data arrived.
        filter(etSearch.getText().toString());
    }

    private void filter(String text) {
        // The query is trimmed and lower-cased, and titles are lower-cased too. For example, "
        // Fire " becomes "fire" and matches "Fire Safety". An empty query matches every material
        // with a title, because contains("") is true.
        String query = text.trim().toLowerCase();
        searchList.clear();
        for (MeterialUtility material : allMaterialList) {
            // Materials with a null title never match, even for an empty query.
            if (material.getTitle() != null && material.getTitle().toLowerCase().contains(query)) {
                searchList.add(material);
            }
        }
        searchMaterialAdapter.notifyDataSetChanged();
        // The empty view shows whenever nothing matches, including when no materials are loaded
        // yet.
        tvNoDataFound.setVisibility(searchList.size() == 0 ? View.VISIBLE : View.GONE);
    }
}
