/*
 * Loads a shop image into an ImageView. The shorthand values "default1" to "default10" become full
 * image addresses before loading, and a null or empty address loads a fixed image.
 */
package com.obleto.prirarix.personalized.comm;

import android.widget.ImageView;

import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.prirarix.personalized.R;

public class ShopImgUrl {


    public static void loadShopImage(ImageView imageview, String imgUrl) {
        // A null or empty imgUrl does not skip loading; the fixed new_default7 address is loaded
        // instead.
        if (StringUtils.isNullOrEmpty(imgUrl)) {
            ImageLoaderUtils.setImageDefault("https://static.assets.example/app/icon/imshopbg/new_default7.png", imageview, R.drawable.new_default9);
        } else {
            // Only values that start with lowercase "default" enter this branch, because
            // startsWith is case-sensitive while the checks below ignore case. "Default1"
            // therefore skips the mapping and is loaded as given.
            if (imgUrl.startsWith("default")) {
                if ("default0".equalsIgnoreCase(imgUrl)) {
                    // default0 保持原值
                } else if ("default1".equalsIgnoreCase(imgUrl)) {
                    // The number after "default" selects the file with the same number: "default1"
                    // becomes the new_default1 address. Because equalsIgnoreCase compares whole
                    // strings, "default10" does not match this check.
                    imgUrl = "https://static.assets.example/app/icon/imshopbg/new_default1.png";
                } else if ("default2".equalsIgnoreCase(imgUrl)) {
                    imgUrl = "https://static.assets.example/app/icon/imshopbg/new_default2.png";
                } else if ("default3".equalsIgnoreCase(imgUrl)) {
                    imgUrl = "https://static.assets.example/app/icon/imshopbg/new_default3.png";
                } else if ("default4".equalsIgnoreCase(imgUrl)) {
                    imgUrl = "https://static.assets.example/app/icon/imshopbg/new_default4.png";
                } else if ("default5".equalsIgnoreCase(imgUrl)) {
                    imgUrl = "https://static.assets.example/app/icon/imshopbg/new_default5.png";
                } else if ("default6".equalsIgnoreCase(imgUrl)) {
                    imgUrl = "https://static.assets.example/app/icon/imshopbg/new_default6.png";
                } else if ("default7".equalsIgnoreCase(imgUrl)) {
                    imgUrl = "https://static.assets.example/app/icon/imshopbg/new_default7.png";
                } else if ("default8".equalsIgnoreCase(imgUrl)) {
                    imgUrl = "https://static.assets.example/app/icon/imshopbg/new_default8.png";
                } else if ("default9".equalsIgnoreCase(imgUrl)) {
                    imgUrl = "https://static.assets.example/app/icon/imshopbg/new_default9.png";
                } else if ("default10".equalsIgnoreCase(imgUrl)) {
                    // Any other value that starts with "default", such as "default11" or
                    // "defaultx", matches no branch and is loaded unchanged, like "default0".
                    imgUrl = "https://static.assets.example/app/icon/imshopbg/new_default10.png";
                }
                // The same loader call as the branch below, now with the address that may have
                // been rewritten.
                ImageLoaderUtils.setImageDefault(imgUrl, imageview, R.drawable.new_default9);
            } else {
                // Addresses that do not start with "default" go to the loader untouched.
                ImageLoaderUtils.setImageDefault(imgUrl, imageview, R.drawable.new_default9);
            }
        }
    }
}
