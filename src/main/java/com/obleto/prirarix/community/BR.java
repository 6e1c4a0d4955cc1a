/*
 * Empty class in this package with no members or behavior.
 */
package com.obleto.prirarix.community;

public class BR {
}
