/*
 * Carries a name and a password that Gson maps to the capitalised JSON keys "Name" and "Password";
 * Gson matches keys case-sensitively, so lower-case keys would leave both fields null.
 */
package com.eltatec.oneroomplayer.data.models;

import com.google.gson.annotations.SerializedName;
import com.eltatec.oneroomplayer.common.IRITSerializable;

public class UserDetails implements IRITSerializable {
    private static final String mLogTag = UserDetails.class.getName();

    @SerializedName("Name")
    private String mName;
    @SerializedName("Password")
    private String mPassword;

    public String getName() {
        return mName;
    }

    public void setName(String pName) {
        mName = pName;
    }

    public String getPassword() {
        return mPassword;
    }

    public void setPassword(String pPassword) {
        mPassword = pPassword;
    }
}
