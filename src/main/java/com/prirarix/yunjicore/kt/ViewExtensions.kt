/*
 * Kotlin helpers for views, texts and plain values, compiled through the JvmName and
 * JvmMultifileClass annotations into the facade class ExtensionsKt that Java code calls. Public
 * layout functions convert their arguments with dpPx or designPx. They then hand the pixel results
 * to three private appliers, sizePx, marginsPx and paddingPx. Many public names are aliases that
 * share one of a few bodies. Where an extension and a top-level function would compile to the same
 * static signature, @JvmName gives one of them another JVM name.
 */
@file:JvmName("ExtensionsKt")
@file:JvmMultifileClass

package com.prirarix.yunjicore.kt

import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.prirarix.utils.Cxt
import com.prirarix.utils.DpUtil
import com.obleto.prirarix.log.YjLog
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers

/*
 * View, text and value helpers. A size, margin or padding given as -10000 (UNSET) is left as it
 * is; a negative one (MATCH_PARENT, WRAP_CONTENT) is set as it is. "Dp" and unsuffixed names take
 * dp, "Scaled" and "Design" names take sizes of the 375-wide design, "Px" names take pixels.
 */

private const val UNSET = -10000

/**
 * Zero and positive values are converted, so 0 becomes DpUtil.dp2px(0). UNSET and other negatives
 * pass through, so -1 (MATCH_PARENT) stays -1 instead of becoming a pixel count.
 */
private fun dpPx(value: Int): Int = if (value == UNSET || value < 0) value else DpUtil.dp2px(value)

/**
 * Same rule as dpPx, but the value is scaled to the design width through ViewModifyUtils: UNSET
 * and negatives stay as they are, while 0 and above are scaled.
 */
private fun designPx(value: Int): Int = if (value == UNSET || value < 0) value else ViewModifyUtils.scaleValueWithDesign(value)

/**
 * isDpValue = false because every caller passes values already in pixels, or UNSET and negative
 * layout constants.
 */
private fun View?.sizePx(width: Int, height: Int) {
    ViewModifyUtils.setLayoutSize(this, width, height, isDpValue = false)
}

/**
 * Works only when the view's layoutParams are MarginLayoutParams; a null view or plain
 * LayoutParams changes nothing. Each side equal to UNSET keeps its current margin, so
 * setMargins(top = 8) changes the top margin alone.
 */
private fun View?.marginsPx(left: Int, top: Int, right: Int, bottom: Int, start: Int = UNSET, end: Int = UNSET) {
    val lp = this?.layoutParams as? ViewGroup.MarginLayoutParams ?: return
    if (left != UNSET) lp.leftMargin = left
    if (top != UNSET) lp.topMargin = top
    if (right != UNSET) lp.rightMargin = right
    if (bottom != UNSET) lp.bottomMargin = bottom
    if (start != UNSET) lp.marginStart = start
    if (end != UNSET) lp.marginEnd = end
    // Assigning layoutParams back, and not only changing the object, makes the view request a new
    // layout so the margins take effect.
    layoutParams = lp
}

/**
 * Each UNSET side is replaced by the view's current padding before setPadding, so only the given
 * sides change; a null view does nothing.
 */
private fun View?.paddingPx(left: Int, top: Int, right: Int, bottom: Int) {
    this ?: return
    setPadding(if (left == UNSET) paddingLeft else left, if (top == UNSET) paddingTop else top,
        if (right == UNSET) paddingRight else right, if (bottom == UNSET) paddingBottom else bottom)
}

/* ---- values ---- */

@JvmName("isNotNullValue")
fun Any?.isNotNull(): Boolean = this != null

/**
 * The extension above is renamed isNotNullValue because it and this function would both compile to
 * a static isNotNull(Object) in ExtensionsKt. isNullValue and isNotNullOrEmptyValue below are
 * renamed for the same reason.
 */
fun isNotNull(value: Any?): Boolean = value != null

@JvmName("isNullValue")
fun Any?.isNull(): Boolean = this == null

fun isNull(value: Any?): Boolean = value == null

