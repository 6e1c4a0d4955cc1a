/*
 * Empty marker interface that the other view callback interfaces extend.
 */
package com.obleto.prirarix.base.view;

public interface BaseYJView {

}
