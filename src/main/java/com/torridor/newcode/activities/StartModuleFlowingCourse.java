package com.torridor.newcode.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.RenvoZo.R;
import com.RenvoZo.utility.ModulesUtility;
import com.bumptech.glide.Glide;

/**
 * The step between two modules of a flowing course: the module just left, the next module and a
 * button that starts it in ModuleActivity.
 */
public class StartModuleFlowingCourse extends BaseActivity implements View.OnClickListener {
    private ModulesUtility nextModule;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_module_flowing_course);
        nextModule = (ModulesUtility) getIntent().getSerializableExtra("next_module");
        ModulesUtility lastModule = (ModulesUtility) getIntent().getSerializableExtra("last_module");
        if (lastModule != null) {
            ((TextView) findViewById(R.id.tv_last_module)).setText("Previous module: " + lastModule.getModule_name());
        }
        ((TextView) findViewById(R.id.tv_module_name)).setText(nextModule.getModule_name());
        ((TextView) findViewById(R.id.tv_mod_info)).setText(nextModule.getMeterialUtilityArrayList().size() + " materials");
        if (!TextUtils.isEmpty(nextModule.getModule_image())) {
            Glide.with(this).load(nextModule.getModule_image()).placeholder(R.drawable.module_default).into((ImageView) findViewById(R.id.iv_module));
        }
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.btn_start).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_start) {
            Intent intent = new Intent(this, ModuleActivity.class);
            // A module outside the home course list (a training module) has position -1; ModuleActivity
            // then gets no position rather than an index it cannot use.
            int position = getIntent().getIntExtra("position", -1);
            if (position >= 0) {
                intent.putExtra("position", position);
            }
            intent.putExtra("mod_id", getIntent().getStringExtra("mod_id"));
            intent.putExtra("is_link", getIntent().getBooleanExtra("is_link", false));
            startActivity(intent);
        }
        finish();
    }
}
