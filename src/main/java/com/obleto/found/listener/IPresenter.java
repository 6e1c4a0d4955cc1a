/*
 * Empty interface declaring no methods, so implementing it requires nothing.
 */
package com.obleto.found.listener;

public interface IPresenter {



}
