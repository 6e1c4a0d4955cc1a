/*
 * Marker interface for MVP views; it is used only as a type bound.
 */
package com.obleto.foundlib.mvp;

public interface BaseView {
}
