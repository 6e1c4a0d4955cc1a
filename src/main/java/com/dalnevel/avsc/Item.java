/*
 * Describes one product line as fourteen public nullable fields matching the schema keys below;
 * CreateOrder and Transaction hold Lists of it, and AddItem and DeleteItem hold one each.
 */
package com.dalnevel.avsc;

import androidx.annotation.Keep;

import com.dalnevel.json.JSONObject;

import java.util.List;

@SuppressWarnings({"WeakerAccess", "unused"})
@Keep
public class Item {
	/*
	{
		"__item_id" : "string",
		"__product_title" : "string",
		"__price" : float,
		"__currency_code" : "string",
		"__quantity" : int,
		"__upc" : "string",
		"__sku" : "string",
		"__isbn" : "string",
		"__brand" : "string",
		"__manufacturer" : "string",
		"__category" : "string",
		"__tags" : [ "string", "string" ],
		"__color" : "string",
		"__size" : "string"
	}
	*/
	public String __item_id;
	public String __product_title;
	// Boxed Float price, null when unknown; a price of 19.99 is stored as the nearest float, not
	// the exact decimal.
	public Float __price;
	public String __currency_code;
	// Boxed Integer, so a missing quantity is null rather than zero.
	public Integer __quantity;
	public String __upc;
	public String __sku;
	public String __isbn;
	public String __brand;
	public String __manufacturer;
	public String __category;
	// A List of Strings rather than a single tag; the list is stored as given, with whatever order
	// and duplicates it has.
	public List<String> __tags;
	public String __color;
	public String __size;

	public static Builder newBuilder() { return new Builder(); }

	public String get__item_id() {
		return __item_id;
	}

	public String get__product_title() {
		return __product_title;
	}

	public Float get__price() {
		return __price;
	}

	public String get__currency_code() {
		return __currency_code;
	}

	public Integer get__quantity() {
		return __quantity;
	}

	public String get__upc() {
		return __upc;
	}

	public String get__sku() {
		return __sku;
	}

	public String get__isbn() {
		return __isbn;
	}

	public String get__brand() {
		return __brand;
	}

	public String get__manufacturer() {
		return __manufacturer;
	}

	public String get__category() {
		return __category;
	}

	public List<String> get__tags() {
		return __tags;
	}

	public String get__color() {
		return __color;
	}

	public String get__size() {
		return __size;
	}

	@Override
	public String toString() {
		return new JSONObject(this).toString();
	}

	public static class Builder {

	}

}
