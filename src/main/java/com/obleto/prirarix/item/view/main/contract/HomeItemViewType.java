/*
 * Empty interface with no methods.
 */
package com.obleto.prirarix.item.view.main.contract;

public interface HomeItemViewType{

}
