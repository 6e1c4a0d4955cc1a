/*
 * Lists three cache modes that an image load can choose from.
 */
package com.obleto.prirarix.rn.fastimage;

public enum FastImageCacheControl {
    IMMUTABLE,
    WEB,
    CACHE_ONLY
}
