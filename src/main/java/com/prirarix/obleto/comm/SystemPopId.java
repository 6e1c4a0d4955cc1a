/*
 * Defines a public class whose body is empty, holding no members.
 */
package com.prirarix.obleto.comm;

public class SystemPopId {
}
