/*
 * Declares an empty public class with no fields, methods or constructors.
 */
package com.obleto.prirarix.yjpush;

public class BR {
}
