/*
 * Receives the outcome of an image save, either failure or success.
 */
package com.prirarix.yunjicore.image.loader;

public interface ImageSaveListener {
    void onSaveFail();

    void onSaveSuccess();
}
