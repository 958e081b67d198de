/*
 * Holds the logged-in user's data as text fields plus a device model and three lists, all filled
 * through setters and read back through getters with no logic between them. Every field has a
 * non-null default. The getters hand out the stored objects themselves, not copies, so changes a
 * caller makes to a returned list or device show up in this shared object.
 */
package com.RenvoZo.utility;

import com.torridor.newcode.models.BranchModel;
import com.torridor.newcode.models.Top_3_Ranker;
import java.util.ArrayList;

/**
 * The logged-in user (WebServices.mLoginUtility): identity, organisation, branch, colours and flags
 * from the login answer, rank fields from the profile answer.
 */
public class LoginUtility {
    /**
     * Every text field starts as the empty string rather than null, so callers can call equals or
     * isEmpty on any getter result without a null check, unless a setter was handed null. Every
     * value, including ids, counts and colours, is kept as text; nothing here parses or validates
     * it, so callers convert it themselves and must handle the empty default.
     */
    private String branch_color1 = "", branch_color2 = "", branch_id = "", branch_image = "", branch_name = "",
            change_pwd_required = "", cobrand_msg = "", coins_collected = "", email = "", employee_id = "",
            firstname = "", forget_pwd_otp = "", i_agree = "", ip = "", organization_color1 = "",
            organization_color2 = "", organization_id = "", organization_name = "", otp_code = "", phone = "",
            photo = "", rank = "", rankMessage = "", screen_template = "", second_language_preference = "",
            secure_key = "", showMessage = "", show_branding = "", subBranchId = "", support_no = "", total_users = "",
            user_id = "", user_type = "", welcome_msg = "";
    /**
     * Starts as a fresh DeviceModel so getDevice does not return null on a new instance.
     */
    private DeviceModel device = new DeviceModel();
    /**
     * The three lists start empty, not null, so callers can iterate them or call size on them
     * before any setter runs.
     */
    private ArrayList<BranchModel> branchModelArrayList = new ArrayList<>();
    private ArrayList<String> stringLangArray = new ArrayList<>();
    private ArrayList<Top_3_Ranker> top3RankerArrayList = new ArrayList<>();

