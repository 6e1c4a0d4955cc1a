/*
 * Holds an account-update record as public fields, each with a plain getter, and turns it into
 * JSON text through toString. Every field is a reference type, so any of them can be null, and the
 * Boolean, Long and collection fields can tell "not set" apart from false, zero or empty. The
 * getters return the stored objects themselves, so a caller that edits a returned list or map
 * changes this record too. The @Keep annotation asks the Android code shrinker to keep the class
 * and its members present at run time.
 */
package com.dalnevel.avsc;

import androidx.annotation.Keep;

import com.dalnevel.json.JSONObject;

import java.util.List;
import java.util.Map;

@Keep
@SuppressWarnings("all")
public class UpdateAccount {
  public String __type;
  public String __api_key;
  public String __user_id;
  public String __session_id;
  /**
   * Boxed so that null can mean the flag was never set, as distinct from false.
   */
  public Boolean __changed_password;
  public String __user_email;
  public String __name;
  public String __phone;
  public String __referrer_user_id;
  /**
   * Returned as-is by its getter with no copy made, so edits through the getter reach this list.
   */
  public List<PaymentMethod> __payment_methods;
  public Address __billing_address;
  public String __social_sign_on_type;
  public String __work_phone;
  public String __home_phone;
  public String __location;
  public String __work_name;
  public String __work_address;
  public String __contact1_name;
  public String __contact1_phone;
  public String __contact2_name;
  public String __contact2_phone;
  public String __card_no;
  public Boolean __mail_confirmed;
  public Boolean __phone_confirmed;
  /**
   * Free-form extra key/value pairs, shared with callers through the getter in the same way as the
   * payment list.
   */
  public Map<String,String> __fields;
  /**
   * A boxed Long, so a missing timestamp stays null rather than becoming 0.
   */
  public Long __timestamp;
  public String __personal_id;
  public static Builder newBuilder() {
    return new Builder();
  }
  public static class Builder {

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
  public String get__card_no() {
  return __card_no;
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

  public Boolean get__changed_password () {
    return __changed_password;
  }

  public String get__user_email () {
    return __user_email;
  }

  public String get__name () {
    return __name;
  }

  public String get__phone () {
    return __phone;
  }

  public String get__referrer_user_id () {
    return __referrer_user_id;
  }

  public List<PaymentMethod> get__payment_methods () {
    return __payment_methods;
  }

  public Address get__billing_address () {
    return __billing_address;
  }

  public String get__social_sign_on_type () {
    return __social_sign_on_type;
  }

  public String get__work_phone () {
    return __work_phone;
  }

  public String get__location () {
    return __location;
  }

  public Boolean get__mail_confirmed () {
    return __mail_confirmed;
  }

  public Boolean get__phone_confirmed () {
    return __phone_confirmed;
  }

  public Map<String,String> get__fields () {
    return __fields;
  }

  public Long get__timestamp () {
    return __timestamp;
  }

  public String get__personal_id () {
    return __personal_id;
  }

  @Override
  public String toString() {
   // Builds a new JSONObject from this record on each call and returns its text.
   return new JSONObject(this).toString();
  }



}
