package com.eltatec.oneroomplayer.common;

import android.text.format.DateFormat;

import java.util.GregorianCalendar;

/**
 * Contains various public methods which are common across many of the app components.
 */
public class Helper {

    /** Formats date as a quoted string. */
    public static String getDateStr(GregorianCalendar pDate) {

        // The quote marks are part of the result, and the seconds are always "00".
        CharSequence date = DateFormat.format("\"dd/MM/yyyy HH:mm:00\"", pDate);
        return date.toString();
    }
}
