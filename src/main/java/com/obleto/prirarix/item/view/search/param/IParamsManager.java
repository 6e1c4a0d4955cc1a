/*
 * Empty marker interface that ParamsManager implements; it declares no methods.
 */
package com.obleto.prirarix.item.view.search.param;

public interface IParamsManager {
}
