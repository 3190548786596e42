/*
 * Converts between objects and JSON through one lazily built Gson instance that skips static and
 * transient fields and writes dates as yyyy-MM-dd. Serialising goes object, Gson tree, string,
 * percent encoding, then an org.json JSONObject or JSONArray; parsing goes straight from a string
 * through Gson. reset drops the Gson instance, so the next call rebuilds it together with the
 * encoding table.
 */
package com.eltatec.oneroomplayer.common;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class helps generate JSON code out of objects and viceversa
 */
public class RITJsonHelper {
    private static Gson mGsonTool = null;

    /**
     * This also rebuilds Percent_Encoding_Char, which percentEncoding reads, so the table exists
     * once any generate method has run.
     */
    private static Gson getGsonTool(){
        // Add encoding of reserved char - '
        Percent_Encoding_Char = new HashMap<String, String>();
        Percent_Encoding_Char.put("'", "%27");

        GsonBuilder builder = new GsonBuilder();
        builder.excludeFieldsWithModifiers(Modifier.STATIC, Modifier.TRANSIENT);
        builder.setDateFormat("yyyy-MM-dd");
        return builder.create();
    }

    public static void reset(){
        mGsonTool = null;
    }

    public static JSONArray generateJsonArray(IRITSerializable pObject) {
        if (mGsonTool == null) {mGsonTool = getGsonTool();}

        // getAsJsonArray throws if pObject does not serialise to a JSON array, for example when it
        // is a plain object.
        JsonArray jsonObj = mGsonTool.toJsonTree(pObject).getAsJsonArray();

        JSONArray myJSON = null;
        try {
            // Encoding runs on the whole serialised text, so a value such as O'Brien becomes
            // O%27Brien in the result; on a JSONException the stack trace is printed and null is
            // returned.
            String encodedString = percentEncoding(jsonObj.toString());
            myJSON = new JSONArray(encodedString);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return myJSON;
    }

    public static JSONObject generateJsonObject(IRITSerializable pObject) {
        if (mGsonTool == null){ mGsonTool = getGsonTool();}

        JsonObject jsonObj = mGsonTool.toJsonTree(pObject).getAsJsonObject();

        JSONObject myJSON = null;

        try {
            String encodedString = percentEncoding(jsonObj.toString());
            myJSON = new JSONObject(encodedString);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        catch (Exception ex){
            // Any other exception from the encoding or parsing step is also caught, so this method
            // returns null instead of throwing.
            ex.printStackTrace();
        }
        return myJSON;
    }

    public static <T extends IRITSerializable> T generateObjectFromJson(String pData, Class<T> pType) {
        if (mGsonTool == null){mGsonTool = getGsonTool();}
        T outputData = mGsonTool.fromJson(pData, pType);
        return outputData;
    }

    /**
     * Same as generateObjectFromJson without the IRITSerializable bound, for types that do not
     * implement the marker.
     */
    public static <T> T generateObjectFromJsonUn(String pData, Class<T> pType) {
        if (mGsonTool == null){mGsonTool = getGsonTool();}
        T outputData = mGsonTool.fromJson(pData, pType);
        return outputData;
    }

    // Special char support in data in payload of JSON
    private static Map<String, String> Percent_Encoding_Char;
    public static String percentEncoding(String pValue){
        Set<String> keys = Percent_Encoding_Char.keySet();
        for (String key : keys){
            // replaceAll treats the key as a regular expression; the apostrophe has no special
            // meaning there, so it matches literally.
            pValue = pValue.replaceAll(key, Percent_Encoding_Char.get(key));
        }
        return pValue;
    }
}
