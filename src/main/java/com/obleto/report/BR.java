/*
 * Declares an empty public class with no fields or methods.
 */
package com.obleto.report;

public class BR {
}
