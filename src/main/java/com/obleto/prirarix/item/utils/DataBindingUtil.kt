/*
 * Supplies data-binding adapters that layout XML attributes call as static methods, exposed
 * through @JvmStatic on the companion object. The image adapters share one pattern: a non-empty
 * URL goes to ImageLoaderUtils together with a placeholder drawable, and a null or empty URL sets
 * that placeholder directly. The shape adapters build a ShapeBuilder drawable from colour, stroke
 * and radius values and assign it as the view's background. No adapter keeps state between calls.
 */
package com.obleto.prirarix.item.utils

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.databinding.BindingAdapter
import com.prirarix.yunjicore.drawables.ShapeBuilder
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils
import com.prirarix.yunjicore.kt.ViewModifyUtils
import com.prirarix.yunjicore.kt.dpToPx
import com.prirarix.yunjicore.transform.CornerTransform
import com.obleto.prirarix.item.R
import com.obleto.prirarix.log.YjLog

class DataBindingUtil {
    companion object {
        /**
         * requireAll defaults to true, so an adapter that lists several attributes applies only
         * when a view sets all of them; this one needs only image.
         */
        @BindingAdapter("image")
        @JvmStatic
        fun loadImage(imageView: ImageView, url: String?) {
            // TextUtils.isEmpty is true for both null and "", so either case takes the placeholder
            // branch and skips the loader.
            if (!TextUtils.isEmpty(url)) {
                ImageLoaderUtils.setImgDefault(url, imageView, R.drawable.placeholde_square)
            } else {
                imageView.setImageResource(R.drawable.placeholde_square)
            }
        }

        /**
         * The Int radius is widened to Float for setImageRound; an empty url ignores radius and
         * shows the square placeholder.
         */
        @BindingAdapter("image", "radius")
        @JvmStatic
        fun loadRoundImage(imageView: ImageView, url: String?, radius: Int) {
            if (!TextUtils.isEmpty(url)) {
                ImageLoaderUtils.setImageRound(
                    radius.toFloat(), url, imageView, R.drawable.placeholde_square
                )
            } else {
                imageView.setImageResource(R.drawable.placeholde_square)
            }
        }

        /**
         * The placeholder comes from the binding instead of a fixed resource, and serves both as
         * the loader's placeholder and as the direct fallback.
         */
        @BindingAdapter("image", "placeHolderDrawable")
        @JvmStatic
        fun loadPlaceholderImage(
            imageView: ImageView,
            url: String?,
            @DrawableRes placeholder: Int,
        ) {
            if (!TextUtils.isEmpty(url)) {
                ImageLoaderUtils.setImgDefault(url, imageView, placeholder)
            } else {
                // An invalid placeholder id makes setImageResource throw; runCatching turns that
                // into a log entry so binding does not crash.
                kotlin.runCatching {
                    imageView.setImageResource(placeholder)
                }.exceptionOrNull()?.let {
                    YjLog.appInfoLog("DataBindingUtil", "loadImage " + it)
                }
            }
        }

        /**
         * Bound through image2 instead of image, and passes radius to setImageRandomRound2 as an
         * Int.
         */
        @BindingAdapter("image2", "radius")
        @JvmStatic
        fun loadRandomRoundImage(imageView: ImageView, url: String?, radius: Int) {
            if (!TextUtils.isEmpty(url)) {
                ImageLoaderUtils.setImageRandomRound2(
                    url, imageView, radius, R.drawable.placeholde_square
                )
            } else {
                imageView.setImageResource(R.drawable.placeholde_square)
            }
        }

        /**
         * Passes 0 as the radius argument to setImageRandomRound2 and draws stroke, fill and the
         * given radius as a separate background drawable.
         */
        @JvmStatic
        @BindingAdapter("image", "strokeWidth", "strokeColor", "solid", "radius")
        fun loadStrokeImage(
            imageView: ImageView,
            image: String?,
            strokeWidth: Float,
            strokeColor: Int,
            solid: Int,
            radius: Int,
        ) {
            if (!TextUtils.isEmpty(image)) {
                ImageLoaderUtils.setImageRandomRound2(
                    image, imageView, 0, R.drawable.placeholde_square
                )
                // The same radius fills all four corner arguments; the empty-image branch sets no
                // background, so any earlier background stays.
                imageView.background = ShapeBuilder().solidColor(solid).setStroke(strokeColor, strokeWidth)
                    .setCornerRadii(radius.toFloat(), radius.toFloat(), radius.toFloat(), radius.toFloat())
                    .build()
            } else {
                imageView.setImageResource(R.drawable.placeholde_square)
            }
        }

        /**
         * gifId is a resource id; any exception is printed and swallowed so binding continues.
         */
        @BindingAdapter("gif")
        @JvmStatic
        fun loadGif(imageView: ImageView, gifId: Int) {
            kotlin.runCatching {
                ImageLoaderUtils.loadImgAsGif(gifId, imageView)
            }.exceptionOrNull()?.let { (it as java.lang.Throwable).printStackTrace() }
        }

        @JvmStatic
        @BindingAdapter("url", "topRadius")
        fun loadTopRadiusImage(
            imageView: ImageView,
            url: String?,
            topRadius: Float,
        ) {
            loadTopRadiusImageWithPlaceholder(imageView, url, topRadius, R.drawable.placeholde_square)
        }

        @JvmStatic
        @BindingAdapter("url", "topRadius", "placeHolderDrawable")
        fun loadTopRadiusImageWithPlaceholder(
            imageView: ImageView,
            url: String?,
            topRadius: Float,
            placeHolderDrawable: Int,
        ) {
            // A null url skips loading and leaves what the view already shows; an empty string is
            // not filtered here and is passed on.
            url?.let { it ->
                val transformation: CornerTransform = CornerTransform(imageView.context, topRadius)
                // Four corner flags go to CornerTransform: the first two false, the last two true.
                transformation.setCorners(false, false, true, true)
                ImageLoaderUtils.setImageRandomRound(
                    it,
                    imageView,
                    transformation,
                    placeHolderDrawable, -1, -1
                )
            }
        }

        @JvmStatic
        @BindingAdapter("adapterWidth")
        fun setAdapterWidth(view: View, adapterWidth: Int) {
            ViewModifyUtils.setWidthScaled(view, adapterWidth)
        }

        @JvmStatic
        @BindingAdapter("topRadius", "solid", "isOnlyTopRadius")
        fun setShape(
            view: View,
            topRadius: Int,
            solid: Int,
            isOnlyTopRadius: Boolean,
        ) {
            val shapeBuilder = ShapeBuilder();
            // topRadius is converted with dpToPx once and reused for every corner value below.
            val radius = topRadius.dpToPx()
            // When true, the first two corner arguments get the radius and the last two 0;
            // otherwise all four get it.
            if (isOnlyTopRadius) {
                shapeBuilder.setCornerRadii(
                    radius.toFloat(),
                    radius.toFloat(),
                    0f,
                    0f
                )
            } else {
                shapeBuilder.setCornerRadii(
                    radius.toFloat(),
                    radius.toFloat(),
                    radius.toFloat(),
                    radius.toFloat()
                )
            }
            YjLog.appInfoLog(
                "DataBindingUtil",
                "setShape radius = $radius  solid = $solid isOnly $isOnlyTopRadius"
            )
            // A failing solidColor call is only logged; build still runs, so the view always gets
            // a background with the radii set above.
            kotlin
                .runCatching {
                    shapeBuilder
                        .solidColor(solid)
                }
                .onFailure {
                    YjLog.appInfoLog("DataBindingUtil", "setShape 颜色资源id异常")
                }
            view.background = shapeBuilder.build()
        }

        @JvmStatic
        @BindingAdapter("strokeWidth", "strokeColor", "cornerSize")
        fun setStrokeCorner(
            view: View,
            strokeWidth: Float,
            strokeColor: Int,
            cornerSize: Int,
        ) {
            // cornerSize goes to setCornerRadius as an Int, while strokeWidth stays a Float.
            view.background = ShapeBuilder()
                .setCornerRadius(cornerSize)
                .setStroke(
                    strokeColor,
                    strokeWidth
                ).build()
        }
    }
}
