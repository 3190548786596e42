/*
 * Holds a partner's name, logo, link and website as Gson reads them from JSON under the keys given
 * in @SerializedName; the accessors only read and replace those strings.
 */
package com.eltatec.oneroomplayer.data.models;

import com.google.gson.annotations.SerializedName;
import com.eltatec.oneroomplayer.common.IRITSerializable;

public class PartnerData implements IRITSerializable {
    private static final String mLogTag = PartnerData.class.getName();

    @SerializedName("name")
    private String mName;
    /**
     * Logo, link and website stay as unparsed strings and are null when the matching key is
     * missing from the JSON.
     */
    @SerializedName("logo")
    private String mLogo;
    @SerializedName("link")
    private String mLink;
    @SerializedName("website")
    private String mWebsite;

    public String getName() {
        return mName;
    }

    public void setName(String pName) {
        mName = pName;
    }

    public String getWebsite() {
        return mWebsite;
    }

    public void setWebsite(String pWebsite) {
        mWebsite = pWebsite;
    }

    public String getLogo() {
        return mLogo;
    }

    public void setLogo(String pLogo) {
        mLogo = pLogo;
    }

    public String getLink() {
        return mLink;
    }

    public void setLink(String pLink) {
        mLink = pLink;
    }
}
