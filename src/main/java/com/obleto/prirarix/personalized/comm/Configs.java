/*
 * Declares an empty public class with no fields or methods.
 */
package com.obleto.prirarix.personalized.comm;

public class Configs {
}
