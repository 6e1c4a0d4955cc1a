package com.prirarix.core.agentweb.cache.config;

import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * The kinds of resource the page cache keeps, by file extension or MIME subtype: scripts, styles,
 * images and fonts, and any added.
 */
public class CacheExtensionConfig {

    private final Set<String> extensions = new HashSet<>();

    public CacheExtensionConfig() {
        String[] defaults = {"js", "css", "png", "jpg", "jpeg", "gif", "webp", "bmp", "ico", "svg",
                "woff", "woff2", "ttf", "otf", "eot"};
        for (String extension : defaults) {
            extensions.add(extension);
        }
    }

    public CacheExtensionConfig addExtension(String extension) {
        if (!TextUtils.isEmpty(extension)) {
            extensions.add(extension.toLowerCase(Locale.ROOT));
        }
        return this;
    }

    /** Whether the resource at url is of a kept kind, e.g. "a.js", or "x" served as "application/javascript". */
    public boolean canCache(String url, String mimeType) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        if (!TextUtils.isEmpty(extension) && extensions.contains(extension.toLowerCase(Locale.ROOT))) {
            return true;
        }
        if (mimeType != null && mimeType.contains("/")) {
            return extensions.contains(mimeType.substring(mimeType.indexOf('/') + 1).toLowerCase(Locale.ROOT));
        }
        return false;
    }
}
