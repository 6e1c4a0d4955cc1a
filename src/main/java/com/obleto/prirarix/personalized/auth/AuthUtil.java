/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.obleto.prirarix.personalized.auth;

public class AuthUtil
{}
