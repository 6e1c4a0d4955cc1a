/*
 * Carries one cart-updated flag, set at construction but still publicly writable.
 */
package com.obleto.prirarix.personalized.bo;

public class CartUpdateEventBo {
    public boolean isUpdate;

    public CartUpdateEventBo(boolean isUpdate) {
        this.isUpdate = isUpdate;
    }
}
