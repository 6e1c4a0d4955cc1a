/*
 * Declares an empty interface with no methods, constants or supertypes.
 */
package com.obleto.prirarix.item.view.selfstore.contract;

public interface AdapterContract {


}
