/*
 * Carries one review-submission event: the four identifying strings, the review content and title,
 * the reviewed item's id, a separate reviewer user id, a submission status, a String map of extra
 * fields and a boxed Long timestamp.
 */
package com.dalnevel.avsc;

import androidx.annotation.Keep;

import com.dalnevel.json.JSONObject;

import java.util.Map;

@SuppressWarnings({"WeakerAccess", "unused"})
@Keep
public class SubmitReview {
	/*
	{
		"__type" : "string",
		"__api_key" : "string",
		"__user_id" : "string",
		"__session_id" : "string",
		"__content" : "string",
		"__review_title" : "string",
		"__item_id" : "string",
		"__review_user_id" : "string",
		"__submission_status" : "string",
		"__fields" : object,
		"__timestamp" : long
	}
	*/
	public String __type;
	public String __api_key;
	public String __user_id;
	public String __session_id;
	public String __content;
	public String __review_title;
	// Holds only the id string, not an Item object as AddItem and CreateOrder do.
	public String __item_id;
	// Kept apart from __user_id, so the two may name different users.
	public String __review_user_id;
	public String __submission_status;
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

	public String get__content() {
		return __content;
	}

	public String get__review_title() {
		return __review_title;
	}

	public String get__item_id() {
		return __item_id;
	}

	public String get__review_user_id() {
		return __review_user_id;
	}

	public String get__submission_status() {
		return __submission_status;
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
