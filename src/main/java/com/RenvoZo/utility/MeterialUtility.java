/*
 * Holds one material as many text fields, a few int positions and boolean row flags, an optional
 * coins model and a list of flash cards, with plain getters and setters. The only logic is
 * compareTo, a plain lexical comparison of two strings; the comments below explain when that
 * matches time order. Serializing an instance also serializes its flash cards and any coins model
 * it holds, so those objects must be serializable as well.
 */
package com.RenvoZo.utility;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One assigned material (any type) with its settings, progress and row state. Natural order is by
 * last_updated_time ("yyyy-MM-dd HH:mm:ss"), so a reversed sort lists the most recently updated first.
 */
public class MeterialUtility implements Serializable, Comparable<MeterialUtility> {
    /**
     * Every text field starts as the empty string, so getters return non-null text until a setter
     * stores null. Values such as current_complete_per, no_of_question and total_coins stay as
     * text here and nothing in this class parses them; a caller that parses one with
     * Integer.parseInt gets a NumberFormatException on the empty default.
     */
    private String alloted_time = "", assign_material_id = "", audio_url = "", average_rating = "", batch_id = "",
            completed_date = "", course_id = "", course_name = "", current_complete_per = "", description = "",
            enable_evaluation = "", file_size = "", instruction = "", isResultPublishRequired = "", isShareable = "",
            is_completed = "", is_incremented = "", is_incremented_course = "", is_incremented_module = "",
            is_offline_available = "", is_result_published = "", last_updated_time = "", lastplayed = "",
            linkOpenOutside = "", materialEndTime = "", materialStartTime = "", material_id = "", material_image = "",
            material_media_file_type = "", material_media_file_url = "", material_templete = "", material_type = "",
            max_complete_per = "", max_result = "", message_on_fail = "", message_on_pass = "", module_id = "",
            no_of_question = "", open_link_location = "", passing_percentage = "", play_audio = "", prev_material = "",
            question_sequence = "", quiz_type = "", rateNum = "", remainingAttempt = "", result = "",
            scormStatusLabel = "", scrom_status = "", scrom_url = "", seen_count = "", segment = "", show_answer = "",
            show_certificate = "", show_leaderboard = "", show_rating = "", show_score = "", show_vertical = "",
            sub_module_id = "", sub_module_name = "", submod_img = "", test_pattern = "", tincan_url = "", title = "",
            total_coins = "", total_count = "", url = "";
    /**
     * The positions default to 0, which is also a valid first index, so an unset position cannot
     * be told apart from the first item by its value alone.
     */
    private int course_pos, mat_pos, subMaterialPosition;
    /**
     * All flags default to false. They are plain row and progress state set by callers, and none
     * of them is derived from text fields such as is_completed or scrom_status.
     */
    private boolean isComplete, is_accessed, is_flowing_course, open, passed, seen, show, subModule;
    /**
     * Null until set, unlike the other object fields, so every caller of getCoinsAllocatedModel
     * must check for null.
     */
    private CoinsAllocatedModel coinsAllocatedModel = null;
    /**
     * Starts empty, so a material with no cards yields an empty list rather than null.
     */
    private ArrayList<FlashCardUtility> flashCardUtilities = new ArrayList<>();

