/*
 * Carries one customisation event with the six keys shared by the simplest events here, and,
 * unlike the sibling classes, has a working Builder. The Builder collects values through chained
 * setters, each returning the same Builder. build() copies them into the public fields of a new
 * Customize. Setters can be called in any order and any number of times, and the last value wins.
 */
package com.dalnevel.avsc;

import androidx.annotation.Keep;

import com.dalnevel.android.tracking.common.Preconditions;
import com.dalnevel.json.JSONObject;

import java.util.Map;

@SuppressWarnings({"WeakerAccess", "unused"})
@Keep
public class Customize {
	/*
	{
		"__type" : "string",
		"__api_key" : "string",
		"__user_id" : "string",
		"__session_id" : "string",
		"__fields" : object,
		"__timestamp" : long
	}
	*/
	public String __type;
	public String __api_key;
	public String __user_id;
	public String __session_id;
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
		private String type;
		private String apiKey;
		private String userId;
		private String sessionId;
		private Map<String, String> fields;
		private Long timestamp;


		public Builder setType(String type) {
			// The four identifying strings go through Preconditions.checkNotNull with a message
			// before being stored; setFields and setTimestamp skip that step.
			Preconditions.checkNotNull(type, "type cannot be null");
			this.type = type;
			return this;
		}

		public Builder setApiKey(String apiKey) {
			Preconditions.checkNotNull(apiKey, "api_key cannot be null");
			this.apiKey = apiKey;
			return this;
		}

		public Builder setUserId(String userId) {
			Preconditions.checkNotNull(userId, "user_id cannot be null");
			this.userId = userId;
			return this;
		}

		public Builder setSessionId(String sessionId) {
			Preconditions.checkNotNull(sessionId, "session_id cannot be null");
			this.sessionId = sessionId;
			return this;
		}

		public Builder setFields(Map<String, String> fields) {
			this.fields = fields;
			return this;
		}

		public Builder setTimestamp(Long timestamp) {
			this.timestamp = timestamp;
			return this;
		}

		/**
		 * Each call makes a new Customize from the Builder's current values, so one Builder can
		 * produce several events. Unset values stay null, and the fields map is shared by
		 * reference between the Builder and every event built from it.
		 */
		public Customize build() {
			Customize customize = new Customize();
			customize.__type = type;
			customize.__api_key = apiKey;
			customize.__user_id = userId;
			customize.__session_id = sessionId;
			customize.__fields = fields;
			customize.__timestamp = timestamp;
			return customize;
		}

	}

}
