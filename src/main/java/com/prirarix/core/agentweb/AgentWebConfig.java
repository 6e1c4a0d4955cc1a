package com.prirarix.core.agentweb;

import android.webkit.CookieManager;

/**
 * Process-wide web settings.
 */
public class AgentWebConfig {

    /** Web views keep and send cookies. */
    public static void init() {
        CookieManager.getInstance().setAcceptCookie(true);
    }
}
