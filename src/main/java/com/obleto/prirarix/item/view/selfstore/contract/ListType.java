/*
 * Enumerates four list types in order: PICTURE, SINGLE, DOUBLE and THREE.
 */
package com.obleto.prirarix.item.view.selfstore.contract;

public enum ListType {
    PICTURE, SINGLE, DOUBLE, THREE
}
