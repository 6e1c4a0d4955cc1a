/*
 * Runnable that calls RemoteImageView.downloadImage, passing url as the save path argument.
 */
package com.lanvelix.cyberpay.assist.ui.view;

class RemoteImageViewDownloadTask implements Runnable {

    RemoteImageView imageView;
    private String fileName;
    private String url;

    @Override
    public void run() {
        imageView.downloadImage(fileName, url);
    }
}
