/*
 * Declares an empty public interface with no constants or methods.
 */
package com.obleto.prirarix.personalized.comm;

public interface ConventionConstants {
}
