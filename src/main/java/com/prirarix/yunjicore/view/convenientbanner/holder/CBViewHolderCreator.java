/*
 * Declares a factory whose createHolder method supplies a holder object for banner pages.
 */
package com.prirarix.yunjicore.view.convenientbanner.holder;

public interface CBViewHolderCreator<Holder> {
    Holder createHolder();
}
