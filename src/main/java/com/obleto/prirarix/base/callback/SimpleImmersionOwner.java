package com.obleto.prirarix.base.callback;

/**
 * Implementers state whether immersion bar is supported and set it up.
 */
public interface SimpleImmersionOwner {

    /**
     * In this method you can use the immersionbar to initialize
     */
    void initImmersionBar();

    /**
     * Whether to support immersionBar
     */
    boolean isImmersionBarEnabled();
}
