/*
 * Supplies the debug flag, base URL, per-request hooks and cache directory for networking.
 */
package com.obleto.prirarix.bsnet.inter;

import java.io.File;

public interface IBaseNet {

    boolean isDebug();

    String getBaseUrl();

    IUrlRequest getUrlRequest();

    File getCacheDir();
}
