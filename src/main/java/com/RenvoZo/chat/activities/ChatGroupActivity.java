package com.RenvoZo.chat.activities;

import com.RenvoZo.home.AllGroupsActivity;

/**
 * The group chat list reached from the home screen: the discussion groups, without a course.
 */
public class ChatGroupActivity extends AllGroupsActivity {
}
