/*
 * Empty class in this module's package; it declares no members.
 */
package com.obleto.prirarix.user;

public class BR {
}
