/*
 * A public class that declares no fields, constructors or methods.
 */
package com.lanvelix.cyberpay.assist.common;

public class UniqueKey {
}
