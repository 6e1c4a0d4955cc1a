/*
 * All the splitting happens in the constructor, whether it is called directly or through parse, so
 * path and params are ready at once and stay public, mutable fields.
 */
package com.obleto.prirarix.personalized.urlfilter;

import android.text.TextUtils;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Splits a url into its path and its decoded query parameters.
 */
public class GotoNativeUrlParser {
    public String url;
    public String path;
    /**
     * Stays null when the url has no query or an empty one, so callers of getParams must handle
     * null.
     */
    public Map<String, String> params;

    public GotoNativeUrlParser(String url) {
        this.url = url;

        // Only the query is cut at '#', so a url without '?' keeps its fragment in the path.
        String[] pp = url.split("\\?", 2);
        this.path = pp[0];
        String query = (pp.length > 1) ? pp[1] : null;

        if (!TextUtils.isEmpty(query)) {
            String query2 = query.split("#")[0];

            String[] pairs = query2.split("&");
            params = new HashMap<>();

            for (String pair : pairs) {
                String[] keyVal = pair.split("=", 2);
                // Pairs without '=' are skipped, and a value that fails to decode is kept raw.
                // Example: a?x=1%2B2#t gives path a and x=1+2.
                if (keyVal.length == 2) {
                    try {
                        params.put(keyVal[0], URLDecoder.decode(keyVal[1], "utf-8"));
                    } catch (Throwable e) {
                        params.put(keyVal[0], keyVal[1]);
                    }
                }
            }
        }
    }

    public static GotoNativeUrlParser parse(String url) {
        GotoNativeUrlParser objParser = new GotoNativeUrlParser(url);
        return objParser;
    }


    public Map<String, String> getParams() {
        return params;
    }

}
