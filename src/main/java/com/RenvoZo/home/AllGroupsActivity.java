package com.RenvoZo.home;

import android.os.Bundle;
import android.widget.TextView;

import com.RenvoZo.R;
import com.RenvoZo.chat.activities.ChatGroupActivity;

/**
 * The discussion groups of a "DISCUSSION" course: the group screen under the course's name,
 * description ("desc") and end date ("date").
 */
public class AllGroupsActivity extends ChatGroupActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toolbar_title.setText(getIntent().getStringExtra("name"));
        ((TextView) findViewById(R.id.desc_txt)).setText(getIntent().getStringExtra("desc"));
        ((TextView) findViewById(R.id.date_txt)).setText("Ends on " + getIntent().getStringExtra("date"));
    }
}
