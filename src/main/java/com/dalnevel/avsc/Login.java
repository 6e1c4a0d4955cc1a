/*
 * Carries one login event: the four identifying strings, a login status string, a String map of
 * extra fields and a boxed Long timestamp, each a public nullable field named after its schema
 * key.
 */
package com.dalnevel.avsc;

import androidx.annotation.Keep;

import com.dalnevel.json.JSONObject;

import java.util.Map;

@SuppressWarnings({"WeakerAccess", "unused"})
@Keep
public class Login {
	/*
	{
		"__type" : "string",
		"__api_key" : "string",
		"__user_id" : "string",
		"__session_id" : "string",
		"__login_status" : "string",
		"__fields" : object,
		"__timestamp" : long
	}
	*/
	public String __type;
	public String __api_key;
	public String __user_id;
	public String __session_id;
	// Free-form String; nothing here limits it to a fixed set of status values.
	public String __login_status;
	public Map<String, String> __fields;
	public Long __timestamp;

	public static Builder newBuilder() { return new Builder(); }

	public String get__type() {
		return __type;
	}

	public String get__api_key() {
		return __api_key;
	}

	public String get__user_id() {
		return __user_id;
	}

	public String get__session_id() {
		return __session_id;
	}

	public String get__login_status() {
		return __login_status;
	}

	public Map<String, String> get__fields() {
		return __fields;
	}

	public Long get__timestamp() {
		return __timestamp;
	}

	@Override
	public String toString() {
		return new JSONObject(this).toString();
	}

	public static class Builder {

	}

}
