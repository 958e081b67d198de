package com.RenvoZo.utility;

import java.io.Serializable;

/**
 * A public chat (forum) message: a topic posted in a discussion group, with its optional
 * attachment (forum_type "IMAGE" or "PDF", else "POST").
 */
public class Chat_MessagesUtils implements Serializable {
    private String group_id = "", firstname = "", forum_title = "", forum_description = "", forum_type = "", file_url = "",
            added_on = "";

    public String getGroup_id() { return group_id; }
    public String getFirstname() { return firstname; }
    public String getForum_title() { return forum_title; }
    public String getForum_description() { return forum_description; }
    public String getForum_type() { return forum_type; }
    public String getFile_url() { return file_url; }
    public String getAdded_on() { return added_on; }
}
