package com.obleto.found.vipmarker.found.model;

/**
 * Has no members. The requests and the error fallback sit in VipFoundModel$1 to VipFoundModel$4.
 */
public class VipFoundModel {

}
