/*
 * Declares an empty public class with no fields or methods.
 */
package com.obleto.treabox.abox;

public class TreaBoxBase {
}
