/*
 * Declares the per-position binding step shared by renders.
 */
package com.prirarix.yunjicore.nineimg.base;

public abstract class AbstractRender {
    /**
     * 根据position进行绑定
     * @param position
     */
    public abstract void bind(int position);
}
