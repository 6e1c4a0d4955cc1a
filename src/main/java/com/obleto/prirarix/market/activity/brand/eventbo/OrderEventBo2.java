/*
 * Declares a class with no fields or methods, so an instance carries only its type.
 */
package com.obleto.prirarix.market.activity.brand.eventbo;

public class OrderEventBo2 {
}
