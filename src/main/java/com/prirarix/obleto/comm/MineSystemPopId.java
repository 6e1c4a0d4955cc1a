/*
 * Declares an empty public class with no fields, methods or constructor.
 */
package com.prirarix.obleto.comm;

public class MineSystemPopId {
}
