/*
 * Declares an empty class with no fields or methods.
 */
package com.obleto.foundlib.constants;

public class LiveConstant {
}
