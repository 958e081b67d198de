/*
 * Holds one suggestion or query as plain strings, each starting as an empty string rather than
 * null. Getters and setters pass values straight through, with no checks or links between fields.
 */
package com.RenvoZo.utility;

/**
 * A suggestion or query sent by the user, with its answer and attachment.
 */
public class Suggestion_Utils {
    private String added_on = "", answers = "", category = "", file_type = "", file_url = "", firstname = "",
            message = "", type = "", user_id = "";

    public String getAdded_on() { return added_on; }
    public void setAdded_on(String added_on) { this.added_on = added_on; }
    public String getAnswers() { return answers; }
    public void setAnswers(String answers) { this.answers = answers; }
    public String getCategory() { return category; }
    public void setCategory(String category) { this.category = category; }
    public String getFile_type() { return file_type; }
    public void setFile_type(String file_type) { this.file_type = file_type; }
    /**
     * file_type and file_url are set separately, so an entry can carry a type with an empty url,
     * or the reverse, unless the caller sets both.
     */
    public String getFile_url() { return file_url; }
    public void setFile_url(String file_url) { this.file_url = file_url; }
    public String getFirstname() { return firstname; }
    public void setFirstname(String firstname) { this.firstname = firstname; }
    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getUser_id() { return user_id; }
    public void setUser_id(String user_id) { this.user_id = user_id; }
}
