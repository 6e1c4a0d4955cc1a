package com.prirarix.core.agentweb;

import android.content.Context;

import com.prirarix.core.agentweb.inter.IPreRequestJson;

/**
 * Process-wide set-up of the web module: cookies on, and who preloads a page's data.
 */
public class AgentInitConfig {

    public static IPreRequestJson preRequestJson;

    public static void init(Context context) {
        AgentWebConfig.init();
    }

    public static void setPreloadListener(IPreRequestJson listener) {
        preRequestJson = listener;
    }
}
