/*
 * Carries one response row as plain strings: which material and assignment it belongs to, who
 * answered, the organization and branch, the quiz answers, counts and timings. Each field is read
 * and written only through its own getter and setter, with no logic between fields, so the object
 * is a passive record that other code fills and reads. Because every field starts as an empty
 * string, a row built piece by piece never returns null for a field whose setter was not called.
 */
package com.RenvoZo.utility;

/**
 * One response row: a read/quiz result from the server or a submission queued in DataBase.
 */
public class ReadResponseUtility {
    /**
     * All twenty-one fields are text, including values that read as numbers such as counts, coins,
     * percentages and times, so any parsing or arithmetic is left to the code that reads them and
     * a non-numeric value is only caught there.
     */
    private String assign_material_id = "", branch_id = "", coins_allocated = "", completion_per = "",
            correct_question = "", finish_time = "", incorrect_question = "", material_id = "", moduleId = "",
            organization_id = "", quiz_response = "", response_type = "", result = "", seen_count = "",
            start_time = "", subBranchId = "", time_taken = "", title = "", firstname = "", total_count = "", user_id = "";

    public String getAssign_material_id() { return assign_material_id; }
    public void setAssign_material_id(String assign_material_id) { this.assign_material_id = assign_material_id; }
    public String getBranch_id() { return branch_id; }
    public void setBranch_id(String branch_id) { this.branch_id = branch_id; }
    public String getCoins_allocated() { return coins_allocated; }
    public void setCoins_allocated(String coins_allocated) { this.coins_allocated = coins_allocated; }
    public String getCompletion_per() { return completion_per; }
    public void setCompletion_per(String completion_per) { this.completion_per = completion_per; }
    /**
     * No setter relates correct_question, incorrect_question and total_count; each is set on its
     * own, so their sum is not kept consistent by this class.
     */
    public String getCorrect_question() { return correct_question; }
    public void setCorrect_question(String correct_question) { this.correct_question = correct_question; }
    public String getFinish_time() { return finish_time; }
    public void setFinish_time(String finish_time) { this.finish_time = finish_time; }
    public String getIncorrect_question() { return incorrect_question; }
    public void setIncorrect_question(String incorrect_question) { this.incorrect_question = incorrect_question; }
    public String getMaterial_id() { return material_id; }
    public void setMaterial_id(String material_id) { this.material_id = material_id; }
    public String getModuleId() { return moduleId; }
    public void setModuleId(String moduleId) { this.moduleId = moduleId; }
    public String getOrganization_id() { return organization_id; }
    public void setOrganization_id(String organization_id) { this.organization_id = organization_id; }
    /**
     * The quiz answers are held as one string; this class neither splits nor checks its contents.
     */
    public String getQuiz_response() { return quiz_response; }
    public void setQuiz_response(String quiz_response) { this.quiz_response = quiz_response; }
    public String getResponse_type() { return response_type; }
    public void setResponse_type(String response_type) { this.response_type = response_type; }
    public String getResult() { return result; }
    public void setResult(String result) { this.result = result; }
    public String getSeen_count() { return seen_count; }
    public void setSeen_count(String seen_count) { this.seen_count = seen_count; }
    /**
     * start_time, finish_time and time_taken are set independently, so nothing here derives
     * time_taken from the other two or checks their order.
     */
    public String getStart_time() { return start_time; }
    public void setStart_time(String start_time) { this.start_time = start_time; }
    public String getSubBranchId() { return subBranchId; }
    public void setSubBranchId(String subBranchId) { this.subBranchId = subBranchId; }
    public String getTime_taken() { return time_taken; }
    public void setTime_taken(String time_taken) { this.time_taken = time_taken; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getFirstname() { return firstname; }
    public String getTotal_count() { return total_count; }
    public void setTotal_count(String total_count) { this.total_count = total_count; }
    public String getUser_id() { return user_id; }
    public void setUser_id(String user_id) { this.user_id = user_id; }
}
