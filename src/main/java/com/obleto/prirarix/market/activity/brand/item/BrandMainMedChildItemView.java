/*
 * Declares a public class with no fields or methods.
 */
package com.obleto.prirarix.market.activity.brand.item;

public class BrandMainMedChildItemView {
}
