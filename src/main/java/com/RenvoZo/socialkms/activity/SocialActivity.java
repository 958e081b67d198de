package com.RenvoZo.socialkms.activity;

import com.RenvoZo.home.AllGroupsActivity;

/**
 * The social feed reached from the home screen (online only): the discussion groups, where
 * topics are posted.
 */
public class SocialActivity extends AllGroupsActivity {
}
