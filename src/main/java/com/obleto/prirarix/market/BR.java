/*
 * Declares the empty public class BR, which holds no members.
 */
package com.obleto.prirarix.market;

public class BR {
}
