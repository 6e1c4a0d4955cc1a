/*
 * Holds one postal address as nine nullable String fields, named one for one after the keys in the
 * schema comment below. CreateAccount, CreateOrder and Transaction embed it as a billing or
 * shipping address. The fields are public, so callers fill them directly and the getters only read
 * them back.
 */
package com.dalnevel.avsc;

import androidx.annotation.Keep;

import com.dalnevel.json.JSONObject;

@SuppressWarnings({"WeakerAccess", "unused"})
@Keep
public class Address {
	/*
	{
		"__name" : "string",
		"__address_1" : "string",
		"__address_2" : "string",
		"__city" : "string",
		"__region" : "string",
		"__province" : "string",
		"__country" : "string",
		"__zipcode" : "string",
		"__phone" : "string"
	}
	*/
	public String __name;
	public String __address_1;
	public String __address_2;
	public String __city;
	public String __region;
	public String __province;
	public String __country;
	public String __zipcode;
	public String __phone;

	public static Builder newBuilder() { return new Builder(); }

	public String get__name() {
		return __name;
	}

	public String get__address_1() {
		return __address_1;
	}

	public String get__address_2() {
		return __address_2;
	}

	public String get__city() {
		return __city;
	}

	public String get__region() {
		return __region;
	}

	public String get__province() {
		return __province;
	}

	public String get__country() {
		return __country;
	}

	public String get__zipcode() {
		return __zipcode;
	}

	public String get__phone() {
		return __phone;
	}

	@Override
	public String toString() {
		// Wraps this instance in a new JSONObject on every call, so the text reflects the field
		// values at that moment rather than a cached copy.
		return new JSONObject(this).toString();
	}

	public static class Builder {

	}

}
