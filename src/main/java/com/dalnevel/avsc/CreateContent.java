/*
 * Carries one content-creation event: the four identifying strings every event class here shares,
 * a contact email and phone, a subject and body text, a free-form string map and a timestamp, each
 * in a public nullable field named after its schema key.
 */
package com.dalnevel.avsc;

import androidx.annotation.Keep;

import com.dalnevel.json.JSONObject;

import java.util.Map;

@SuppressWarnings({"WeakerAccess", "unused"})
@Keep
public class CreateContent {
	/*
	{
		"__type" : "string",
		"__api_key" : "string",
		"__user_id" : "string",
		"__session_id" : "string",
		"__contact_email" : "string",
		"__contact_phone" : "string",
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
	public String __contact_email;
	public String __contact_phone;
	public String __subject;
	public String __content;
	// Holds String values only, even though the schema calls the key an object; a null map and an
	// empty one are both allowed.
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

	public String get__contact_email() {
		return __contact_email;
	}

	public String get__contact_phone() {
		return __contact_phone;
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