@JvmName("isNotNullOrEmptyValue")
fun CharSequence?.isNotNullOrEmpty(): Boolean = !this.isNullOrEmpty()

fun isNotNullOrEmpty(value: CharSequence?): Boolean = !value.isNullOrEmpty()

@JvmName("isEmpty2Of")
fun isEmpty2(value: Any?): Boolean = value.isEmpty2()

@JvmName("isNotEmptyOf")
fun isNotEmpty(value: Any?): Boolean = value.isNotEmpty()

/** Empty as isEmpty2 takes it: null, an empty text, collection, map or array. */
fun isEmpty(value: Any?): Boolean = value.isEmpty2()

fun CharSequence?.hasContent(): Boolean = !this.isNullOrEmpty()

fun String?.isValid(): Boolean = !this.isNullOrEmpty()

fun Collection<*>?.hasItems(): Boolean = !this.isNullOrEmpty()

fun Collection<*>?.getListSize(): Int = this?.size ?: 0

/**
 * Only a null collection yields default; an empty one gives 0. For example,
 * emptyList<Int>().sizeOrDefault(5) is 0, while a null receiver gives 5.
 */
fun Collection<*>?.sizeOrDefault(default: Int = 0): Int = this?.size ?: default

/**
 * Gives null for a null list, a negative index or an index past the end. A stored null element
 * also gives null, so the result cannot tell these cases apart.
 */
fun <T> List<T>?.getOrNull(index: Int): T? = if (this != null && index in indices) this[index] else null

/**
 * default is returned only for a null list or an out-of-range index; a stored null comes back as
 * null, hence the nullable result.
 */
fun <T> List<T>?.getOrDefaultAt(index: Int, default: T): T? = if (this != null && index in indices) this[index] else default

fun <K, V> Map<K, V>?.getMapValue(key: K): V? = this?.get(key)

/**
 * Numbers are truncated, so 3.9 gives 3. Anything else is parsed from its trimmed toString, so "
 * 42 " gives 42, while "4.2", "abc" or digits beyond the Long range give default.
 */
fun Any?.toLongOrDefault(default: Long = 0L): Long = when (this) {
    is Number -> toLong()
    null -> default
    else -> toString().trim().toLongOrNull() ?: default
}

/**
 * A Number goes through toInt, which for a Long keeps only the low 32 bits, so 4294967297L gives
 * 1. The same digits as text fail toIntOrNull and give default.
 */
fun Any?.toSafeInt(default: Int = 0): Int = when (this) {
    is Number -> toInt()
    null -> default
    else -> toString().trim().toIntOrNull() ?: default
}

fun parseIntOrZero(value: Any?): Int = value.toSafeInt()

/**
 * Null counts as false, so a null receiver returns falseValue.
 */
fun <T> Boolean?.choose(trueValue: T, falseValue: T): T = if (this == true) trueValue else falseValue

fun Int.getColorValue(): Int = Cxt.getColor(this)

fun getResColor(colorRes: Int): Int = Cxt.getColor(colorRes)

/**
 * Renamed dpToPxOf because it and dpToPx(Number) below would both compile to a static
 * dpToPx(Number). The value is handed over as a float, so 0.5 dp reaches DpUtil unrounded.
 */
@JvmName("dpToPxOf")
fun Number.dpToPx(): Int = DpUtil.dp2px(toFloat())

fun dpToPx(dp: Number): Int = DpUtil.dp2px(dp.toFloat())

fun Int.pxToDp(): Int = DpUtil.px2dp(this)

fun log(tag: String, message: Any?) {
    YjLog.d(tag, message)
}

fun printLog(message: Any?) {
    YjLog.appInfoLog("yunjicore", message)
}

/** Runs the request on the io scheduler and delivers on the main thread. */
fun <T : Any> Observable<T>.toIO(): Observable<T> = subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

/** Reads a field by reflection, private ones and those of superclasses included. */
fun <T> Any?.getInvisibleField(fieldName: String): T? = getFieldValue<T>(fieldName)

