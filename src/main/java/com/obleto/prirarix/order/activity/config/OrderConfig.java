/*
 * Holds only an empty public class with no fields, methods or state.
 */
package com.obleto.prirarix.order.activity.config;

public class OrderConfig {}
