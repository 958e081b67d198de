/*
 * Turns each JSON object in WebServices.hospitals into one multi-line string and shows the strings
 * in a ListView. Typing in the search field filters the rows. The full hospitals list is never
 * changed after it is built, while the adapter holds a separate copy that is cleared and refilled
 * on every keystroke, so clearing the search brings back every row. onResume runs the AutoLogout
 * check each time the screen returns.
 */
package com.RenvoZo.hospitil_search;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.RenvoZo.CustomView.AutoLogout;
import com.RenvoZo.R;
import com.RenvoZo.WebServices.WebServices;
import com.torridor.newcode.activities.BaseActivity;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Hospital list of a HOSPITAL material, from the GET_All_HOSPITALS answer kept in WebServices.hospitals.
 * Each row shows a hospital's values (ids left out); the search field keeps the rows containing its text.
 */
public class HospitalSearch_Activity extends BaseActivity {

    /**
     * Master list that every filter pass reads from; it is filled once in onCreate.
     */
    private final ArrayList<String> hospitals = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hospital_search);
        ((TextView) findViewById(R.id.title)).setText(getIntent().getStringExtra("title"));
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // WebServices.hospitals must be filled before this screen opens; its length gives the
        // number of rows.
        for (int i = 0; i < WebServices.hospitals.length(); i++) {
            JSONObject hospital = WebServices.hospitals.optJSONObject(i);
            StringBuilder text = new StringBuilder();
            for (Iterator<String> keys = hospital.keys(); keys.hasNext(); ) {
                String key = keys.next();
                String value = hospital.optString(key);
                // Skips values whose key ends in "id" (which covers "hospital_id" and also a key
                // such as "paid") and skips empty values. Example:
                // {"name":"A","city":"B","hospital_id":"7"} becomes "A\nB", in the order keys()
                // yields the keys.
                if (!key.endsWith("id") && !TextUtils.isEmpty(value)) {
                    text.append(text.length() > 0 ? "\n" : "").append(value);
                }
            }
            hospitals.add(text.toString());
        }
        // The adapter gets a copy, because adapter.clear() empties the list it was given, and that
        // would wipe the master list.
        adapter = new ArrayAdapter<>(this, R.layout.item_hospital, R.id.tv_hospital, new ArrayList<>(hospitals));
        ListView listView = findViewById(R.id.lv_hospitals);
        listView.setAdapter(adapter);
        // The empty view appears whenever a filter leaves no rows.
        listView.setEmptyView(findViewById(R.id.tv_empty));
        ((EditText) findViewById(R.id.et_search)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Matching is a case-insensitive substring test on the trimmed text; an empty
                // query matches every row.
                String query = s.toString().trim().toLowerCase();
                adapter.clear();
                for (String hospital : hospitals) {
                    if (hospital.toLowerCase().contains(query)) {
                        adapter.add(hospital);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        new AutoLogout();
        AutoLogout.autoLogout(this);
    }
}