/** Calls a declared method by reflection, private ones included; null when there is none. */
fun Any?.callDeclaredMethod(methodName: String, vararg args: Any?): Any? {
    // Searches the receiver's class and then each superclass, taking the first declared method
    // whose name and parameter count match. Parameter types are not compared, so among overloads
    // of equal arity the pick follows declaredMethods order, which the JDK leaves unspecified. A
    // null receiver or no match gives null, and so does a found void method. Exceptions thrown by
    // invoke propagate.
    var cls: Class<*>? = this?.javaClass ?: return null
    while (cls != null) {
        val method = cls.declaredMethods.firstOrNull { it.name == methodName && it.parameterTypes.size == args.size }
        if (method != null) {
            method.isAccessible = true
            return method.invoke(this, *args)
        }
        // Stepping to the superclass reaches inherited private methods, which the subclass's
        // declaredMethods do not list; the loop ends after Object, whose superclass is null.
        cls = cls.superclass
    }
    return null
}

/* ---- visibility ---- */

fun View?.show() = setVisibilityIfChanged(View.VISIBLE)

/**
 * GONE, not INVISIBLE, so the hidden view takes no space in its layout.
 */
fun View?.hide() = setVisibilityIfChanged(View.GONE)

fun View?.updateVisibility(visibility: Int) = setVisibilityIfChanged(visibility)

fun View?.getVisibilityOrDefault(default: Int = View.GONE): Int = this?.visibility ?: default

fun View?.setViewVisibility(visibility: Int) = setVisibilityIfChanged(visibility)

fun setViewVisibility(visibility: Int, view: View?) = view.setVisibilityIfChanged(visibility)

fun RecyclerView.ViewHolder.setViewVisibility(viewId: Int, visibility: Int) = setHolderVisibility(viewId, visibility)

fun View?.runAfterMeasured(action: (View) -> Unit) = ViewModifyUtils.afterMeasured(this, action)

/* ---- size ---- */

fun View?.setSize(width: Int = UNSET, height: Int = UNSET) = sizePx(dpPx(width), dpPx(height))

/**
 * setLayoutSize, resize, setSizeDp and setHeightDp share setSize's body: both sides are in dp and
 * UNSET sides are passed on as UNSET. setHeightDp therefore sets the width too when one is given.
 */
fun View?.setLayoutSize(width: Int = UNSET, height: Int = UNSET) = sizePx(dpPx(width), dpPx(height))

fun View?.resize(width: Int = UNSET, height: Int = UNSET) = sizePx(dpPx(width), dpPx(height))

fun View?.setSizeDp(width: Int = UNSET, height: Int = UNSET) = sizePx(dpPx(width), dpPx(height))

fun View?.setHeightDp(width: Int = UNSET, height: Int = UNSET) = sizePx(dpPx(width), dpPx(height))

fun View?.setViewHeightDp(height: Int) = sizePx(UNSET, dpPx(height))

/**
 * setHeightDefault, setSizeScaled, setHeightScaled, setSizeDesign and estimatedSize all take
 * design sizes for both sides. For example, setSizeScaled(height = 44) passes UNSET and
 * designPx(44).
 */
fun View?.setHeightDefault(width: Int = UNSET, height: Int = UNSET) = sizePx(designPx(width), designPx(height))

fun View?.setSizeScaled(width: Int = UNSET, height: Int = UNSET) = sizePx(designPx(width), designPx(height))

fun View?.setHeightScaled(width: Int = UNSET, height: Int = UNSET) = sizePx(designPx(width), designPx(height))

fun View?.setSizeDesign(width: Int = UNSET, height: Int = UNSET) = sizePx(designPx(width), designPx(height))

fun View?.estimatedSize(width: Int = UNSET, height: Int = UNSET) = sizePx(designPx(width), designPx(height))

/** isDpValue false takes pixels. */
fun View?.setSizeWithFlags(width: Int = UNSET, height: Int = UNSET, isDpValue: Boolean = true) =
    if (isDpValue) sizePx(dpPx(width), dpPx(height)) else sizePx(width, height)

fun TextView?.setTextWidthDp(width: Int) = sizePx(dpPx(width), UNSET)

