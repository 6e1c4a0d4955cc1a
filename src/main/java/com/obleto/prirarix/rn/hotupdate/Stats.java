/*
 * Declares an empty class with no fields or methods.
 */
package com.obleto.prirarix.rn.hotupdate;

public class Stats {
}
