package com.obleto.prirarix.item.view.main.listener;

/**
 * 首页banner曝光跟点击事件
 */
public interface HomeBannerExposureListener  {
}
