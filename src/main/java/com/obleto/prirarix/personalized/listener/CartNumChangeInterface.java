/*
 * Callback contract that reports a new cart count as one integer.
 */
package com.obleto.prirarix.personalized.listener;

public interface CartNumChangeInterface {
    void onNumChanged(int cartNum);
}
