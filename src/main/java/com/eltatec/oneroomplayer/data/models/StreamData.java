/*
 * Models one stream as Gson reads it from JSON: text fields for the title, sub-heading,
 * description, status, image and two pairs of start and end times, plus nested venue, partner and
 * camera objects that Gson builds as VenueData, PartnerData and CameraData. The getters and
 * setters hand fields over unchanged.
 */
package com.eltatec.oneroomplayer.data.models;

import com.google.gson.annotations.SerializedName;
import com.eltatec.oneroomplayer.common.IRITSerializable;

public class StreamData implements IRITSerializable {
    private static final String mLogTag = StreamData.class.getName();

    @SerializedName("id")
    private String mId;
    @SerializedName("title")
    private String mTitle;
    @SerializedName("sub_heading")
    private String mSubHead;
    @SerializedName("description")
    private String mDescription;
    @SerializedName("status")
    private String mStatus;
    /**
     * Times arrive as strings in both a plain and a UTC form; nothing here parses them or checks
     * that start comes before end, so callers must parse and compare them themselves.
     */
    @SerializedName("start")
    private String mStart;
    @SerializedName("end")
    private String mEnd;
    @SerializedName("start_utc")
    private String mStartUTC;
    @SerializedName("end_utc")
    private String mEndUTC;
    @SerializedName("image")
    private String mImage;

    @SerializedName("venue")
    private VenueData mVenue;
    /**
     * Null when the "cameras" key is missing and an empty array when the JSON holds an empty list,
     * so callers must handle both cases before indexing into it.
     */
    @SerializedName("cameras")
    private CameraData[] mCameras;
    @SerializedName("partner")
    private PartnerData mPartner;

    public String getId() {
        return mId;
    }

    public void setId(String pId) {
        mId = pId;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String pTitle) {
        mTitle = pTitle;
    }

    public String getSubHead() {
        return mSubHead;
    }

    public void setSubHead(String pSubHead) {
        mSubHead = pSubHead;
    }

    public String getDescription() {
        return mDescription;
    }

    public void setDescription(String pDescription) {
        mDescription = pDescription;
    }

    public String getStatus() {
        return mStatus;
    }

    public void setStatus(String pStatus) {
        mStatus = pStatus;
    }

    public String getStart() {
        return mStart;
    }

    public void setStart(String pStart) {
        mStart = pStart;
    }

    public String getEnd() {
        return mEnd;
    }

    public void setEnd(String pEnd) {
        mEnd = pEnd;
    }

    public String getStartUTC() {
        return mStartUTC;
    }

    public void setStartUTC(String pStartUTC) {
        mStartUTC = pStartUTC;
    }

    public String getEndUTC() {
        return mEndUTC;
    }

    public void setEndUTC(String pEndUTC) {
        mEndUTC = pEndUTC;
    }

    public String getImage() {
        return mImage;
    }

    public void setImage(String pImage) {
        mImage = pImage;
    }

    public VenueData getVenue() {
        return mVenue;
    }

    public void setVenue(VenueData pVenue) {
        mVenue = pVenue;
    }

    /**
     * Returns the stored array itself rather than a copy, so changes to its elements are seen by
     * every holder of this StreamData; the setter likewise keeps the caller's array as given.
     */
    public CameraData[] getCameras() {
        return mCameras;
    }

    public void setCameras(CameraData[] pCameras) {
        mCameras = pCameras;
    }

    public PartnerData getPartner() {
        return mPartner;
    }

    public void setPartner(PartnerData pPartner) {
        mPartner = pPartner;
    }
}
