/*
 * Empty holder for this module's binding ids; it declares no members.
 */
package com.obleto.prirarix.order;

public class BR {
}
