/*
 * Receives a version-check reply through Gson: an error code and message, object and action
 * strings, a boolean saying whether an update is offered, and the update URL.
 */
package com.eltatec.oneroomplayer.data.models;

import com.google.gson.annotations.SerializedName;
import com.eltatec.oneroomplayer.common.IRITSerializable;

public class VersionData implements IRITSerializable {
    private static final String mLogTag = VersionData.class.getName();

    @SerializedName("error")
    private int mError;
    @SerializedName("error_msg")
    private String mErrorMsg;
    @SerializedName("object")
    private String mObject;
    @SerializedName("action")
    private String mAction;

    /**
     * Defaults to false when the "update" key is absent, so a reply without it reads as no update
     * available.
     */
    @SerializedName("update")
    private boolean mUpdate;
    /**
     * Only a string, and nothing checks that it is set when mUpdate is true, so callers should
     * test it for null before using it.
     */
    @SerializedName("update_url")
    private String mUpdateUrl;

    public boolean isUpdate() {
        return mUpdate;
    }

    public void setUpdate(boolean pUpdate) {
        mUpdate = pUpdate;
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

    public String getObject() {
        return mObject;
    }

    public void setObject(String pObject) {
        mObject = pObject;
    }

    public String getAction() {
        return mAction;
    }

    public void setAction(String pAction) {
        mAction = pAction;
    }

    public String getUpdateUrl() {
        return mUpdateUrl;
    }

    public void setUpdateUrl(String pUpdateUrl) {
        mUpdateUrl = pUpdateUrl;
    }
}
