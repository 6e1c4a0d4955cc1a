/*
 * Empty class in the album package with no fields or methods.
 */
package com.obleto.prirarix.album;

public class BR {
}
