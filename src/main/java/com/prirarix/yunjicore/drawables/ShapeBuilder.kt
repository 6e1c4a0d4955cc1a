/*
 * Collects GradientDrawable settings and applies them in build. Sizes are turned from dp into
 * pixels and colour resources resolved as each setter is called. Most setters are aliases of a
 * few: fill, corners, stroke, dash, gradient, size and alpha. build gives a gradient priority over
 * the solid fill and the per-corner radii priority over the single radius, and it skips stroke,
 * size and alpha while they hold their unset values. The class is open, so subclasses can start
 * from preset values.
 */
package com.prirarix.yunjicore.drawables

import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import com.prirarix.utils.Cxt
import com.prirarix.utils.DpUtil

/**
 * Builds a GradientDrawable in code: shape, fill (a colour resource or a "#AARRGGBB" string),
 * corners, stroke and gradient. Sizes, radii and widths are in dp; an int colour is a colour resource.
 */
open class ShapeBuilder : DrawableBuilder {

    private var shape = GradientDrawable.RECTANGLE
    /**
     * Null until a fill is set; build then skips setColor.
     */
    private var solidColor: Int? = null
    private var radius = 0f
    /**
     * Set by the four-corner radius call and cleared by the single radius call, so whichever comes
     * last is used.
     */
    private var radii: FloatArray? = null
    private var strokeColor = Color.TRANSPARENT
    private var strokeWidth = 0f
    private var dashWidth = 0f
    private var dashGap = 0f
    private var gradientColors: IntArray? = null
    private var gradientAngle = 0
    /**
     * -1 means unset, for width, height and alpha alike.
     */
    private var width = -1
    private var height = -1
    private var alpha = -1

    /** GradientDrawable.RECTANGLE (0), OVAL (1), LINE (2) or RING (3). */
    fun shape(shape: Int) = apply { this.shape = shape }
    fun type(shape: Int) = shape(shape)
    fun setShape(shape: Int) = shape(shape)

    fun solidColorRes(colorRes: Int) = apply { solidColor = color(colorRes) }
    fun setSolidColorRes(colorRes: Int) = solidColorRes(colorRes)
    fun solidRes(colorRes: Int) = solidColorRes(colorRes)
    fun colorRes(colorRes: Int) = solidColorRes(colorRes)
    fun fillColorRes(colorRes: Int) = solidColorRes(colorRes)
    fun solidColor(colorRes: Int) = solidColorRes(colorRes)
    fun solid(colorRes: Int) = solidColorRes(colorRes)
    fun setSolidColor(colorRes: Int) = solidColorRes(colorRes)

    /** A colour string such as "#EE2532"; a string that is no colour leaves the fill unset. */
    fun solidColor(color: String?) = apply { parse(color)?.let { solidColor = it } }
    fun solid(color: String?) = solidColor(color)
    fun setSolidColor(color: String?) = solidColor(color)
    fun fillColor(color: String?) = solidColor(color)

    /**
     * dp2px gives whole pixels, kept as a float; clearing radii lets this single radius apply.
     */
    fun radius(radius: Number) = apply { this.radius = DpUtil.dp2px(radius.toFloat()).toFloat(); radii = null }
    fun cornerRadius(radius: Number) = radius(radius)
    fun setCornerRadius(radius: Number) = radius(radius)
    fun corner(radius: Number) = radius(radius)
    fun corners(radius: Number) = radius(radius)
    fun setRadius(radius: Number) = radius(radius)
    fun cornersRadius(radius: Number) = radius(radius)
    fun setCornersRadius(radius: Number) = radius(radius)
    fun roundRadius(radius: Number) = radius(radius)
    fun roundedCorners(radius: Number) = radius(radius)
    fun radiusDp(radius: Number) = radius(radius)

    /** Each corner on its own: top left, top right, bottom left, bottom right. */
    fun radius(topLeft: Number, topRight: Number, bottomLeft: Number, bottomRight: Number) = apply {
        val tl = DpUtil.dp2px(topLeft.toFloat()).toFloat()
        val tr = DpUtil.dp2px(topRight.toFloat()).toFloat()
        val bl = DpUtil.dp2px(bottomLeft.toFloat()).toFloat()
        val br = DpUtil.dp2px(bottomRight.toFloat()).toFloat()
        // GradientDrawable wants an x and y radius per corner, clockwise from the top left, so
        // bottom right comes before bottom left even though the parameters list bottom left first.
        radii = floatArrayOf(tl, tl, tr, tr, br, br, bl, bl)
    }
    fun corners(topLeft: Number, topRight: Number, bottomLeft: Number, bottomRight: Number) = radius(topLeft, topRight, bottomLeft, bottomRight)
    fun cornerRadii(topLeft: Number, topRight: Number, bottomLeft: Number, bottomRight: Number) = radius(topLeft, topRight, bottomLeft, bottomRight)
    fun setCornerRadii(topLeft: Number, topRight: Number, bottomLeft: Number, bottomRight: Number) = radius(topLeft, topRight, bottomLeft, bottomRight)
    fun radii(topLeft: Number, topRight: Number, bottomLeft: Number, bottomRight: Number) = radius(topLeft, topRight, bottomLeft, bottomRight)

