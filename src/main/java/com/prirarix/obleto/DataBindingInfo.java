/*
 * Declares an empty public class that has no fields or methods.
 */
package com.prirarix.obleto;

public class DataBindingInfo {
}
