package com.eltatec.oneroomplayer.common;

import android.content.Context;

/**
 * The app's alert: like WislAlertSansOk's, but with an OK button, so the user can dismiss it.
 */
public class WislAlert {
    private static Context mContext;

    public static void setContext(Context pContext) {
        mContext = pContext;
    }

    /**
     * Uses the context given to setContext.
     */
    public static void ShowAlert(String pMessage, String pHeader) {
        WislAlertSansOk.ShowAlert(mContext, pMessage, pHeader);
    }
}
