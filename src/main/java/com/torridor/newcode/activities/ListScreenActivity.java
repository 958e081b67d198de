package com.torridor.newcode.activities;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.RenvoZo.CustomView.AutoLogout;
import com.RenvoZo.R;
import com.RenvoZo.utility.MeterialUtility;

/**
 * A list screen of a material's results: the material's title, a vertical list, a back button that
 * closes it, and the auto-logout check on every return.
 */
public abstract class ListScreenActivity extends BaseActivity {

    /** Shows layout titled after meterialUtility (when given) with the list rv filled by adapter. */
    protected void setListContent(int layout, MeterialUtility meterialUtility, int rv, RecyclerView.Adapter<?> adapter) {
        setContentView(layout);
        if (meterialUtility != null)
            ((TextView) findViewById(R.id.title_txt)).setText(meterialUtility.getTitle());
        RecyclerView recyclerView = findViewById(rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        AutoLogout.autoLogout(this);
    }
}
