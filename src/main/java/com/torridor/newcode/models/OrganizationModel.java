/*
 * Keeps the organisation-wide settings as plain strings, with getters and setters and nothing
 * else. It is not Serializable, unlike the other models here, so it cannot be put into a Bundle as
 * it stands.
 */
package com.torridor.newcode.models;

/**
 * Settings of the organisation (APIUtility.organizationModel). The defaults hold until the
 * organisation answer is parsed: screenshots allowed, auto logout after 30 minutes, no session extension.
 */
public class OrganizationModel {
    /**
     * Numbers and flags are stored as text. autoLogoutTime has to be parsed before use, and the
     * flags have to be compared as strings. The defaults use lower-case "yes" and upper-case "NO",
     * which matters to any case-sensitive comparison.
     */
    private String adminEmail = "", disclaimer = "", instruction = "", languagePreference = "", queryCategory = "",
            autoLogoutTime = "30", enableScreenshot = "yes", sessionExtend = "NO";

    public String getAdminEmail() { return adminEmail; }
    public void setAdminEmail(String adminEmail) { this.adminEmail = adminEmail; }
    public String getDisclaimer() { return disclaimer; }
    public void setDisclaimer(String disclaimer) { this.disclaimer = disclaimer; }
    public String getInstruction() { return instruction; }
    public void setInstruction(String instruction) { this.instruction = instruction; }
    public String getLanguagePreference() { return languagePreference; }
    public void setLanguagePreference(String languagePreference) { this.languagePreference = languagePreference; }
    public String getQueryCategory() { return queryCategory; }
    public void setQueryCategory(String queryCategory) { this.queryCategory = queryCategory; }
    public String getAutoLogoutTime() { return autoLogoutTime; }
    public void setAutoLogoutTime(String autoLogoutTime) { this.autoLogoutTime = autoLogoutTime; }
    public String getEnableScreenshot() { return enableScreenshot; }
    public void setEnableScreenshot(String enableScreenshot) { this.enableScreenshot = enableScreenshot; }
    public String getSessionExtend() { return sessionExtend; }
    public void setSessionExtend(String sessionExtend) { this.sessionExtend = sessionExtend; }
}
