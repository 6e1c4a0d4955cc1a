/*
 * Has no fields or methods, so instances differ only by their type.
 */
package com.obleto.prirarix.personalized.bo;

public class HomeRecruitEventBo {
}
