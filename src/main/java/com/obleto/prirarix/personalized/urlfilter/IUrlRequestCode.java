/*
 * Declares an empty class with no fields or methods.
 */
package com.obleto.prirarix.personalized.urlfilter;

public class IUrlRequestCode {
}
