package com.RenvoZo.socialkms.activity;

import android.os.Bundle;

import com.RenvoZo.chat.activities.ChatGroupActivity;

/**
 * The social feed reached from the home screen (online only): the topics of all the user's
 * groups, with the groups above to narrow it to one and post there.
 */
public class SocialActivity extends ChatGroupActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toolbar_title.setText("Social");
        loadTopics("", "All groups");
    }
}
