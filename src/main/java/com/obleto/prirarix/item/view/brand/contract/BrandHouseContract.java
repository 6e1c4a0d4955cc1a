/*
 * Declares an interface that has no members.
 */
package com.obleto.prirarix.item.view.brand.contract;

public interface BrandHouseContract {
}
