/*
 * A Parcelable holder for one capsule page, so a list of pages can travel as an intent extra, as
 * CapsuleActivity does with "capsuleList". All four strings start empty. A page made with the
 * no-argument constructor and never filled therefore has an empty id, type, title and content.
 */
package com.torridor.newcode.capsule.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One page of a capsule, prepared from one material: its id, type and title, and its content (the cached quiz or
 * content-in-shorts JSON, or the video URL).
 */
public class Capsule implements Parcelable {
    private String material_id = "", material_type = "", title = "", content = "";

    public Capsule() {
    }

    /**
     * Reads in the same order writeToParcel writes: id, type, title, content. Changing only one of
     * the two orders swaps field values after a round trip.
     */
    protected Capsule(Parcel in) {
        material_id = in.readString();
        material_type = in.readString();
        title = in.readString();
        content = in.readString();
    }

    /**
     * The platform looks up this static CREATOR to rebuild single Capsule objects and arrays of
     * them from a Parcel.
     */
    public static final Creator<Capsule> CREATOR = new Creator<Capsule>() {
        @Override
        public Capsule createFromParcel(Parcel in) { return new Capsule(in); }

        @Override
        public Capsule[] newArray(int size) { return new Capsule[size]; }
    };

    public String getMaterial_id() { return material_id; }
    public void setMaterial_id(String material_id) { this.material_id = material_id; }
    public String getMaterial_type() { return material_type; }
    public void setMaterial_type(String material_type) { this.material_type = material_type; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(material_id);
        dest.writeString(material_type);
        dest.writeString(title);
        dest.writeString(content);
    }
}