fun View?.setImageLayoutParams(width: Int = UNSET, height: Int = UNSET, leftMargin: Int = UNSET, rightMargin: Int = UNSET) {
    // Size first, then the left and right margins, all in design sizes. Top and bottom margins are
    // untouched, and the margins apply only under MarginLayoutParams.
    sizePx(designPx(width), designPx(height))
    marginsPx(designPx(leftMargin), UNSET, designPx(rightMargin), UNSET)
}

fun View?.setMessageBadgeLayout(width: Int = UNSET, height: Int = UNSET, topMargin: Int = UNSET, rightMargin: Int = UNSET) {
    // Size, top margin and right margin are in dp; the left and bottom margins stay UNSET.
    sizePx(dpPx(width), dpPx(height))
    marginsPx(UNSET, dpPx(topMargin), dpPx(rightMargin), UNSET)
}

/**
 * Translation moves only the drawing, not the layout slot. dp2px is called directly instead of
 * dpPx, so a negative offset such as -4 is converted too.
 */
fun View?.setViewOffsetDp(x: Int, y: Int) {
    this ?: return
    translationX = DpUtil.dp2px(x).toFloat()
    translationY = DpUtil.dp2px(y).toFloat()
}

fun View?.setTranslationXPx(x: Int) {
    this?.translationX = x.toFloat()
}

/** Keeps a gap of the given height below the top: the view's top margin. */
fun View?.setItemGap(exceptTop: Int) = marginsPx(UNSET, dpPx(exceptTop), UNSET, UNSET)

/* ---- margins ---- */

fun View?.setMargins(left: Int = UNSET, top: Int = UNSET, right: Int = UNSET, bottom: Int = UNSET, start: Int = UNSET, end: Int = UNSET) =
    marginsPx(dpPx(left), dpPx(top), dpPx(right), dpPx(bottom), dpPx(start), dpPx(end))

/**
 * This setter and the four margin setters after it share one body: left, top, right and bottom in
 * dp, with start and end left UNSET.
 */
fun View?.setMarginsDp(left: Int = UNSET, top: Int = UNSET, right: Int = UNSET, bottom: Int = UNSET) =
    marginsPx(dpPx(left), dpPx(top), dpPx(right), dpPx(bottom))

fun View?.setViewMarginsDp(left: Int = UNSET, top: Int = UNSET, right: Int = UNSET, bottom: Int = UNSET) =
    marginsPx(dpPx(left), dpPx(top), dpPx(right), dpPx(bottom))

fun View?.setMarginsSimple(left: Int = UNSET, top: Int = UNSET, right: Int = UNSET, bottom: Int = UNSET) =
    marginsPx(dpPx(left), dpPx(top), dpPx(right), dpPx(bottom))

fun View?.setMarginsWithDefaults(left: Int = UNSET, top: Int = UNSET, right: Int = UNSET, bottom: Int = UNSET) =
    marginsPx(dpPx(left), dpPx(top), dpPx(right), dpPx(bottom))

fun View?.setViewMargin(left: Int = UNSET, top: Int = UNSET, right: Int = UNSET, bottom: Int = UNSET) =
    marginsPx(dpPx(left), dpPx(top), dpPx(right), dpPx(bottom))

/**
 * bottomMargin defaults to bottom and is the value used, so either name sets the bottom margin.
 * Given both, bottomMargin wins: bottom = 4 with bottomMargin = 8 gives dpPx(8).
 */
fun View?.updateMargins(left: Int = UNSET, top: Int = UNSET, right: Int = UNSET, bottom: Int = UNSET, bottomMargin: Int = bottom) =
    marginsPx(dpPx(left), dpPx(top), dpPx(right), dpPx(bottomMargin))

/** Margins, and where given a size, of the 375-wide design. */
fun View?.setMarginsScaled(left: Int = UNSET, top: Int = UNSET, right: Int = UNSET, bottom: Int = UNSET, width: Int = UNSET, height: Int = UNSET) {
    // Margins are applied before the size. A call without width and height passes UNSET for both.
    marginsPx(designPx(left), designPx(top), designPx(right), designPx(bottom))
    sizePx(designPx(width), designPx(height))
}

