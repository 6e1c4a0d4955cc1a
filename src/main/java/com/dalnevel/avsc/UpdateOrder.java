/*
 * Holds an order-update record as public fields with plain getters and renders it as JSON text
 * through toString, in the same pattern as the account record. Fields are reference types, so each
 * may be null. The getters hand back the stored list, map and address objects directly rather than
 * copies. @Keep asks the Android shrinker to retain the class and its members.
 */
package com.dalnevel.avsc;

import androidx.annotation.Keep;

import com.dalnevel.json.JSONObject;

import java.util.List;
import java.util.Map;

@Keep
@SuppressWarnings("all")
public class UpdateOrder {
  public String __type;
  public String __api_key;
  public String __user_id;
  public String __session_id;
  public String __order_id;
  public String __user_email;
  /**
   * A null amount means no amount was given; as a float it cannot hold every decimal value
   * exactly, for example 0.1.
   */
  public Float __amount;
  public String __currency_code;
  public Address __billing_address;
  public List<PaymentMethod> __payment_methods;
  public Address __shipping_address;
  public String __receiver_name;
  public String __receiver_phone;
  public Boolean __expedited_shipping;
  /**
   * Returned by its getter without copying, so a caller that adds items changes this order.
   */
  public List<Item> __items;
  public String __seller_user_id;
  public String __shipping_method;
  public String __promotion_name;
  public Map<String,String> __fields;
  public Long __timestamp;

  public static Builder newBuilder() {
    return new Builder();
  }
  public static class Builder {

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

  public Map<String,String> get__fields() {
    return __fields;
  }

  public Long get__timestamp() {
    return __timestamp;
  }

  @Override
  public String toString() {
   // Each call creates a fresh JSONObject from this order and returns its text.
   return new JSONObject(this).toString();
  }

}
