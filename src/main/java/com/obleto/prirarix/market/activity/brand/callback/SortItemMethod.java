/*
 * Declares an empty interface that adds no methods to an implementing type.
 */
package com.obleto.prirarix.market.activity.brand.callback;

public interface SortItemMethod {
}
