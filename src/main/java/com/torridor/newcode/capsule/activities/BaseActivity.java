package com.torridor.newcode.capsule.activities;

import androidx.appcompat.app.AppCompatActivity;

/** Base of the capsule and profile screens: the toolbar shows the screen's own title. */
public abstract class BaseActivity extends AppCompatActivity {

    public abstract String getToolbarTitle();

    /** Call after the support action bar is set. */
    protected void setUpToolbar() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(getToolbarTitle());
        }
    }
}
