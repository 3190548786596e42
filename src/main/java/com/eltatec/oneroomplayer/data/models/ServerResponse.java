/*
 * Represents a server reply in two layers: Gson fills the annotated fields from the JSON keys,
 * while Gson skips the transient fields, which get values only through their setters.
 */
package com.eltatec.oneroomplayer.data.models;

import com.google.gson.annotations.SerializedName;
import com.eltatec.oneroomplayer.common.IRITSerializable;
import com.eltatec.oneroomplayer.data.connections.DataConnector;

public class ServerResponse implements IRITSerializable {
    private static final String mLogTag = ServerResponse.class.getName();

    /**
     * A primitive, so a reply lacking "error" yields 0, which cannot be told apart from an
     * explicit 0.
     */
    @SerializedName("error")
    private int mErrorCode;
    @SerializedName("error_msg")
    private String mErroMessage;
    @SerializedName("object")
    private String mObject;
    @SerializedName("action")
    private String mAction;

    /**
     * Stays false when the "poll" key is absent, since a boolean field keeps its default.
     */
    @SerializedName("poll")
    private boolean mPoll;

    // Stream details carried in the "data" key of the response.
    @SerializedName("data")
    private StreamData mStream;

    /**
     * Being transient, these four fields are neither read from nor written to JSON by Gson. They
     * stay null or 0 until their setters are called. They are separate from the JSON fields with
     * similar meanings, such as mErrorCode and mStream.
     */
    private transient String mError;
    private transient int mSuccess;
    private transient Object mData;
    private transient DataConnector.ResponseType mType;

    public DataConnector.ResponseType getType() {
        return mType;
    }

    public void setType(DataConnector.ResponseType pType) {
        mType = pType;
    }

    public String getError() {
        return mError;
    }

    public void setError(String pError) {
        mError = pError;
    }

    public Object getData() {
        return mData;
    }

    public void setData(Object pData) {
        mData = pData;
    }

    public int getSuccess() {
        return mSuccess;
    }

    public void setSuccess(int pSuccess) {
        mSuccess = pSuccess;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public void setErrorCode(int pErrorCode) {
        mErrorCode = pErrorCode;
    }

    public String getErroMessage() {
        return mErroMessage;
    }

    public void setErroMessage(String pErroMessage) {
        mErroMessage = pErroMessage;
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

    public StreamData getStream() {
        return mStream;
    }

    public void setStream(StreamData pStream) {
        mStream = pStream;
    }

    public boolean isPoll() {
        return mPoll;
    }

    public void setPoll(boolean pPoll) {
        mPoll = pPoll;
    }
}
