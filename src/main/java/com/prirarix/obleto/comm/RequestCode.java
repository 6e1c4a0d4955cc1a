/*
 * An empty public class; it declares no members of its own.
 */
package com.prirarix.obleto.comm;

public class RequestCode {
}
