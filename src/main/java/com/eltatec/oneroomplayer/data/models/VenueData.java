/*
 * Holds a venue record as Gson reads it from JSON, with each field bound to the snake_case key in
 * its @SerializedName, and offers a getter and setter per field that read or replace the value
 * without checks. Apart from the two coordinates, every field is a String, including the ids,
 * timestamps, duration and download access, so callers parse those values themselves. A missing
 * key leaves the matching String null.
 */
package com.eltatec.oneroomplayer.data.models;

import com.google.gson.annotations.SerializedName;
import com.eltatec.oneroomplayer.common.IRITSerializable;

public class VenueData implements IRITSerializable {
    private static final String mLogTag = VenueData.class.getName();

    /**
     * The user id, the CRM id and the venue's own id all stay strings, so comparisons between them
     * are text comparisons: "07" and "7" differ.
     */
    @SerializedName("user_id")
    private String mUserId;
    @SerializedName("event_code")
    private String mEventCode;
    @SerializedName("name")
    private String mName;
    @SerializedName("contact_name")
    private String mContactName;
    @SerializedName("phone")
    private String mPhone;
    @SerializedName("login_email")
    private String mLoginEmail;
    @SerializedName("email")
    private String mEmail;
    @SerializedName("website")
    private String mWebsite;
    /**
     * Latitude and longitude are primitive doubles, so an absent key leaves 0.0, and a venue
     * placed at 0.0, 0.0 cannot be told apart from one sent without coordinates.
     */
    @SerializedName("address_lat")
    private double mLatitude;
    @SerializedName("address_long")
    private double mLongitude;
    @SerializedName("zip")
    private String mZip;
    @SerializedName("country")
    private String mCountry;
    /**
     * The timezone id is kept as text and is not turned into a time-zone object, so an unknown id
     * only surfaces when a caller tries to use it.
     */
    @SerializedName("timezone_id")
    private String mTimezone;
    @SerializedName("logo")
    private String mLogo;
    @SerializedName("type")
    private String mType;
    /**
     * Kept as a String rather than a boolean, so callers compare its text instead of testing it.
     */
    @SerializedName("download_access")
    private String mAccess;
    /**
     * The duration is text, so its unit and format are whatever the JSON holds, and no arithmetic
     * is possible until a caller parses it.
     */
    @SerializedName("event_duration")
    private String mDuration;
    @SerializedName("thirdparty_url")
    private String mThirdpartyUrl;
    @SerializedName("status")
    private String mStatus;
    /**
     * Created and updated timestamps stay as unparsed strings, so sorting venues by them sorts
     * text, which matches time order only when every value uses the same fixed-width format.
     */
    @SerializedName("created")
    private String mCreated;
    @SerializedName("updated")
    private String mUpdated;
    @SerializedName("crm_id")
    private String mCrm;
    @SerializedName("id")
    private String mId;
    /**
     * "logo" and "logo_full" are independent strings, and setting one never changes the other.
     */
    @SerializedName("logo_full")
    private String mFullLogo;
    @SerializedName("address")
    private String mAddress;


    public String getUserId() {
        return mUserId;
    }

    public void setUserId(String pUserId) {
        mUserId = pUserId;
    }

    public String getEventCode() {
        return mEventCode;
    }

    public void setEventCode(String pEventCode) {
        mEventCode = pEventCode;
    }

    public String getName() {
        return mName;
    }

    public void setName(String pName) {
        mName = pName;
    }

    public String getContactName() {
        return mContactName;
    }

    public void setContactName(String pContactName) {
        mContactName = pContactName;
    }

    public String getPhone() {
        return mPhone;
    }

    public void setPhone(String pPhone) {
        mPhone = pPhone;
    }

    public String getLoginEmail() {
        return mLoginEmail;
    }

    public void setLoginEmail(String pLoginEmail) {
        mLoginEmail = pLoginEmail;
    }

    public String getEmail() {
        return mEmail;
    }

    public void setEmail(String pEmail) {
        mEmail = pEmail;
    }

    public String getWebsite() {
        return mWebsite;
    }

    public void setWebsite(String pWebsite) {
        mWebsite = pWebsite;
    }

    public double getLatitude() {
        return mLatitude;
    }

    /**
     * The setters store any double, with no check that the latitude lies within -90 to 90 or the
     * longitude within -180 to 180.
     */
    public void setLatitude(double pLatitude) {
        mLatitude = pLatitude;
    }

    public double getLongitude() {
        return mLongitude;
    }

    public void setLongitude(double pLongitude) {
        mLongitude = pLongitude;
    }

    public String getZip() {
        return mZip;
    }

    public void setZip(String pZip) {
        mZip = pZip;
    }

    public String getCountry() {
        return mCountry;
    }

    public void setCountry(String pCountry) {
        mCountry = pCountry;
    }

    public String getTimezone() {
        return mTimezone;
    }

    public void setTimezone(String pTimezone) {
        mTimezone = pTimezone;
    }

    public String getLogo() {
        return mLogo;
    }

    public void setLogo(String pLogo) {
        mLogo = pLogo;
    }

    public String getType() {
        return mType;
    }

    public void setType(String pType) {
        mType = pType;
    }

    public String getAccess() {
        return mAccess;
    }

    public void setAccess(String pAccess) {
        mAccess = pAccess;
    }

    public String getDuration() {
        return mDuration;
    }

    public void setDuration(String pDuration) {
        mDuration = pDuration;
    }

    public String getThirdpartyUrl() {
        return mThirdpartyUrl;
    }

    public void setThirdpartyUrl(String pThirdpartyUrl) {
        mThirdpartyUrl = pThirdpartyUrl;
    }

    public String getStatus() {
        return mStatus;
    }

    public void setStatus(String pStatus) {
        mStatus = pStatus;
    }

    public String getCreated() {
        return mCreated;
    }

    public void setCreated(String pCreated) {
        mCreated = pCreated;
    }

    public String getUpdated() {
        return mUpdated;
    }

    public void setUpdated(String pUpdated) {
        mUpdated = pUpdated;
    }

    public String getCrm() {
        return mCrm;
    }

    public void setCrm(String pCrm) {
        mCrm = pCrm;
    }

    public String getId() {
        return mId;
    }

    public void setId(String pId) {
        mId = pId;
    }

    public String getFullLogo() {
        return mFullLogo;
    }

    public void setFullLogo(String pFullLogo) {
        mFullLogo = pFullLogo;
    }

    public String getAddress() {
        return mAddress;
    }

    public void setAddress(String pAddress) {
        mAddress = pAddress;
    }
}