    /**
     * Colour values are stored exactly as set; nothing here checks their format, so turning them
     * into colours, and coping with the empty default, is up to the caller.
     */
    public String getBranch_color1() { return branch_color1; }
    public void setBranch_color1(String branch_color1) { this.branch_color1 = branch_color1; }
    public String getBranch_color2() { return branch_color2; }
    public void setBranch_color2(String branch_color2) { this.branch_color2 = branch_color2; }
    public String getBranch_id() { return branch_id; }
    public void setBranch_id(String branch_id) { this.branch_id = branch_id; }
    public String getBranch_image() { return branch_image; }
    public void setBranch_image(String branch_image) { this.branch_image = branch_image; }
    public String getBranch_name() { return branch_name; }
    public void setBranch_name(String branch_name) { this.branch_name = branch_name; }
    public String getChange_pwd_required() { return change_pwd_required; }
    public void setChange_pwd_required(String change_pwd_required) { this.change_pwd_required = change_pwd_required; }
    public String getCobrand_msg() { return cobrand_msg; }
    public void setCobrand_msg(String cobrand_msg) { this.cobrand_msg = cobrand_msg; }
    public String getCoins_collected() { return coins_collected; }
    public void setCoins_collected(String coins_collected) { this.coins_collected = coins_collected; }
    public String getEmail() { return email; }
    public void setEmail(String email) { this.email = email; }
    public String getEmployee_id() { return employee_id; }
    public void setEmployee_id(String employee_id) { this.employee_id = employee_id; }
    public String getFirstname() { return firstname; }
    public void setFirstname(String firstname) { this.firstname = firstname; }
    public String getForget_pwd_otp() { return forget_pwd_otp; }
    public void setForget_pwd_otp(String forget_pwd_otp) { this.forget_pwd_otp = forget_pwd_otp; }
    public String getI_agree() { return i_agree; }
    public void setI_agree(String i_agree) { this.i_agree = i_agree; }
    public String getIp() { return ip; }
    public void setIp(String ip) { this.ip = ip; }
    public String getOrganization_color1() { return organization_color1; }
    public void setOrganization_color1(String organization_color1) { this.organization_color1 = organization_color1; }
    public String getOrganization_color2() { return organization_color2; }
    public void setOrganization_color2(String organization_color2) { this.organization_color2 = organization_color2; }
    public String getOrganization_id() { return organization_id; }
    public void setOrganization_id(String organization_id) { this.organization_id = organization_id; }
    public String getOrganization_name() { return organization_name; }
    public void setOrganization_name(String organization_name) { this.organization_name = organization_name; }
    public String getOtp_code() { return otp_code; }
    public void setOtp_code(String otp_code) { this.otp_code = otp_code; }
    public String getPhone() { return phone; }
    public void setPhone(String phone) { this.phone = phone; }
    public String getPhoto() { return photo; }
    public void setPhoto(String photo) { this.photo = photo; }
    /**
     * rank, rankMessage and total_users are plain text like the rest; nothing here relates them to
     * the ranker list or to each other.
     */
    public String getRank() { return rank; }
    public void setRank(String rank) { this.rank = rank; }
    public String getRankMessage() { return rankMessage; }
    public void setRankMessage(String rankMessage) { this.rankMessage = rankMessage; }
    public String getScreen_template() { return screen_template; }
    public void setScreen_template(String screen_template) { this.screen_template = screen_template; }
    public String getSecond_language_preference() { return second_language_preference; }
    public void setSecond_language_preference(String second_language_preference) { this.second_language_preference = second_language_preference; }
    public String getSecure_key() { return secure_key; }
    public void setSecure_key(String secure_key) { this.secure_key = secure_key; }
    public String getShowMessage() { return showMessage; }
    public void setShowMessage(String showMessage) { this.showMessage = showMessage; }
    public String getShow_branding() { return show_branding; }
    public void setShow_branding(String show_branding) { this.show_branding = show_branding; }
    public String getSubBranchId() { return subBranchId; }
    public void setSubBranchId(String subBranchId) { this.subBranchId = subBranchId; }
    public String getSupport_no() { return support_no; }
    public void setSupport_no(String support_no) { this.support_no = support_no; }
    public String getTotal_users() { return total_users; }
    public void setTotal_users(String total_users) { this.total_users = total_users; }
    public String getUser_id() { return user_id; }
    public void setUser_id(String user_id) { this.user_id = user_id; }
    public String getUser_type() { return user_type; }
    public void setUser_type(String user_type) { this.user_type = user_type; }
    public String getWelcome_msg() { return welcome_msg; }
    public void setWelcome_msg(String welcome_msg) { this.welcome_msg = welcome_msg; }
    /**
     * Returns the stored DeviceModel itself, so edits made through the returned object change this
     * user's device data.
     */
    public DeviceModel getDevice() { return device; }
    /**
     * Stores the reference as given; passing null makes later getDevice calls return null.
     */
    public void setDevice(DeviceModel device) { this.device = device; }
    /**
     * Returns the live list, not a copy; adding to or clearing it changes this object's branch
     * list directly.
     */
    public ArrayList<BranchModel> getBranchModelArrayList() { return branchModelArrayList; }
    /**
     * Keeps the caller's list object, so later changes the caller makes to that list are seen
     * here; passing null replaces the empty default with null.
     */
    public void setBranchModelArrayList(ArrayList<BranchModel> branchModelArrayList) { this.branchModelArrayList = branchModelArrayList; }
    /**
     * Returns the live language list, with the same sharing as the branch list: changes through it
     * change this object.
     */
    public ArrayList<String> getStringLangArray() { return stringLangArray; }
    public void setStringLangArray(ArrayList<String> stringLangArray) { this.stringLangArray = stringLangArray; }
    /**
     * Returns the live ranker list; a null stored by the setter comes back as is, so callers that
     * iterate it depend on the setter never receiving null.
     */
    public ArrayList<Top_3_Ranker> getTop3RankerArrayList() { return top3RankerArrayList; }
    public void setTop3RankerArrayList(ArrayList<Top_3_Ranker> top3RankerArrayList) { this.top3RankerArrayList = top3RankerArrayList; }
}
