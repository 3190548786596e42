/*
 * Maps one camera entry from JSON onto plain fields through Gson, each field bound to the key in
 * its @SerializedName, and gives every field a getter and setter that read or replace it with no
 * checks. Besides the title, type and audio values, it carries an error code with a message, a
 * status string and four separate URL strings, so a caller chooses the URL that suits its player.
 */
package com.eltatec.oneroomplayer.data.models;

import com.google.gson.annotations.SerializedName;
import com.eltatec.oneroomplayer.common.IRITSerializable;

public class CameraData implements IRITSerializable {
    private static final String mLogTag = CameraData.class.getName();

    @SerializedName("id")
    private String mId;
    @SerializedName("title")
    private String mTitle;
    @SerializedName("type")
    private String mType;
    @SerializedName("audio")
    private String mAudio;
    /**
     * Declared as a primitive int, so a JSON object without an "error" key leaves it at 0, and a
     * caller cannot tell a missing code from an explicit 0.
     */
    @SerializedName("error")
    private int mError;
    @SerializedName("error_msg")
    private String mErrorMsg;

    @SerializedName("status")
    private String mStatus;
    /**
     * All four URL fields are kept as raw strings that nothing here parses or checks, and each is
     * null when its key is absent from the JSON.
     */
    @SerializedName("thumbnail_url")
    private String mNailUrl;
    @SerializedName("stream_url")
    private String mStreamUrl;
    @SerializedName("web_stream_url")
    private String mWebUrl;
    @SerializedName("http_android_stream_url")
    private String mAndroidUrl;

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

    public String getType() {
        return mType;
    }

    public void setType(String pType) {
        mType = pType;
    }

    public String getAudio() {
        return mAudio;
    }

    public void setAudio(String pAudio) {
        mAudio = pAudio;
    }

    public int getError() {
        return mError;
    }

    public void setError(int pError) {
        mError = pError;
    }

    public String getErrorMsg() {
        return mErrorMsg;
    }

    public void setErrorMsg(String pErrorMsg) {
        mErrorMsg = pErrorMsg;
    }

    public String getStatus() {
        return mStatus;
    }

    public void setStatus(String pStatus) {
        mStatus = pStatus;
    }

    public String getNailUrl() {
        return mNailUrl;
    }

    public void setNailUrl(String pNailUrl) {
        mNailUrl = pNailUrl;
    }

    public String getStreamUrl() {
        return mStreamUrl;
    }

    public void setStreamUrl(String pStreamUrl) {
        mStreamUrl = pStreamUrl;
    }

    public String getWebUrl() {
        return mWebUrl;
    }

    public void setWebUrl(String pWebUrl) {
        mWebUrl = pWebUrl;
    }

    public String getAndroidUrl() {
        return mAndroidUrl;
    }

    public void setAndroidUrl(String pAndroidUrl) {
        mAndroidUrl = pAndroidUrl;
    }
}
