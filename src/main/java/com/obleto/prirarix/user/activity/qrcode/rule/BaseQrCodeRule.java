package com.obleto.prirarix.user.activity.qrcode.rule;

/**
 * What a scan page asks of its rule for a scanned text: handle it, resolve a resolved link, let go
 * of the page, and report back through the listener.
 */
public interface BaseQrCodeRule {
    void handleScannedUrl(String scanResult, boolean fromAlbum);

    void processScanUrl(boolean fromAlbum, String scanResult, boolean isWebView);

    void reset();

    void setExtraHandleStatusListener(QrCodeScanRuleInterceptor.OnScanExtraStatusListener listener);
}
