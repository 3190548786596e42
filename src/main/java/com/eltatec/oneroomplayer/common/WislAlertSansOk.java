/*
 * Shows simple alert dialogs, either with a caller-supplied context and a dismiss button or with a
 * static context stored earlier by setContext.
 */
package com.eltatec.oneroomplayer.common;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class WislAlertSansOk {

    private static Context mContext ;

    public static void setContext(Context pContext) {
        mContext = pContext;
    }

    public static void ShowAlert(final Context pContext, String pMessage, String pHeader) {

        new AlertDialog.Builder(pContext)
                .setTitle( pHeader )
                .setMessage( pMessage )
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    // The listener is empty; tapping the button simply closes the dialog.
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .show();
    }

    /**
     * setContext must have run first. The dialog has no buttons and is not cancelable, so Back
     * does not close it.
     */
    public static void ShowAlert(String pMessage, String pHeader) {

        new AlertDialog.Builder(mContext)
                .setTitle( pHeader )
                .setMessage(pMessage)
                .setCancelable(false)
                .show();
    }

}
