/*
 * Declares nothing; serves only as a type to reference or implement.
 */
package com.obleto.prirarix.personalized.impl;

public interface ISelectType {
}
