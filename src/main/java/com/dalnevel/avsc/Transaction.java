/*
 * Carries one payment transaction event. The first twenty-two fields match the schema comment
 * below one for one. The fields after __timestamp, from __risk_alist1 to __referrer_user_id, are
 * not in that schema and repeat fields of the same names and types in CreateAccount. Unlike
 * CreateOrder, it holds a single PaymentMethod rather than a list, and it adds transaction type,
 * status, id and a transfer recipient. All fields are public and nullable, and the getters return
 * them unchanged.
 */
package com.dalnevel.avsc;

import androidx.annotation.Keep;

import com.dalnevel.json.JSONArray;
import com.dalnevel.json.JSONObject;

import java.util.List;
import java.util.Map;

@SuppressWarnings({"WeakerAccess", "unused"})
@Keep
public class Transaction {
	/*
	{
		"__type" : "string",
		"__api_key" : "string",
		"__user_id" : "string",
		"__session_id" : "string",
		"__user_email" : "string",
		"__transaction_type" : "string",
		"__transaction_status" : "string",
		"__amount" : float,
		"__currency_code" : "string",
		"__order_id" : "string",
		"__transaction_id" : "string",
		"__billing_address" : Address,
		"__payment_method" : PaymentMethod,
		"__shipping_address" : Address,
		"__seller_user_id" : "string",
		"__transfer_recipient_user_id" : "string",
		"__receiver_name" : "string",
		"__receiver_phone" : "string",
		"__items" : [ Item ],
		"__promotion_name" : "string",
		"__fields" : object,
		"__timestamp" : long
	}
	*/
	public String __type;
	public String __api_key;
	public String __user_id;
	public String __session_id;
	public String __user_email;
	public String __transaction_type;
	public String __transaction_status;
	// Boxed Float read together with __currency_code; an unset amount is null, not zero.
	public Float __amount;
	public String __currency_code;
	public String __order_id;
	public String __transaction_id;
	public Address __billing_address;
	// A single PaymentMethod, not a List as in CreateOrder and CreateAccount, so one transaction
	// names at most one instrument.
	public PaymentMethod __payment_method;
	public Address __shipping_address;
	public String __seller_user_id;
	public String __transfer_recipient_user_id;
	public String __receiver_name;
	public String __receiver_phone;
	// Item entries carry their own prices; nothing here checks that they add up to __amount.
	public List<Item> __items;
	public String __promotion_name;
	public Map<String, String> __fields;
	public Long __timestamp;

	// Untyped JSONArray, matching CreateAccount's field of the same name; its entries are not
	// checked here.
	public JSONArray __risk_alist1;
	public String  __card_bin;

	public String __work_phone;
	public String __work_name;
	public String __work_address;
	public String __contact1_name;
	public String __contact1_phone;
	public String __contact2_name;
	public String __contact2_phone;
	public String __home_phone;

	public String __personal_id;
	public String __phone;
	public String __referrer_user_id;
	public static Builder newBuilder() { return new Builder(); }

	// Getters for the fields added after the schema come first, then the schema fields in schema
	// order.
	public JSONArray get__risk_alist1() {
		return __risk_alist1;
	}

	public String get__card_bin() {
		return __card_bin;
	}

	public String get__work_phone() {
		return __work_phone;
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

	public String get__personal_id() {
		return __personal_id;
	}

	public String get__phone() {
		return __phone;
	}

	public String get__referrer_user_id() {
		return __referrer_user_id;
	}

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

	public String get__transaction_type() {
		return __transaction_type;
	}

	public String get__transaction_status() {
		return __transaction_status;
	}

	public Float get__amount() {
		return __amount;
	}

	public String get__currency_code() {
		return __currency_code;
	}

	public String get__order_id() {
		return __order_id;
	}

	public String get__transaction_id() {
		return __transaction_id;
	}

	public Address get__billing_address() {
		return __billing_address;
	}

	public PaymentMethod get__payment_method() {
		return __payment_method;
	}

	public Address get__shipping_address() {
		return __shipping_address;
	}

	public String get__seller_user_id() {
		return __seller_user_id;
	}

	public String get__transfer_recipient_user_id() {
		return __transfer_recipient_user_id;
	}

	public String get__receiver_name() {
		return __receiver_name;
	}

	public String get__receiver_phone() {
		return __receiver_phone;
	}

	public List<Item> get__items() {
		return __items;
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
