package com.prirarix.obleto.activity.web;

/**
 * The web screen's helper: ACT_WebView asks an instance for the cookie sync, spell-group link and
 * long-image pieces, which the personalized WebViewUtils holds beside the shared web-view settings.
 */
public class WebViewUtils extends com.obleto.prirarix.personalized.utils.WebViewUtils {
}
