/*
 * Keeps app-wide state in one singleton: images, location, the main activity, stream data, the
 * multi-lock flag and the logged-in user. The connector and the context are static and set by
 * initData, which creates the DataConnector once and reloads the saved user from the default
 * shared preferences. setUser writes the user back there as JSON through that context, so initData
 * must run before setUser. getDeviceId gives a random identifier that persists across launches.
 */
package com.eltatec.oneroomplayer.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.location.Location;
import android.preference.PreferenceManager;

import com.eltatec.oneroomplayer.data.connections.DataConnector;
import com.eltatec.oneroomplayer.data.connections.IConnector;
import com.eltatec.oneroomplayer.data.models.StreamData;
import com.eltatec.oneroomplayer.data.models.UserDetails;
import com.google.gson.Gson;

import java.util.UUID;

/**
 * Contains all the necessary settings, that are required to be used throughout the entire application.
 * NB: Only fields that are 100% necessary to be kept across instances of Activities/Views should be
 * put in here!
 */
public class Settings {
    protected Bitmap mOfferImage;
    protected Location mCurrentLocation;
    protected UserDetails mUser;
    /**
     * BaseActivity.hideLockScreen reads this flag; while it is true, the lock screen stays up
     * across screen changes.
     */
    protected boolean mIsMultiLock = false;
    protected BaseActivity mMainActivity;
    /**
     * Created only once, by initData; until then getConnector returns null.
     */
    protected static IConnector mConnector;
    /**
     * Replaced on every initData call and used by setUser to reach shared preferences.
     */
    protected static Context mCurrentContext;
    protected Bitmap mVenueImage;

    public final static String KEY_CURRENT_USER = "CURRENT_USER";

    protected Bitmap mDefPanelImage;
    protected Bitmap mDefNailImage;

    protected StreamData mStream;

    // Local singleton instance of Settings
    protected static Settings ourInstance = new Settings();
    //Ensure that the Settings class instancing is only done through the getInstance method
    private Settings() {}
    public static Settings getInstance() {
        return ourInstance;
    }


    // Unique device ID
    private static String mUniqueID = null;
    private static final String PREF_UNIQUE_ID = "PREF_UNIQUE_ID";

    /**
     * Synchronized so concurrent first calls create only one id. The value is cached in mUniqueID,
     * otherwise read from a private preferences file named PREF_UNIQUE_ID; only when that holds
     * none is a random UUID generated and saved with apply, which writes in the background.
     */
    public synchronized static String getDeviceId(Context context) {
        if (mUniqueID == null) {
            SharedPreferences sharedPrefs = context.getSharedPreferences(
                    PREF_UNIQUE_ID, Context.MODE_PRIVATE);
            mUniqueID = sharedPrefs.getString(PREF_UNIQUE_ID, null);
            if (mUniqueID == null) {
                mUniqueID = UUID.randomUUID().toString();
                SharedPreferences.Editor editor = sharedPrefs.edit();
                editor.putString(PREF_UNIQUE_ID, mUniqueID);
                editor.apply();
            }
        }
        return mUniqueID;
    }

    public static IConnector getConnector() {
        return mConnector;
    }

    /**
     * Calling this again with another context keeps the existing connector but swaps the stored
     * context.
     */
    public static void initData(Context pContext){
        //will initialize only once our connector
        if (mConnector == null){
            mConnector = new DataConnector(pContext);
        }
        mCurrentContext = pContext;

        String json = PreferenceManager.getDefaultSharedPreferences(mCurrentContext).getString(KEY_CURRENT_USER, null);
        // A missing key leaves mUser unchanged; otherwise the stored string is parsed into
        // UserDetails with the shared Gson tool.
        if (json != null)
            getInstance().mUser = RITJsonHelper.generateObjectFromJson(json, UserDetails.class);
    }

    public BaseActivity getActivity() {
        return mMainActivity;
    }

    public void setActivity(BaseActivity mMainActivity) {
        this.mMainActivity = mMainActivity;
    }

    public Bitmap getOfferImage() {
        return mOfferImage;
    }

    public void setOfferImage(Bitmap mOfferImage) {
        this.mOfferImage = mOfferImage;
    }

    public Location getCurrentLocation() {
        return mCurrentLocation;
    }

    public void setCurrentLocation(Location mCurrentLocation) {
        this.mCurrentLocation = mCurrentLocation;
    }

    public UserDetails getUser() {
        return mUser;
    }

    /**
     * Passing null stores null, which SharedPreferences treats as removing the key, so the next
     * initData loads no user. commit writes synchronously on the calling thread.
     */
    public void setUser(UserDetails pUser) {
        this.mUser = pUser;
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(mCurrentContext);
        String json = null;
        if (pUser != null)
            json = new Gson().toJson(pUser);

        sharedPref.edit().putString(KEY_CURRENT_USER, json).commit();
    }

    public boolean isMultiLock() {
        return mIsMultiLock;
    }

    public void setMultilock(boolean mIsMultilock) {
        this.mIsMultiLock = mIsMultilock;
    }

    public Bitmap getVenueImage() {
        return mVenueImage;
    }

    public void setVenueImage(Bitmap mVenueImage) {
        this.mVenueImage = mVenueImage;
    }

    public StreamData getStream() {
        return mStream;
    }

    public void setStream(StreamData mStream) {
        this.mStream = mStream;
    }

    public Bitmap getDefPanelImage() {
        return mDefPanelImage;
    }

    public void setDefPanelImage(Bitmap mDefPanelImage) {
        this.mDefPanelImage = mDefPanelImage;
    }

    public Bitmap getDefNailImage() {
        return mDefNailImage;
    }

    public void setDefNailImage(Bitmap mDefNailImage) {
        this.mDefNailImage = mDefNailImage;
    }
}
