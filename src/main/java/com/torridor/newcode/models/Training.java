/*
 * Describes one training batch: names, dates, duration, program ids, the participant's status,
 * pre/during/post segment flags with their labels, plus a list of meetings and a list of daily
 * attendance. Every scalar is a String starting as "". Both lists start empty, and the setters
 * replace them by reference. Being Serializable, and with its list element types also
 * Serializable, a whole Training can be passed in a Bundle.
 */
package com.torridor.newcode.models;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A TMS training (batch) with its meetings and the user's attendance; pre/during/post "Yes" when
 * that segment exists.
 */
public class Training implements Serializable {
    /**
     * start_date_time, end_date_time and duration are kept as unparsed text. pre, during and post
     * are flag strings, and pre_label, during_label and post_label give the text shown for each
     * segment.
     */
    private String batch_name = "", duration = "", during = "", end_date_time = "", ind_id = "",
            ind_programe_name = "", ind_user_id = "", participant_status = "", post = "", pre = "", program_desc = "",
            start_date_time = "", tms_program_id = "", training_name = "", pre_label = "", during_label = "",
            post_label = "";
    /**
     * Starts empty, so a training without meetings yields an empty list rather than null.
     */
    private ArrayList<meeting_details> meetingDetailsArrayList = new ArrayList<>();
    /**
     * One entry per attended or missed day. It starts empty, like the meetings list.
     */
    private ArrayList<participant_attendance> participantAttendanceArrayList = new ArrayList<>();

    public String getBatch_name() { return batch_name; }
    public void setBatch_name(String batch_name) { this.batch_name = batch_name; }
    public String getDuration() { return duration; }
    public void setDuration(String duration) { this.duration = duration; }
    /**
     * during is "Yes" when the training has a during segment. The same convention holds for pre
     * and post.
     */
    public String getDuring() { return during; }
    public void setDuring(String during) { this.during = during; }
    public String getEnd_date_time() { return end_date_time; }
    public void setEnd_date_time(String end_date_time) { this.end_date_time = end_date_time; }
    public String getInd_id() { return ind_id; }
    public void setInd_id(String ind_id) { this.ind_id = ind_id; }
    public String getInd_programe_name() { return ind_programe_name; }
    public void setInd_programe_name(String ind_programe_name) { this.ind_programe_name = ind_programe_name; }
    public String getInd_user_id() { return ind_user_id; }
    public void setInd_user_id(String ind_user_id) { this.ind_user_id = ind_user_id; }
    public String getParticipant_status() { return participant_status; }
    public void setParticipant_status(String participant_status) { this.participant_status = participant_status; }
    public String getPost() { return post; }
    public void setPost(String post) { this.post = post; }
    public String getPre() { return pre; }
    public void setPre(String pre) { this.pre = pre; }
    public String getProgram_desc() { return program_desc; }
    public void setProgram_desc(String program_desc) { this.program_desc = program_desc; }
    public String getStart_date_time() { return start_date_time; }
    public void setStart_date_time(String start_date_time) { this.start_date_time = start_date_time; }
    public String getTms_program_id() { return tms_program_id; }
    public void setTms_program_id(String tms_program_id) { this.tms_program_id = tms_program_id; }
    public String getTraining_name() { return training_name; }
    public void setTraining_name(String training_name) { this.training_name = training_name; }
    /**
     * Each label pairs with the flag of the same segment: pre_label goes with pre, during_label
     * with during, post_label with post.
     */
    public String getPre_label() { return pre_label; }
    public void setPre_label(String pre_label) { this.pre_label = pre_label; }
    public String getDuring_label() { return during_label; }
    public void setDuring_label(String during_label) { this.during_label = during_label; }
    public String getPost_label() { return post_label; }
    public void setPost_label(String post_label) { this.post_label = post_label; }
    public ArrayList<meeting_details> getMeetingDetailsArrayList() { return meetingDetailsArrayList; }
    public void setMeetingDetailsArrayList(ArrayList<meeting_details> meetingDetailsArrayList) { this.meetingDetailsArrayList = meetingDetailsArrayList; }
    public ArrayList<participant_attendance> getParticipantAttendanceArrayList() { return participantAttendanceArrayList; }
    public void setParticipantAttendanceArrayList(ArrayList<participant_attendance> participantAttendanceArrayList) { this.participantAttendanceArrayList = participantAttendanceArrayList; }
}