/**
 * Takes all four sides, not only the right one, each as a design size.
 */
fun View?.setRightMarginScaled(left: Int = UNSET, top: Int = UNSET, right: Int = UNSET, bottom: Int = UNSET) =
    marginsPx(designPx(left), designPx(top), designPx(right), designPx(bottom))

/* ---- padding ---- */

/** isDpValue false takes pixels. */
fun View?.setPaddingDp(left: Int = UNSET, top: Int = UNSET, right: Int = UNSET, bottom: Int = UNSET, isDpValue: Boolean = true) =
    if (isDpValue) paddingPx(dpPx(left), dpPx(top), dpPx(right), dpPx(bottom)) else paddingPx(left, top, right, bottom)

/**
 * setPaddingsDp, setPaddings and setViewPaddingDp share this body: dp on every side, and UNSET
 * sides keep their padding.
 */
fun View?.setPaddingsDp(left: Int = UNSET, top: Int = UNSET, right: Int = UNSET, bottom: Int = UNSET) =
    paddingPx(dpPx(left), dpPx(top), dpPx(right), dpPx(bottom))

fun View?.setPaddings(left: Int = UNSET, top: Int = UNSET, right: Int = UNSET, bottom: Int = UNSET) =
    paddingPx(dpPx(left), dpPx(top), dpPx(right), dpPx(bottom))

fun View?.setViewPaddingDp(left: Int = UNSET, top: Int = UNSET, right: Int = UNSET, bottom: Int = UNSET) =
    paddingPx(dpPx(left), dpPx(top), dpPx(right), dpPx(bottom))

fun View?.updatePaddings(leftPadding: Int = UNSET, topPadding: Int = UNSET, rightPadding: Int = UNSET, bottomPadding: Int = UNSET) =
    paddingPx(dpPx(leftPadding), dpPx(topPadding), dpPx(rightPadding), dpPx(bottomPadding))

/** start and end follow the layout direction unless isRtl is false, where they are left and right. */
fun View?.setViewPadding(left: Int = UNSET, top: Int = UNSET, right: Int = UNSET, bottom: Int = UNSET,
                         start: Int = UNSET, end: Int = UNSET, isRtl: Boolean = true) {
    // The four absolute sides are applied first. Start and end then overwrite the horizontal
    // padding only when at least one of them is given.
    this ?: return
    paddingPx(dpPx(left), dpPx(top), dpPx(right), dpPx(bottom))
    if (start != UNSET || end != UNSET) {
        // A side not given keeps its current value, read as paddingStart or paddingLeft to match
        // the setter used below. For example, setViewPadding(start = 8) with isRtl true ends in
        // setPaddingRelative(dpPx(8), top, current paddingEnd, bottom).
        val s = if (start == UNSET) (if (isRtl) paddingStart else paddingLeft) else dpPx(start)
        val e = if (end == UNSET) (if (isRtl) paddingEnd else paddingRight) else dpPx(end)
        // setPaddingRelative maps start and end to left or right by layout direction; with isRtl
        // false they are written straight to left and right.
        if (isRtl) setPaddingRelative(s, paddingTop, e, paddingBottom) else setPadding(s, paddingTop, e, paddingBottom)
    }
}

/**
 * Pixels as given; UNSET sides still keep their padding.
 */
fun View?.setPaddingPx(paddingLeft: Int = UNSET, paddingTop: Int = UNSET, paddingRight: Int = UNSET, paddingBottom: Int = UNSET) =
    paddingPx(paddingLeft, paddingTop, paddingRight, paddingBottom)

/** vertical, where given, sets top and bottom. */
fun View?.setPaddingScaled(left: Int = UNSET, top: Int = UNSET, right: Int = UNSET, bottom: Int = UNSET, vertical: Int = UNSET) =
    paddingPx(designPx(left), designPx(if (vertical != UNSET) vertical else top), designPx(right), designPx(if (vertical != UNSET) vertical else bottom))

