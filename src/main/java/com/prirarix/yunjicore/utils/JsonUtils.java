/*
 * Turns the text of a flat JSON object into a HashMap keyed by its top-level names, with values
 * read either as ints or as strings. parseIntMap throws JSONException when the text is malformed
 * or a value cannot be converted by getInt. parseStringMap catches every exception and returns
 * whatever it had collected so far, possibly an empty map.
 */
package com.prirarix.yunjicore.utils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {

    public static Map<String, Integer> parseIntMap(String json)
    		throws JSONException {
    	JSONObject jsonObj = new JSONObject(json);
    	
    	Map<String, Integer> map = new HashMap<String, Integer>();
    	Iterator<String> iter = jsonObj.keys(); 
    	while (iter.hasNext()) { 
    	  String key = iter.next(); 
    	  map.put(key, jsonObj.getInt(key));
    	}
    	
    	return map;
    }

    public static Map<String, String> parseStringMap(String json) {
        Map<String, String> map = new HashMap<String, String>();
        try {
            JSONObject jsonObj = new JSONObject(json);

            Iterator<String> iter = jsonObj.keys();
            while (iter.hasNext()) {
                String key = iter.next();
                map.put(key, jsonObj.optString(key));
            }
        } catch (Exception e) {
            e.printStackTrace();

        }

        return map;
    }

}
