/*
 * Declares an empty class with no fields or methods.
 */
package com.obleto.prirarix.personalized.utils;

public class ClassNameUitls {

}
