/*
 * Carries one account-creation event as public, nullable fields whose names and order match the
 * twenty-seven keys of the schema comment below. Scalars are Strings, boxed Booleans and a boxed
 * Long, while nested values reuse PaymentMethod and Address from this package, so one instance can
 * hold a small tree of objects. Callers set the fields directly and the getters return them
 * unchanged.
 */
package com.dalnevel.avsc;

import androidx.annotation.Keep;

import com.dalnevel.json.JSONArray;
import com.dalnevel.json.JSONObject;

import java.util.List;
import java.util.Map;

@SuppressWarnings({"WeakerAccess", "unused"})
@Keep
public class CreateAccount {
	/*
	{
		"__type" : "string",
		"__api_key" : "string",
		"__user_id" : "string",
		"__session_id" : "string",
		"__user_email" : "string",
		"__name" : "string",
		"__phone" : "string",
		"__referrer_user_id" : "string",
		"__payment_methods" : [PaymentMethod],
		"__billing_address" : Address,
		"__social_sign_on_type" : "string",
		"__work_phone" : "string",
		"__location" : "string",
		"__mail_confirmed" : boolean,
		"__phone_confirmed" : boolean,
		"__fields" : object,
		"__timestamp" : long,
		"__personal_id" : "string",
		"__work_name" : "string",
		"__work_address" : "string",
		"__contact1_name" : "string",
		"__contact1_phone" : "string",
		"__contact2_name" : "string",
		"__contact2_phone" : "string",
		"__home_phone" : "string",
		"__risk_alist1" : array,
		"__card_bin" : "string"
	}
	*/
	public String __type;
	public String __api_key;
	public String __user_id;
	public String __session_id;
	public String __user_email;
	public String __name;
	public String __phone;
	public String __referrer_user_id;
	// A List rather than a single method, so one account can carry several PaymentMethod entries;
	// it may be null or empty, and the reference is stored and returned as given.
	public List<PaymentMethod> __payment_methods;
	// The reference is kept as given, so later changes to that Address object are visible through
	// this event.
	public Address __billing_address;
	public String __social_sign_on_type;
	public String __work_phone;
	public String __location;
	// Boxed Boolean so a flag can be left unset as null, which is distinct from false; code that
	// unboxes it must check for null first.
	public Boolean __mail_confirmed;
	public Boolean __phone_confirmed;
	// Extra key-value pairs beyond the fixed schema; keys and values are both Strings, so numbers
	// or nested data must be turned into text before they go in.
	public Map<String, String> __fields;
	public Long __timestamp;
	public String __personal_id;
	public String __work_name;
	public String __work_address;
	public String __contact1_name;
	public String __contact1_phone;
	public String __contact2_name;
	public String __contact2_phone;
	public String __home_phone;
	// The schema gives this key only as an untyped array, so it is kept as a JSONArray instead of
	// a typed List like __payment_methods.
	public JSONArray __risk_alist1;
	public String __card_bin;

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

	public String get__user_email() {
		return __user_email;
	}

	public String get__name() {
		return __name;
	}

	public String get__phone() {
		return __phone;
	}

	public String get__referrer_user_id() {
		return __referrer_user_id;
	}

	public List<PaymentMethod> get__payment_methods() {
		return __payment_methods;
	}

	public Address get__billing_address() {
		return __billing_address;
	}

	public String get__social_sign_on_type() {
		return __social_sign_on_type;
	}

	public String get__work_phone() {
		return __work_phone;
	}

	public String get__location() {
		return __location;
	}

	public Boolean get__mail_confirmed() {
		return __mail_confirmed;
	}

	public Boolean get__phone_confirmed() {
		return __phone_confirmed;
	}

	public Map<String, String> get__fields() {
		return __fields;
	}

	public Long get__timestamp() {
		return __timestamp;
	}

	public String get__personal_id() {
		return __personal_id;
	}

	public String get__work_name() {
		return __work_name;
	}

	public String get__work_address() {
		return __work_address;
	}

	public String get__contact1_name() {
		return __contact1_name;
	}

	public String get__contact1_phone() {
		return __contact1_phone;
	}

	public String get__contact2_name() {
		return __contact2_name;
	}

	public String get__contact2_phone() {
		return __contact2_phone;
	}

	public String get__home_phone() {
		return __home_phone;
	}

	public JSONArray get__risk_alist1() {
		return __risk_alist1;
	}

	public String get__card_bin() {
		return __card_bin;
	}

	@Override
	public String toString() {
		return new JSONObject(this).toString();
	}

	public static class Builder {

	}

}