fun View?.setPaddingDesign(left: Int = UNSET, top: Int = UNSET, right: Int = UNSET, bottom: Int = UNSET) =
    paddingPx(designPx(left), designPx(top), designPx(right), designPx(bottom))

fun View?.setPaddingWithAdapter(left: Int = UNSET, top: Int = UNSET, right: Int = UNSET, bottom: Int = UNSET) =
    paddingPx(designPx(left), designPx(top), designPx(right), designPx(bottom))

/** Padding in dp, the line spacing added in dp and whether the font padding is kept. */
fun TextView?.setPaddingDpLines(left: Int = UNSET, top: Int = UNSET, right: Int = UNSET, bottom: Int = UNSET,
                                lineSpacingExtra: Int = 0, drawablePadding: Int = 0, includeFontPadding: Boolean = true) {
    this ?: return
    paddingPx(dpPx(left), dpPx(top), dpPx(right), dpPx(bottom))
    // lineSpacingExtra and drawablePadding go through dp2px, not dpPx, and default to 0 rather
    // than UNSET, so every call rewrites them. A call giving only padding sets the extra spacing
    // and the drawable padding to dp2px(0) and the spacing multiplier to 1.
    setLineSpacing(DpUtil.dp2px(lineSpacingExtra).toFloat(), 1f)
    compoundDrawablePadding = DpUtil.dp2px(drawablePadding)
    setIncludeFontPadding(includeFontPadding)
}

/* ---- view holder ---- */

fun RecyclerView.ViewHolder.setHolderPadding(id: Int, left: Int = UNSET, top: Int = UNSET, right: Int = UNSET, bottom: Int = UNSET) =
    findViewInHolder<View>(id).paddingPx(dpPx(left), dpPx(top), dpPx(right), dpPx(bottom))

/** Size, margins and padding of the holder's view with this id, in dp. */
fun RecyclerView.ViewHolder.setHolderLayout(id: Int, width: Int = UNSET, height: Int = UNSET,
                                            startMargin: Int = UNSET, topMargin: Int = UNSET, endMargin: Int = UNSET, bottomMargin: Int = UNSET,
                                            leftMargin: Int = UNSET, rightMargin: Int = UNSET,
                                            topPadding: Int = UNSET, bottomPadding: Int = UNSET) {
    // If the holder has no view for the id, nothing is changed.
    val view = findViewInHolder<View>(id) ?: return
    view.sizePx(dpPx(width), dpPx(height))
    // Both the left/right and the start/end margin pairs are passed on. Horizontal padding stays
    // UNSET; only top and bottom padding are taken.
    view.marginsPx(dpPx(leftMargin), dpPx(topMargin), dpPx(rightMargin), dpPx(bottomMargin), dpPx(startMargin), dpPx(endMargin))
    view.paddingPx(UNSET, dpPx(topPadding), UNSET, dpPx(bottomPadding))
}

/* ---- text ---- */

fun TextView?.setTextSize(size: Int) {
    // The size is in sp, so it follows the user's font scale; 14 becomes 14sp.
    this?.setTextSize(TypedValue.COMPLEX_UNIT_SP, size.toFloat())
}

fun TextView?.setTextSizeSp(size: Int) {
    this?.setTextSize(TypedValue.COMPLEX_UNIT_SP, size.toFloat())
}

/** isAdapter true takes a size of the 375-wide design instead of dp. */
fun TextView?.setTextSizeDp(size: Int, isAdapter: Boolean = false) {
    this ?: return
    // With isAdapter, the design size is applied as raw pixels. Otherwise the size is in dp,
    // which, unlike sp, ignores the user's font scale.
    if (isAdapter) setTextSize(TypedValue.COMPLEX_UNIT_PX, designPx(size).toFloat())
    else setTextSize(TypedValue.COMPLEX_UNIT_DIP, size.toFloat())
}

fun TextView?.updateTextSize(size: Int) = setTextSizeDp(size)

fun TextView?.setTextSizeScaled(size: Int) = setTextSizeDp(size, true)

