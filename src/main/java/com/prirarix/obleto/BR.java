/*
 * Empty class with no members or behavior.
 */
package com.prirarix.obleto;

public class BR {
}
