package com.dalnevel.avsc;

import androidx.annotation.Keep;

import com.dalnevel.json.JSONObject;

import java.util.Map;

/**
 * Item-removed event, with the same shape as AddItem.
 */
@SuppressWarnings({"WeakerAccess", "unused"})
@Keep
public class DeleteItem {
	/*
	{
		"__type" : "string",
		"__api_key" : "string",
		"__user_id" : "string",
		"__session_id" : "string",
		"__item" : Item,
		"__fields" : object,
		"__timestamp" : long
	}
	*/
	public String __type;
	public String __api_key;
	public String __user_id;
	public String __session_id;
	// Holds a single Item, not a list.
	public Item __item;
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

	public Item get__item() {
		return __item;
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
