/*
 * Carries one message event: the four identifying strings, the recipient's user id, subject and
 * body, a String map of extra fields and a boxed Long timestamp, each a public nullable field
 * named after its schema key.
 */
package com.dalnevel.avsc;

import androidx.annotation.Keep;

import com.dalnevel.json.JSONObject;

import java.util.Map;

@SuppressWarnings({"WeakerAccess", "unused"})
@Keep
public class SendMessage {
	/*
	{
		"__type" : "string",
		"__api_key" : "string",
		"__user_id" : "string",
		"__session_id" : "string",
		"__receipient_user_id" : "string",
		"__subject" : "string",
		"__content" : "string",
		"__fields" : object,
		"__timestamp" : long
	}
	*/
	public String __type;
	public String __api_key;
	public String __user_id;
	public String __session_id;
	// The field, the getter and the schema key all use this exact name, so renaming one means
	// renaming all three.
	public String __receipient_user_id;
	public String __subject;
	public String __content;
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

	public String get__receipient_user_id() {
		return __receipient_user_id;
	}

	public String get__subject() {
		return __subject;
	}

	public String get__content() {
		return __content;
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
