/*
 * Describes one payment instrument as twenty-two public String fields, one per schema key below.
 * It is embedded as a List in CreateAccount and CreateOrder and as a single value in Transaction.
 * Every field is a String, including result codes and card digits, so no parsing or validation
 * happens here. Generic fields come first, followed by groups prefixed with a payment gateway's
 * name.
 */
package com.dalnevel.avsc;

import androidx.annotation.Keep;

import com.dalnevel.json.JSONObject;

@SuppressWarnings({"WeakerAccess", "unused"})
@Keep
public class PaymentMethod {
	/*
	{
		"__payment_type" : "string",
		"__payment_gateway" : "string",
		"__card_bin" : "string",
		"__card_no" : "string",
		"__card_last4" : "string",
		"__avs_result_code" : "string",
		"__cvv_result_code" : "string",
		"__verification_status" : "string",
		"__routing_number" : "string",
		"__decline_reason_code" : "string",
		"__paypal_payer_id" : "string",
		"__paypal_payer_email" : "string",
		"__paypal_payer_status" : "string",
		"__paypal_address_status" : "string",
		"__paypal_protection_eligibility" : "string",
		"__paypal_payment_status" : "string",
		"__stripe_cvc_check" : "string",
		"__stripe_address_line1_check" : "string",
		"__stripe_address_line2_check" : "string",
		"__stripe_address_zip_check" : "string",
		"__stripe_funding" : "string",
		"__stripe_brand" : "string"
	}
	*/
	public String __payment_type;
	public String __payment_gateway;
	// __card_bin, __card_no and __card_last4 are separate Strings and nothing here derives one
	// from another, so a caller that sets only the full number leaves the other two null.
	public String __card_bin;
	public String __card_no;
	public String __card_last4;
	public String __avs_result_code;
	public String __cvv_result_code;
	public String __verification_status;
	// Stored as a String, so leading zeros in the digits are kept.
	public String __routing_number;
	public String __decline_reason_code;
	// Fields from here down carry a gateway-name prefix; each group is a set of plain Strings, and
	// all stay null unless a caller sets them.
	public String __paypal_payer_id;
	public String __paypal_payer_email;
	public String __paypal_payer_status;
	public String __paypal_address_status;
	public String __paypal_protection_eligibility;
	public String __paypal_payment_status;
	public String __stripe_cvc_check;
	public String __stripe_address_line1_check;
	public String __stripe_address_line2_check;
	public String __stripe_address_zip_check;
	public String __stripe_funding;
	public String __stripe_brand;

	public static Builder newBuilder() { return new Builder(); }

	public String get__payment_type() {
		return __payment_type;
	}

	public String get__payment_gateway() {
		return __payment_gateway;
	}

	public String get__card_bin() {
		return __card_bin;
	}

	public String get__card_no() {
		return __card_no;
	}

	public String get__card_last4() {
		return __card_last4;
	}

	public String get__avs_result_code() {
		return __avs_result_code;
	}

	public String get__cvv_result_code() {
		return __cvv_result_code;
	}

	public String get__verification_status() {
		return __verification_status;
	}

	public String get__routing_number() {
		return __routing_number;
	}

	public String get__decline_reason_code() {
		return __decline_reason_code;
	}

	public String get__paypal_payer_id() {
		return __paypal_payer_id;
	}

	public String get__paypal_payer_email() {
		return __paypal_payer_email;
	}

	public String get__paypal_payer_status() {
		return __paypal_payer_status;
	}

	public String get__paypal_address_status() {
		return __paypal_address_status;
	}

	public String get__paypal_protection_eligibility() {
		return __paypal_protection_eligibility;
	}

	public String get__paypal_payment_status() {
		return __paypal_payment_status;
	}

	public String get__stripe_cvc_check() {
		return __stripe_cvc_check;
	}

	public String get__stripe_address_line1_check() {
		return __stripe_address_line1_check;
	}

	public String get__stripe_address_line2_check() {
		return __stripe_address_line2_check;
	}

	public String get__stripe_address_zip_check() {
		return __stripe_address_zip_check;
	}

	public String get__stripe_funding() {
		return __stripe_funding;
	}

	public String get__stripe_brand() {
		return __stripe_brand;
	}

	@Override
	public String toString() {
		// Wraps this instance in a new JSONObject on each call, so the text is built from whatever
		// card fields are set at that moment.
		return new JSONObject(this).toString();
	}

	public static class Builder {

	}

}
