/*
 * Reads fields from org.json objects without throwing: a null object, a missing key or an
 * unconvertible value gives "", 0 or an empty JSONArray, and the JSONException is only printed.
 */
package com.prirarix.obleto.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParseJsonHelper {

	public String getString(JSONObject obj, String key) {
		String value = "";

		if (obj == null) {
			return value;
		}

		if (StringUtils.isEmpty(obj.toString())) {
			return value;
		}

		try {
			value = obj.getString(key);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return value;
	}

	public int getInt(JSONObject obj, String key) {
		int value = 0;
		if (obj == null) {
			return value;
		}

		if (StringUtils.isEmpty(obj.toString())) {
			return value;
		}

		try {
			// org.json converts a numeric string such as "12" to 12 here.
			value = obj.getInt(key);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return value;
	}

	public JSONArray getJsonArray(JSONObject json, String key) {

		JSONArray array = null;

		if(json==null||StringUtils.isEmpty(json.toString())){
			// An empty array rather than null, so callers can loop over the result directly.
			return new JSONArray();
		}

		try {

			array = json.getJSONArray(key);

		} catch (JSONException e) {
			e.printStackTrace();
			array = new JSONArray();
		}

		return array;
	}

}
