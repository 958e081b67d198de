/*
 * Holds one notification as plain strings, with every field starting as an empty string rather
 * than null, so a getter returns "" until its setter runs. The setters store whatever they are
 * given, null included, and nothing here checks sent_status against the values the class comment
 * lists.
 */
package com.RenvoZo.utility;

/**
 * A notification; sent_status "SENT" (unread), "READ" or "Clear".
 */
public class Notification_Utility {
    private String material_id = "", material_type = "", notification_id = "", notification_user_id = "",
            sent_status = "", title = "";

    public String getMaterial_id() { return material_id; }
    public void setMaterial_id(String material_id) { this.material_id = material_id; }
    public String getMaterial_type() { return material_type; }
    public void setMaterial_type(String material_type) { this.material_type = material_type; }
    public String getNotification_id() { return notification_id; }
    public void setNotification_id(String notification_id) { this.notification_id = notification_id; }
    public String getNotification_user_id() { return notification_user_id; }
    public void setNotification_user_id(String notification_user_id) { this.notification_user_id = notification_user_id; }
    /**
     * Returns the stored status text unchanged; this class does no case folding or validation, so
     * any comparison with the status values is up to the caller.
     */
    public String getSent_status() { return sent_status; }
    public void setSent_status(String sent_status) { this.sent_status = sent_status; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
}
