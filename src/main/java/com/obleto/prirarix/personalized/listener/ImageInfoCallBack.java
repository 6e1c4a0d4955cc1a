/*
 * Callback contract that delivers one ImageSizeBo describing an image.
 */
package com.obleto.prirarix.personalized.listener;

import com.obleto.prirarix.personalized.view.photoshow.ImageSizeBo;

public interface ImageInfoCallBack {
    void onImageInfo(ImageSizeBo imageSizeBo);
}
