/*
 * Carries one order event as twenty public nullable fields named after the schema keys below.
 * Money is an amount plus a currency code, addresses are two separate Address references, and
 * payment methods and line items are Lists of PaymentMethod and Item. An order is therefore a
 * small object tree whose parts are shared by reference with whoever built it.
 */
package com.dalnevel.avsc;

import androidx.annotation.Keep;

import com.dalnevel.json.JSONObject;

import java.util.List;
import java.util.Map;

@SuppressWarnings({"WeakerAccess", "unused"})
@Keep
public class CreateOrder {
	/*
	{
		"__type" : "string",
		"__api_key" : "string",
		"__user_id" : "string",
		"__session_id" : "string",
		"__order_id" : "string",
		"__user_email" : "string",
		"__amount" : float,
		"__currency_code" : "string",
		"__billing_address" : Address,
		"__payment_methods" : [ PaymentMethod ],
		"__shipping_address" : Address,
		"__receiver_name" : "string",
		"__receiver_phone" : "string",
		"__expedited_shipping" : boolean,
		"__items" : [ Item ],
		"__seller_user_id" : "string",
		"__shipping_method" : "string",
		"__promotion_name" : "string",
		"__fields" : object,
		"__timestamp" : long
	}
	*/
	public String __type;
	public String __api_key;
	public String __user_id;
	public String __session_id;
	public String __order_id;
	public String __user_email;
	// Boxed Float, so an unset amount is null; a float keeps only about seven significant digits,
	// so a total such as 123456.78 is held as the nearest float, not the exact decimal.
	public Float __amount;
	public String __currency_code;
	public Address __billing_address;
	public List<PaymentMethod> __payment_methods;
	// Separate from __billing_address; the two may point at the same Address object or at
	// different ones, and nothing here checks which.
	public Address __shipping_address;
	public String __receiver_name;
	public String __receiver_phone;
	public Boolean __expedited_shipping;
	// Each Item carries its own price and currency, independent of __amount and __currency_code
	// here; the class does not check that they agree.
	public List<Item> __items;
	public String __seller_user_id;
	public String __shipping_method;
	public String __promotion_name;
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

	public String get__order_id() {
		return __order_id;
	}

	public String get__user_email() {
		return __user_email;
	}

	public Float get__amount() {
		return __amount;
	}

	public String get__currency_code() {
		return __currency_code;
	}

	public Address get__billing_address() {
		return __billing_address;
	}

	public List<PaymentMethod> get__payment_methods() {
		return __payment_methods;
	}

	public Address get__shipping_address() {
		return __shipping_address;
	}

	public String get__receiver_name() {
		return __receiver_name;
	}

	public String get__receiver_phone() {
		return __receiver_phone;
	}

	public Boolean get__expedited_shipping() {
		return __expedited_shipping;
	}

	public List<Item> get__items() {
		return __items;
	}

	public String get__seller_user_id() {
		return __seller_user_id;
	}

	public String get__shipping_method() {
		return __shipping_method;
	}

	public String get__promotion_name() {
		return __promotion_name;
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
