/*
 * Data-binding adapters that turn XML attributes into image loads, visibility, margins and
 * background shapes. The image adapters show a local placeholder when the URL is empty and
 * otherwise delegate to ImageLoaderUtils. The shape adapters build a drawable with ShapeBuilder
 * and set it as the background, replacing any earlier one. setImageSize fixes the view's size for
 * bindRatioImage before it loads.
 */
package com.obleto.foundlib.utils;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.BindingAdapter;

import com.prirarix.utils.Cxt;
import com.prirarix.utils.UIUtil;
import com.prirarix.yunjicore.drawables.ShapeBuilder;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.image.loader.LoadFilter;
import com.prirarix.yunjicore.utils.CommonTools;
import com.obleto.foundlib.R;
import com.obleto.foundlib.widget.YJAttentionView;
import com.obleto.prirarix.log.YjLog;

/**
 * @describe DB的转换类
 */
public class DBUtils {

   @BindingAdapter({"headImage"})
   public static void bindHeadImage(ImageView view, String imageUrl) {
      // An empty or null URL sets the circular default directly without calling the loader; the
      // same drawable serves as the loader's placeholder.
      if(TextUtils.isEmpty(imageUrl)){
         view.setImageResource(R.drawable.icon_new2018cirle);
      }else {
         ImageLoaderUtils.loadImg(imageUrl, view,R.drawable.icon_new2018cirle);
      }
   }

   @BindingAdapter({"image"})
   public static void bindImage(ImageView view, String imageUrl) {
      if(TextUtils.isEmpty(imageUrl)){
         view.setImageResource(R.drawable.placeholde_square);
      }else {
         ImageLoaderUtils.setImgDefault(imageUrl, view,R.drawable.placeholde_square);
      }
   }

   /**
    * Data binding applies this adapter only when all four attributes are set on the view.
    */
   @BindingAdapter({"imageUrl", "ratio", "radius", "totalMargin"})
   public static void bindRatioImage(ImageView imageView, String imageUrl, double ratio, int radius, int totalMargin) {
      if(TextUtils.isEmpty(imageUrl)){
         imageView.setImageResource(R.drawable.placeholde_rectangle);
      }else {
         int screenWidth = CommonTools.getScreenWidth(Cxt.getActivity(imageView));
         int totalMarginPx = CommonTools.dpToPxWithContext(imageView.getContext(),totalMargin);
         // Width is the screen width minus the dp margin in pixels, and height is that width
         // divided by ratio, truncated. For example, a 1080 px screen with 90 px of margins gives
         // a width of 990, and a ratio of 1.5 gives a height of 660.
         int actualWidth = screenWidth - totalMarginPx;
         int actualHeight = (int) (actualWidth / ratio);
         // The view is sized first so that it and the load request use the same dimensions.
         setImageSize(imageView, actualWidth, actualHeight);
         ImageLoaderUtils.setImageRound(radius, imageUrl, imageView, R.drawable.placeholde_rectangle, actualWidth, actualHeight, null);
      }

   }

   @BindingAdapter({"bottomRoundImg", "radius"})
   public static void bindBottomRoundImage(ImageView view, String imageUrl, int radius) {
      // Unlike the other image adapters, this one does not check for an empty URL first.
      ImageLoaderUtils.loadWenanViewRoundBottom(imageUrl, 0, 0, radius, view, R.drawable.placeholde_square, true);
   }

   @BindingAdapter({"roundImg", "radius", "placeHolder"})
   public static void bindRoundImage(ImageView view, String imageUrl, int radius, int placeHolder) {
      // thumbSize 0 makes the thumbnail step below a no-op.
      bindRoundThumbImage(view, imageUrl, radius, placeHolder, 0);
   }

   @BindingAdapter({"roundImg", "radius", "placeHolder", "thumbSize"})
   public static void bindRoundThumbImage(ImageView view, String imageUrl, int radius, int placeHolder, int thumbSize) {
      // The URL is first rewritten by img2Webp. A positive thumbSize then asks for a thumbnail of
      // that size, while zero or a negative value keeps the full image.
      imageUrl = LoadFilter.img2Webp(imageUrl);
      if (thumbSize > 0) {
         imageUrl = LoadFilter.getThumbnailUrl(imageUrl, thumbSize);
      }
      ImageLoaderUtils.setImageRound(radius, imageUrl, view, placeHolder, true);
   }

