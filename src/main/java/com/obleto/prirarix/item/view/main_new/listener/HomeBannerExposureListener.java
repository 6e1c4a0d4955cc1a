/*
 * Declares no methods, so implementing it only adds a type that can be checked against.
 */
package com.obleto.prirarix.item.view.main_new.listener;

public interface HomeBannerExposureListener {
}