    fun stroke(colorRes: Int, width: Number) = apply { strokeColor = color(colorRes); strokeWidth(width) }
    fun setStroke(colorRes: Int, width: Number) = stroke(colorRes, width)
    fun strokeRes(colorRes: Int, width: Number) = stroke(colorRes, width)
    fun strokeColor(colorRes: Int, width: Number) = stroke(colorRes, width)
    fun strokeColorRes(colorRes: Int, width: Number) = stroke(colorRes, width)
    /** Colour only; the width is 0.5dp unless strokeWidth sets another. */
    fun strokeColorRes(colorRes: Int) = apply {
        strokeColor = color(colorRes)
        // Keeps a width already set; otherwise 0.5dp goes through dp2px like any width.
        if (strokeWidth <= 0) strokeWidth(0.5f)
    }
    /**
     * An unreadable string keeps the earlier stroke colour (transparent at first) but still sets
     * the width.
     */
    fun stroke(color: String?, width: Number) = apply { parse(color)?.let { strokeColor = it }; strokeWidth(width) }
    fun setStroke(color: String?, width: Number) = stroke(color, width)
    fun strokeWidth(width: Number) = apply { strokeWidth = DpUtil.dp2px(width.toFloat()).toFloat() }
    fun dash(width: Number, gap: Number) = apply {
        dashWidth = DpUtil.dp2px(width.toFloat()).toFloat()
        dashGap = DpUtil.dp2px(gap.toFloat()).toFloat()
    }

    /**
     * Linear gradient between two colour resources. angle follows android:angle: 0 runs left to
     * right, 90 bottom to top, 180 right to left, 270 top to bottom.
     */
    fun gradient(startColorRes: Int, endColorRes: Int, angle: Int) = apply {
        // Both colours are resolved now; the angle is mapped to an orientation in build.
        gradientColors = intArrayOf(color(startColorRes), color(endColorRes))
        gradientAngle = angle
    }
    fun setGradient(startColorRes: Int, endColorRes: Int, angle: Int) = gradient(startColorRes, endColorRes, angle)
    fun gradientColor(startColorRes: Int, endColorRes: Int, angle: Int) = gradient(startColorRes, endColorRes, angle)
    fun setGradientColors(startColorRes: Int, endColorRes: Int, angle: Int) = gradient(startColorRes, endColorRes, angle)

    /** Intrinsic size in dp, used where the drawable sizes its view (seek bar thumbs, dots). */
    fun size(width: Number, height: Number) = apply {
        this.width = DpUtil.dp2px(width.toFloat())
        this.height = DpUtil.dp2px(height.toFloat())
    }

    /** 0 (clear) to 255 (opaque). */
    fun alpha(alpha: Int) = apply { this.alpha = alpha }

    override fun build(): Drawable {
        val drawable = GradientDrawable()
        drawable.shape = shape
        gradientColors?.let {
            drawable.colors = it
            drawable.orientation = orientation(gradientAngle)
        } ?: solidColor?.let { drawable.setColor(it) }
        val r = radii
        // No radii and a radius of 0 leave the corners square.
        if (r != null) drawable.cornerRadii = r else if (radius > 0) drawable.cornerRadius = radius
        // A dash width of 0 draws a solid line; the width passed is at least 1 px.
        if (strokeWidth > 0) drawable.setStroke(strokeWidth.toInt().coerceAtLeast(1), strokeColor, dashWidth, dashGap)
        // When only one of width and height is set, the other goes in as -1.
        if (width >= 0 || height >= 0) drawable.setSize(width, height)
        if (alpha >= 0) drawable.alpha = alpha
        return drawable
    }

    /**
     * Brings any angle into 0..359, e.g. -90 becomes 270, TOP_BOTTOM; an angle that isn't a
     * multiple of 45, such as 30, falls to LEFT_RIGHT.
     */
    private fun orientation(angle: Int): GradientDrawable.Orientation = when (((angle % 360) + 360) % 360) {
        45 -> GradientDrawable.Orientation.BL_TR
        90 -> GradientDrawable.Orientation.BOTTOM_TOP
        135 -> GradientDrawable.Orientation.BR_TL
        180 -> GradientDrawable.Orientation.RIGHT_LEFT
        225 -> GradientDrawable.Orientation.TR_BL
        270 -> GradientDrawable.Orientation.TOP_BOTTOM
        315 -> GradientDrawable.Orientation.TL_BR
        else -> GradientDrawable.Orientation.LEFT_RIGHT
    }

    /** A colour resource, or, where callers pass one, a colour value such as Color.TRANSPARENT. */
    private fun color(value: Int): Int = try {
        // A failed resource lookup throws NotFoundException, and then the int is used as a colour
        // as it stands.
        Cxt.getColor(value)
    } catch (e: Resources.NotFoundException) {
        value
    }

    private fun parse(color: String?): Int? = try {
        // Null or empty gives null without parsing; Color.parseColor throws
        // IllegalArgumentException for text it can't read, which also gives null.
        if (color.isNullOrEmpty()) null else Color.parseColor(color)
    } catch (e: IllegalArgumentException) {
        null
    }
}