fun TextView?.setTextSizeDesign(size: Int) = setTextSizeDp(size, true)

fun TextView?.setTextSizeAndBold(size: Int, bold: Boolean) {
    this ?: return
    // The size is in dp. The typeface is replaced by DEFAULT or DEFAULT_BOLD, so any custom font
    // on the view is dropped.
    setTextSizeDp(size)
    typeface = if (bold) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
}

fun TextView?.textBoldSize(size: Int) = setTextSizeAndBold(size, true)

fun TextView?.setTextDrawables(left: Drawable? = null, top: Drawable? = null, right: Drawable? = null, bottom: Drawable? = null) {
    this?.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom)
}

/** Compound drawables with the padding between them and the text in dp. */
fun TextView?.setCompoundDrawables(left: Drawable? = null, top: Drawable? = null, right: Drawable? = null, bottom: Drawable? = null, padding: Int = UNSET) {
    this ?: return
    setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom)
    // UNSET keeps the current drawable padding. Otherwise the padding goes through dp2px directly,
    // so 0 clears it.
    if (padding != UNSET) compoundDrawablePadding = DpUtil.dp2px(padding)
}

/** Drawable resources, 0 for none, with the padding in dp. */
fun TextView?.setCompoundDrawableRes(left: Int = 0, top: Int = 0, right: Int = 0, bottom: Int = 0, padding: Int = UNSET) {
    this ?: return
    // All four sides are set on each call, so giving only left clears any top, right or bottom
    // drawable.
    setCompoundDrawables(drawableOf(left), drawableOf(top), drawableOf(right), drawableOf(bottom), padding)
}

fun TextView?.setCompoundDrawableResPaddingDp(left: Int = 0, top: Int = 0, right: Int = 0, bottom: Int = 0, padding: Int = UNSET) =
    setCompoundDrawableRes(left, top, right, bottom, padding)

/**
 * No padding is passed, so the current drawable padding stays.
 */
fun TextView?.setCompoundDrawablesWithIds(left: Int = 0, top: Int = 0, right: Int = 0, bottom: Int = 0) =
    setCompoundDrawableRes(left, top, right, bottom)

/** A drawable on the left, with a padding of 4 in design size. */
fun TextView?.setDrawableResDesign(resId: Int) {
    this ?: return
    setCompoundDrawablesWithIntrinsicBounds(drawableOf(resId), null, null, null)
    compoundDrawablePadding = designPx(4)
}

/**
 * Id 0 maps to null without a lookup; other ids load through the view's own context.
 */
private fun TextView.drawableOf(resId: Int): Drawable? = if (resId == 0) null else ContextCompat.getDrawable(context, resId)

/* ---- the names Java callers use through ExtensionsKt ---- */

fun logD(tag: String, message: Any?) = log(tag, message)

fun toIntSafe(value: Any?): Int = value.toSafeInt()

fun toLongSafe(value: Any?): Long = value.toLongOrDefault()

/**
 * changeVisibility and applyVisibility take the view as a parameter for Java callers and share one
 * body.
 */
fun changeVisibility(view: View?, visibility: Int) = view.setVisibilityIfChanged(visibility)

fun applyVisibility(view: View?, visibility: Int) = view.setVisibilityIfChanged(visibility)

fun appendParam(url: String, name: String, value: String): String = url.appendQueryParam(name, value)

/** Runs action at each layout until it returns true. */
fun doOnMeasured(view: View?, action: (View) -> Boolean) = view.runOnGlobalLayout(action)

/** The place of item among the entries that pass predicate, or -1. */
fun <T> indexOfFiltered(list: List<T>?, item: T, predicate: (T) -> Boolean): Int = list?.filter(predicate)?.indexOf(item) ?: -1

/**
 * Same lookup as indexOfFiltered: the index counts within the filtered list, not the original. For
 * example, [a, b, c] with a filtered out gives 1 for c, and a null list or an item that fails
 * predicate gives -1.
 */
fun <T> filteredIndexOf(list: List<T>?, item: T, predicate: (T) -> Boolean): Int = indexOfFiltered(list, item, predicate)
