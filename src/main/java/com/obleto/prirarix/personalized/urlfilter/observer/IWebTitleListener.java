/*
 * Declares no methods, so implementing it only tags a class with this type.
 */
package com.obleto.prirarix.personalized.urlfilter.observer;

public interface IWebTitleListener {
}
