/*
 * Marker interface binding a presenter type to its view type.
 */
package com.obleto.foundlib.mvp;

public interface BasePresenter<V extends BaseView> {
}