    public String getAlloted_time() { return alloted_time; }
    public void setAlloted_time(String alloted_time) { this.alloted_time = alloted_time; }
    public String getAssign_material_id() { return assign_material_id; }
    public void setAssign_material_id(String assign_material_id) { this.assign_material_id = assign_material_id; }
    public String getAudio_url() { return audio_url; }
    public void setAudio_url(String audio_url) { this.audio_url = audio_url; }
    public String getAverage_rating() { return average_rating; }
    public void setAverage_rating(String average_rating) { this.average_rating = average_rating; }
    public String getBatch_id() { return batch_id; }
    public void setBatch_id(String batch_id) { this.batch_id = batch_id; }
    public String getCompleted_date() { return completed_date; }
    public void setCompleted_date(String completed_date) { this.completed_date = completed_date; }
    public String getCourse_id() { return course_id; }
    public void setCourse_id(String course_id) { this.course_id = course_id; }
    public String getCourse_name() { return course_name; }
    public void setCourse_name(String course_name) { this.course_name = course_name; }
    public String getCurrent_complete_per() { return current_complete_per; }
    public void setCurrent_complete_per(String current_complete_per) { this.current_complete_per = current_complete_per; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public String getEnable_evaluation() { return enable_evaluation; }
    public void setEnable_evaluation(String enable_evaluation) { this.enable_evaluation = enable_evaluation; }
    public String getFile_size() { return file_size; }
    public void setFile_size(String file_size) { this.file_size = file_size; }
    public String getInstruction() { return instruction; }
    public void setInstruction(String instruction) { this.instruction = instruction; }
    public String getIsResultPublishRequired() { return isResultPublishRequired; }
    public void setIsResultPublishRequired(String isResultPublishRequired) { this.isResultPublishRequired = isResultPublishRequired; }
    public String getIsShareable() { return isShareable; }
    public void setIsShareable(String isShareable) { this.isShareable = isShareable; }
    /**
     * The text is_completed and the boolean isComplete are separate fields. Setting one leaves the
     * other unchanged, and ModulesUtility.getCompletedMaterials reads only the boolean.
     */
    public String getIs_completed() { return is_completed; }
    public void setIs_completed(String is_completed) { this.is_completed = is_completed; }
    public String getIs_incremented() { return is_incremented; }
    public void setIs_incremented(String is_incremented) { this.is_incremented = is_incremented; }
    public String getIs_incremented_course() { return is_incremented_course; }
    public void setIs_incremented_course(String is_incremented_course) { this.is_incremented_course = is_incremented_course; }
    public String getIs_incremented_module() { return is_incremented_module; }
    public void setIs_incremented_module(String is_incremented_module) { this.is_incremented_module = is_incremented_module; }
    public String getIs_offline_available() { return is_offline_available; }
    public void setIs_offline_available(String is_offline_available) { this.is_offline_available = is_offline_available; }
    public String getIs_result_published() { return is_result_published; }
    public void setIs_result_published(String is_result_published) { this.is_result_published = is_result_published; }
    /**
     * This value alone drives compareTo. Changing it after a list has been sorted leaves that list
     * out of order until it is sorted again.
     */
    public String getLast_updated_time() { return last_updated_time; }
    /**
     * Lexical order matches time order only when every value uses the same zero-padded,
     * fixed-width layout with the largest unit first. A value with a missing leading zero or a
     * different layout sorts by its characters, not by its time.
     */
    public void setLast_updated_time(String last_updated_time) { this.last_updated_time = last_updated_time; }
    public String getLastplayed() { return lastplayed; }
    public void setLastplayed(String lastplayed) { this.lastplayed = lastplayed; }
    public String getLinkOpenOutside() { return linkOpenOutside; }
    public void setLinkOpenOutside(String linkOpenOutside) { this.linkOpenOutside = linkOpenOutside; }
    /**
     * Start and end times are separate text fields; nothing here parses either or checks that the
     * start comes before the end.
     */
    public String getMaterialEndTime() { return materialEndTime; }
    public void setMaterialEndTime(String materialEndTime) { this.materialEndTime = materialEndTime; }
    public String getMaterialStartTime() { return materialStartTime; }
    public void setMaterialStartTime(String materialStartTime) { this.materialStartTime = materialStartTime; }
    public String getMaterial_id() { return material_id; }
    public void setMaterial_id(String material_id) { this.material_id = material_id; }
    public String getMaterial_image() { return material_image; }
    public void setMaterial_image(String material_image) { this.material_image = material_image; }
    public String getMaterial_media_file_type() { return material_media_file_type; }
    public void setMaterial_media_file_type(String material_media_file_type) { this.material_media_file_type = material_media_file_type; }
    public String getMaterial_media_file_url() { return material_media_file_url; }
    public void setMaterial_media_file_url(String material_media_file_url) { this.material_media_file_url = material_media_file_url; }
    public String getMaterial_templete() { return material_templete; }
    public void setMaterial_templete(String material_templete) { this.material_templete = material_templete; }
    public String getMaterial_type() { return material_type; }
    public void setMaterial_type(String material_type) { this.material_type = material_type; }
    /**
     * Both completion percentages are stored as given; nothing here keeps current_complete_per at
     * or below max_complete_per.
     */
    public String getMax_complete_per() { return max_complete_per; }
    public void setMax_complete_per(String max_complete_per) { this.max_complete_per = max_complete_per; }
    public String getMax_result() { return max_result; }
    public void setMax_result(String max_result) { this.max_result = max_result; }
    public String getMessage_on_fail() { return message_on_fail; }
    public void setMessage_on_fail(String message_on_fail) { this.message_on_fail = message_on_fail; }
    public String getMessage_on_pass() { return message_on_pass; }
    public void setMessage_on_pass(String message_on_pass) { this.message_on_pass = message_on_pass; }
    public String getModule_id() { return module_id; }
    public void setModule_id(String module_id) { this.module_id = module_id; }
    public String getNo_of_question() { return no_of_question; }
    public void setNo_of_question(String no_of_question) { this.no_of_question = no_of_question; }
    public String getOpen_link_location() { return open_link_location; }
    public void setOpen_link_location(String open_link_location) { this.open_link_location = open_link_location; }
    public String getPassing_percentage() { return passing_percentage; }
    public void setPassing_percentage(String passing_percentage) { this.passing_percentage = passing_percentage; }
    public String getPlay_audio() { return play_audio; }
    public void setPlay_audio(String play_audio) { this.play_audio = play_audio; }
    public String getPrev_material() { return prev_material; }
    public void setPrev_material(String prev_material) { this.prev_material = prev_material; }
    public String getQuestion_sequence() { return question_sequence; }
    public void setQuestion_sequence(String question_sequence) { this.question_sequence = question_sequence; }
    public String getQuiz_type() { return quiz_type; }
    public void setQuiz_type(String quiz_type) { this.quiz_type = quiz_type; }
    public String getRateNum() { return rateNum; }
    public void setRateNum(String rateNum) { this.rateNum = rateNum; }
    public String getRemainingAttempt() { return remainingAttempt; }
    public void setRemainingAttempt(String remainingAttempt) { this.remainingAttempt = remainingAttempt; }
    public String getResult() { return result; }
    public void setResult(String result) { this.result = result; }
    public String getScormStatusLabel() { return scormStatusLabel; }
    public void setScormStatusLabel(String scormStatusLabel) { this.scormStatusLabel = scormStatusLabel; }
    /**
     * scrom_status and scormStatusLabel are independent; setting one does not change the other.
     */
    public String getScrom_status() { return scrom_status; }
    public void setScrom_status(String scrom_status) { this.scrom_status = scrom_status; }
    public String getScrom_url() { return scrom_url; }
    public void setScrom_url(String scrom_url) { this.scrom_url = scrom_url; }
    /**
     * seen_count and the boolean seen are independent; nothing here updates one from the other.
     */
    public String getSeen_count() { return seen_count; }
    public void setSeen_count(String seen_count) { this.seen_count = seen_count; }
    public String getSegment() { return segment; }
    public void setSegment(String segment) { this.segment = segment; }
    public String getShow_answer() { return show_answer; }
    public void setShow_answer(String show_answer) { this.show_answer = show_answer; }
    public String getShow_certificate() { return show_certificate; }
    public void setShow_certificate(String show_certificate) { this.show_certificate = show_certificate; }
    public String getShow_leaderboard() { return show_leaderboard; }
    public void setShow_leaderboard(String show_leaderboard) { this.show_leaderboard = show_leaderboard; }
    public String getShow_rating() { return show_rating; }
    public void setShow_rating(String show_rating) { this.show_rating = show_rating; }
    public String getShow_score() { return show_score; }
    public void setShow_score(String show_score) { this.show_score = show_score; }
    public String getShow_vertical() { return show_vertical; }
    public void setShow_vertical(String show_vertical) { this.show_vertical = show_vertical; }
    public String getSub_module_id() { return sub_module_id; }
    public void setSub_module_id(String sub_module_id) { this.sub_module_id = sub_module_id; }
    public String getSub_module_name() { return sub_module_name; }
    public void setSub_module_name(String sub_module_name) { this.sub_module_name = sub_module_name; }
    public String getSubmod_img() { return submod_img; }
    public void setSubmod_img(String submod_img) { this.submod_img = submod_img; }
    public String getTest_pattern() { return test_pattern; }
    public void setTest_pattern(String test_pattern) { this.test_pattern = test_pattern; }
    public String getTincan_url() { return tincan_url; }
    public void setTincan_url(String tincan_url) { this.tincan_url = tincan_url; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getTotal_coins() { return total_coins; }
    public void setTotal_coins(String total_coins) { this.total_coins = total_coins; }
    public String getTotal_count() { return total_count; }
    public void setTotal_count(String total_count) { this.total_count = total_count; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public int getCourse_pos() { return course_pos; }
    public void setCourse_pos(int course_pos) { this.course_pos = course_pos; }
    public int getMat_pos() { return mat_pos; }
    public void setMat_pos(int mat_pos) { this.mat_pos = mat_pos; }
    /**
     * Like the other positions it defaults to 0. Nothing here checks it against the size of any
     * list, so an index kept from an earlier list stays as it is.
     */
    public int getSubMaterialPosition() { return subMaterialPosition; }
    public void setSubMaterialPosition(int subMaterialPosition) { this.subMaterialPosition = subMaterialPosition; }
    /**
     * Read by ModulesUtility to count completed materials, and to decide whether a module is
     * complete when the server percentage is not exactly "100".
     */
    public boolean getIsComplete() { return isComplete; }
    /**
     * Changing this does not update is_completed or any module counter; a module reads it again
     * each time its counts are asked for.
     */
    public void setIsComplete(boolean isComplete) { this.isComplete = isComplete; }
    public boolean getIs_accessed() { return is_accessed; }
    public void setIs_accessed(boolean is_accessed) { this.is_accessed = is_accessed; }
    /**
     * Each material holds its own copy of this flag, and ModulesUtility holds another; neither is
     * updated from the other here.
     */
    public boolean getIs_flowing_course() { return is_flowing_course; }
    public void setIs_flowing_course(boolean is_flowing_course) { this.is_flowing_course = is_flowing_course; }
    public boolean isOpen() { return open; }
    public void setOpen(boolean open) { this.open = open; }
    public boolean isPassed() { return passed; }
    public void setPassed(boolean passed) { this.passed = passed; }
    public boolean isSeen() { return seen; }
    public void setSeen(boolean seen) { this.seen = seen; }
    public boolean isShow() { return show; }
    public void setShow(boolean show) { this.show = show; }
    /**
     * Set by callers; nothing here ties it to sub_module_id being non-empty.
     */
    public boolean isSubModule() { return subModule; }
    public void setSubModule(boolean subModule) { this.subModule = subModule; }
    /**
     * May return null; see the field default.
     */
    public CoinsAllocatedModel getCoinsAllocatedModel() { return coinsAllocatedModel; }
    public void setCoinsAllocatedModel(CoinsAllocatedModel coinsAllocatedModel) { this.coinsAllocatedModel = coinsAllocatedModel; }
    /**
     * Returns the stored list itself, so cards a caller adds or changes become part of this
     * material, including when it is serialized.
     */
    public ArrayList<FlashCardUtility> getFlashCardUtilities() { return flashCardUtilities; }
    /**
     * Keeps the given list object; passing null makes getFlashCardUtilities return null.
     */
    public void setFlashCardUtilities(ArrayList<FlashCardUtility> flashCardUtilities) { this.flashCardUtilities = flashCardUtilities; }

    /**
     * Defines the natural order used for sorting. equals is not overridden, so it stays identity:
     * two materials with the same timestamp compare as 0 yet are not equal.
     */
    @Override
    public int compareTo(MeterialUtility other) {
        // String.valueOf turns a null field into the text "null" instead of throwing, so null
        // timestamps still compare. When one string is a prefix of the other, compareTo returns
        // the length difference, so an empty value against a 19-character timestamp returns -19
        // and sorts first. A value starting with a digit against "null" returns a negative number,
        // since '1' (49) is below 'n' (110), so null sorts after every timestamp that starts with
        // a digit.
        return String.valueOf(last_updated_time).compareTo(String.valueOf(other.last_updated_time));
    }
}
