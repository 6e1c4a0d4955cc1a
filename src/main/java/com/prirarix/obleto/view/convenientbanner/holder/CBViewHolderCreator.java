/*
 * Factory contract whose createHolder call supplies one holder object.
 */
package com.prirarix.obleto.view.convenientbanner.holder;

public interface CBViewHolderCreator<Holder> {
    public Holder createHolder();
}
