/*
 * Runnable that passes its state field to the application lifecycle's onAppStateSettled.
 */
package com.obleto.prirarix.base;

class BaseApplication$1 implements Runnable{
    public int state;

    @Override
    public void run() {
        BaseApplication.getInstance().lifecycle.onAppStateSettled(state);
    }
}
