/*
 * Stand-in for the Splunk Mint crash-reporting SDK, which is not served here: it starts no
 * session and sends nothing.
 */
package com.splunk.mint;

import android.content.Context;

public class Mint {

    public static void initAndStartSession(Context pContext, String pApiKey) {
    }
}