   @BindingAdapter({"vimage"})
   public static void bindVisibleImage(ImageView view, String imageUrl) {
      if(TextUtils.isEmpty(imageUrl)){
         // GONE rather than INVISIBLE, so an empty URL also frees the view's space in the layout.
         UIUtil.setViewVisibility(view, UIUtil.ViewState.GONE);
      }else {
         UIUtil.setViewVisibility(view, UIUtil.ViewState.VISIBLE);
         ImageLoaderUtils.loadImg(imageUrl, view);
      }
   }

   @BindingAdapter({"attentionState"})
   public static void bindAttentionState(YJAttentionView view, int isFocused) {
      // updateStyleLayouts runs after setIsFocused so the view's styling picks up the new value.
      if (view != null) {
         view.setIsFocused(isFocused);
         view.updateStyleLayouts();
      }
   }

   @BindingAdapter({"marginTop"})
   public static void bindMarginTop(View view, int margin) {
      ViewGroup.LayoutParams params = view.getLayoutParams();
      // Only views whose layout params carry margins are changed; the dp value is converted using
      // the view's activity.
      if (params instanceof ViewGroup.MarginLayoutParams) {
         ((ViewGroup.MarginLayoutParams) params).topMargin = CommonTools.dpToPxWithContext(Cxt.getActivity(view), margin);
         view.setLayoutParams(params);
      }
   }

   @BindingAdapter({"topRadius", "solid", "isOnlyTopRadius"})
   public static void bindTopRadiusShape(View view, int radius, int solid, boolean isOnlyTopRadius) {
      ShapeBuilder shapeBuilder = new ShapeBuilder();
      // isOnlyTopRadius zeroes the last two of the four radii; otherwise all four use radius.
      if (isOnlyTopRadius) {
         shapeBuilder.cornerRadii(radius, radius, 0, 0);
      } else {
         shapeBuilder.cornerRadii(radius, radius, radius, radius);
      }
      YjLog.appInfoLog("DBUtils", "setShape isOnly " + isOnlyTopRadius);
      // -1 means no fill colour is set.
      if (solid != -1) {
         shapeBuilder.solidColor(solid);
      }
      view.setBackground(shapeBuilder.build());
   }

   @BindingAdapter({"leftBottomRadius", "rightBottomRadius", "solid"})
   public static void bindBottomRadiusShape(View view, int leftBottomRadius, int rightBottomRadius, int solid) {
      ShapeBuilder shapeBuilder = new ShapeBuilder();
      shapeBuilder.cornerRadii(0, 0, leftBottomRadius, rightBottomRadius);
      if (solid != -1) {
         shapeBuilder.solidColor(solid);
      }
      view.setBackground(shapeBuilder.build());
   }

   @BindingAdapter({"strokeWidth", "strokeColor", "cornerSize"})
   public static void bindStrokeShape(View view, float strokeWidth, int strokeColor, int cornerSize) {
      view.setBackground(new ShapeBuilder().cornerRadius(cornerSize).stroke(strokeColor, strokeWidth).build());
   }

   /**
    * 设置描边和实体颜色
    */
   @BindingAdapter({"strokeWidth", "strokeColor", "cornerSize", "solid"})
   public static void bindSolidStrokeShape(View view, float strokeWidth, int strokeColor, int cornerSize, int solid) {
      view.setBackground(new ShapeBuilder().cornerRadius(cornerSize).stroke(strokeColor, strokeWidth).solidColor(solid).build());
   }

   @BindingAdapter({"solid", "cornerSize"})
   public static void bindSolidShape(View view, int solid, int cornerSize) {
      view.setBackground(new ShapeBuilder().cornerRadius(cornerSize).solidColor(solid).build());
   }


   public static void setImageSize(ImageView imageView, int width, int height) {
      ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
      // A view without layout params gets new WRAP_CONTENT ones, which are then overwritten with
      // the given size.
      if (layoutParams == null) {
         layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      }
      layoutParams.width = width;
      layoutParams.height = height;
      imageView.setLayoutParams(layoutParams);
   }
}
