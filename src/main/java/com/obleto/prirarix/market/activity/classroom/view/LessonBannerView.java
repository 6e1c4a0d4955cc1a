/*
 * Page holder for the lesson banner: createView makes a new full-size, center-cropped ImageView on
 * each call, and UpdateUI loads the page's URL into it with a rectangle placeholder.
 */
package com.obleto.prirarix.market.activity.classroom.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.prirarix.yunjicore.R;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.view.convenientbanner.holder.Holder;

  //轮播图片的Holder
 public class LessonBannerView implements Holder<String> {
     //图片
     public ImageView imageView;

     /**
      * 得到view并设置 图片宽高
      */
     @Override
     public View createView(Context context) {
         //得到包含 图片的布局
         imageView = new ImageView(context);
         // Gives screen readers a fixed label for every banner page.
         imageView.setContentDescription("轮播广告");
         imageView.setAdjustViewBounds(true);
         imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
         ViewGroup.LayoutParams variable = new ViewGroup.LayoutParams(-1, -1);
         //设置图片的宽高   充满父布局
         imageView.setLayoutParams(variable);
         // UpdateUI loads into this field, so it targets the view from the latest createView call.
         return imageView;
     }

     /**
      * @param data url地址
     */
    @Override
    public void UpdateUI(Context context, int position, String data) {

        //调用通用类加载图片
        ImageLoaderUtils.setImageDefault(data,imageView, R.drawable.placeholde_rectangle);
    }
 }
