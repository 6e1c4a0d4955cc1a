package com.prirarix.yunjicore.kt;

/**
 *
 * 功能分析：下载之前判断是否已经下载了，如果下载了，发回调
 */
public interface AlreadyDownloadedBeforeCallBack {
    //判断是否已经下载好了， 若下载好了发该方法的回调
    void onAlreadyDownloaded();
}
