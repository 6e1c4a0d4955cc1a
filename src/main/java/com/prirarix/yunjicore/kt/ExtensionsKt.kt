/*
 * Top-level extension and helper functions, exposed to Java through the ExtensionsKt facade class,
 * which @JvmMultifileClass lets several files share. They cover lenient number parsing,
 * null-tolerant collection comparison and lookup, RxJava subscription and retry, reflective field
 * access, and setters for view visibility, size, margins and drawables. They also include
 * RecyclerView holder helpers and query-string editing. Most functions accept a null receiver and
 * then do nothing or return a default. Layout setters use -10000 for sides left unset, route
 * through ViewModifyUtils and pick a design-scaled or dp path from isAdapter; holder helpers first
 * resolve the view with findViewInHolder and then reuse those setters.
 */
@file:JvmName("ExtensionsKt")
@file:JvmMultifileClass

package com.prirarix.yunjicore.kt

import android.app.Activity
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.view.ViewTreeObserver
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseViewHolder
import com.prirarix.utils.ClicksUtils
import com.prirarix.utils.Cxt
import com.prirarix.utils.DpUtil
import com.prirarix.utils.GsonUtils
import com.prirarix.yunjicore.utils.CommonTools
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder
import com.obleto.prirarix.log.YjLog
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.schedulers.Schedulers
import java.lang.reflect.Field
import java.math.RoundingMode
import java.text.DecimalFormat
import java.util.concurrent.TimeUnit
import org.json.JSONException
import org.json.JSONObject

/**
 * 解析Int/Long数据
 */
@JvmOverloads
fun String?.parseIntOrDefault(defaultValue: Int = 0): Int = try {
    // toInt throws NumberFormatException for non-numeric or out-of-range text such as
    // "3000000000"; the catch turns that into defaultValue, and a null receiver yields it too.
    this?.toInt() ?: defaultValue
} catch (e: Exception) {
    defaultValue
}

/**
 * Same rules with the Long range: "12.5" or "" give defaultValue.
 */
@JvmOverloads
fun String?.parseLongOrDefault(defaultValue: Long = 0L): Long = try {
    this?.toLong() ?: defaultValue
} catch (e: Exception) {
    defaultValue
}



/**
 * generic functions:
 * container/iterable operations, null-safe operations
 */
fun <T> Collection<T>?.containsSameElements(other: Collection<T>?): Boolean =
    this?.let { list1 -> other?.let { list2 ->
        list1 === list2 || (list1.size == list2.size && list1.containsAll(list2))
    } } ?: (this == null && other == null)

/**
 * Two nulls count as equal and one null as unequal; otherwise sizes must match and each element
 * must equal the one at the same index, so [1,2] against [2,1] is false.
 */
fun <T> Collection<T>?.hasSameOrderedElements(other: Collection<T>?): Boolean =
    if(this == null && other == null) true
    else if(this == null || other == null) false
    else if(this === other) true
    else size == other.size && run {
        forEachIndexed { index, item ->
            if(item != other.elementAt(index))
                // return@run false leaves only the run block, making the && expression false
                // without scanning the remaining items.
                return@run false
        }
        return@run true
    }

/**
 * There is no lower bound: size 2 with offset 5 returns -3, while a null collection returns 0
 * whatever the offset.
 */
fun <T> Collection<T>?.sizeAfterOffset(offset: Int = 0): Int {
    if (this == null) return 0
    return size - offset
}

/**
 * Only null, an empty String, an empty Collection and an empty Map count as empty; any other type,
 * including a blank string "  " or an empty array, gives false.
 */
fun Any?.isEmpty2(): Boolean {
    return when (this) {
        null -> true
        is String -> this.isEmpty()
        is Collection<*> -> this.isEmpty()
        is List<*> -> this.isEmpty()
        is Map<*, *> -> this.isEmpty()
        else -> false
    }
}


/**
 * Plain negation of isEmpty2, so any non-null number or other object counts as not empty.
 */
fun Any?.isNotEmpty(): Boolean {
    return !this.isEmpty2()
}


/**
 * A null list or an index outside 0 until size gives default; a null element at a valid index also
 * falls back to default, so a stored null looks the same as a missing one.
 */
fun <T> List<T>?.getListItemOrDefault(index: Int = 0, default: T? = null): T? {
    var result = default
    if (this == null)
        return default
    if (index >= 0 && index < this.size) {
        val r = this[index]
        if (r != null) result = r
    }
    return result
}


/**
 * The key goes through isNotEmpty, so a null key, "" or an empty collection returns default
 * without a lookup; a non-empty key absent from the map yields null rather than default.
 */
fun <K, T> Map<K, T>?.getMapValueOrDefault(key: K? = null, default: T? = null): T? =
    if(null == this) default
    else if(key.isNotEmpty()) this[key]
    else default

/**
 * A null receiver gives "0" without formatting. With "#.#" and HALF_UP, 1.25 becomes "1.3" and 2.0
 * becomes "2", because # digits drop trailing zeros.
 */
fun Double?.formatDecimal(pattern: String = "#.#", roundingMode: RoundingMode = RoundingMode.HALF_UP): String {
    this?.let {
        val decimalFormat = DecimalFormat(pattern)
        decimalFormat.roundingMode = roundingMode
        return decimalFormat.format(it)
    }
    return "0"
}


/**
 * RxJava extensions
 */
fun <T> Observable<T>.subscribeOnIo(): Observable<T> {
    // Only the upstream subscription runs on the io scheduler; the thread for downstream work is
    // left to the caller.
    return this.subscribeOn(Schedulers.io())
}

fun <T> Observable<T>.retryWithDelay(unit: TimeUnit, vararg delayTime: Long): Observable<T> {
    // The vararg LongArray is boxed into an Array<Long> before it is handed to RetryTimes together
    // with the time unit.
    return this.retryWhen(RetryTimes(unit, delayTime.toTypedArray()))
}


/**
 * 通过反射读取字段值
 */
@Throws(IllegalAccessException::class)
fun <T> Any?.getFieldValue(fieldName: String): T? {
    // A null receiver, or a field found nowhere in the class chain, returns null. The cast to T is
    // unchecked, so a wrong T fails with ClassCastException only where the caller uses the value.
    this?.let {
        val field = it.javaClass.findField(fieldName)
        field?.let { f ->
            return f.get(it) as T
        }
    }

    return null
}

/**
 * 通过反射修改字段值
 */
@Throws(IllegalAccessException::class)
fun Any?.setFieldValue(fieldName: String, value: Any) {
    // Does nothing for a null receiver or an unknown field name; a value whose type does not fit
    // the field makes Field.set throw IllegalArgumentException.
    this?.let {
        val field = it.javaClass.findField(fieldName)
        field?.let { f ->
            f.set(it, value)
        }
    }
}

// looks the field up in this class first, then in its superclasses
fun Class<*>?.findField(fieldName: String): Field? {
    // The recursion ends at a class with no superclass, whose superclass is null and so hits this
    // check.
    if (this == null) return null
    var field: Field? = null
    // NoSuchFieldException and other lookup errors are swallowed, so the search goes on in the
    // superclass.
    try {
        field = this.getDeclaredField(fieldName)
        // Making the field accessible lets get and set reach private fields; the flag stays set on
        // the returned Field.
        if(!field.isAccessible)
            field.isAccessible = true
    } catch (e: Exception) {
    }
    // The current class is searched before its superclasses, so a subclass field hides a
    // superclass field of the same name.
    return field ?: this.superclass.findField(fieldName)
}

fun getActivityDimension(activity: Activity): Int = CommonTools.getScreenHeight(activity)

fun getActivityOffset(activity: Activity): Int = CommonTools.getScreenWidth(activity)

/**
 * The receiver is passed to DpUtil.px2dp, so dp() treats it as a pixel value, and px() below
 * treats its receiver as dp.
 */
fun Int.dp(): Int = DpUtil.px2dp(this)

fun Int.px(): Int = DpUtil.dp2px(this)

fun getColor(resId: Int): Int = Cxt.getColor(resId)

/**
 * public functions
 */

/**
 * [this]转换为Json字符窜
 */
fun Any?.toJsonString(): String {
    // Serialisation, including how a null receiver is written, is left entirely to GsonUtils.
    return GsonUtils.toJson(this)
}

/**
 * [this]转换为JSONObject对象
 */
@Throws(JSONException::class)
fun String?.toJsonObject(): JSONObject? {
    // this.isEmpty2()中过滤了为空的字符串, 因此this是非null, 用!!强制非空运算
    return if (this.isEmpty2()) null else JSONObject(this!!)
}

fun View?.setGone() {
    // setGone and setVisible both go through setVisibilityAll, which ignores a null view.
    setVisibilityAll(View.GONE, this)
}

fun View?.setVisible() {
    setVisibilityAll(View.VISIBLE, this)
}

fun setVisibilityAll(visibility: Int, vararg view: View?) {
    view.forEach {
        // Only views whose visibility differs are written, so asking for GONE on a view that is
        // already GONE does nothing.
        if (it != null && it.visibility != visibility) it.visibility = visibility
    }
}

fun View?.setVisibilityIfChanged(visibility: Int) {
    this?.run {
        if (this.visibility != visibility) this.visibility = visibility
    }
}

fun View?.visible(): Int {
  // A null view reports VISIBLE, so callers treat a missing view as shown.
  return this?.visibility ?: View.VISIBLE
}

/**
 * A ViewStub removes itself from its parent when it inflates, so a null or non-ViewGroup parent is
 * taken as inflated; a stub never attached to a parent also reports true.
 */
fun ViewStub.isInflated(): Boolean = parent == null || parent !is ViewGroup

fun TextView?.setTextColorRes(@ColorRes color: Int) {
    if (this == null) return
    // color is a resource id that Cxt.getColor resolves before it is applied.
    setTextColor(Cxt.getColor(color))
}

fun logTabInfo(tabName: String, logContent: String?) {
    YjLog.appInfoLog(tabName, logContent)
}

fun Any.setCommonToolsId(id: Int) {
    // The receiver is not used; it only makes the call available as an extension, and the same
    // holds for setCommonToolsString below.
    CommonTools.showGlobalToastFromResourceIdAlt(id)
}

fun Any.setCommonToolsString(str: String?) {
    CommonTools.showGlobalToastMessage(str)
}

fun View?.setOnClickAction(action: Consumer<Any>) {
    // Click handling is left to ClicksUtils with an RxJava Consumer; a null view is ignored.
    this?.run { ClicksUtils.setOnclickListener(this, action) }
}

fun View?.runOnGlobalLayout(action: (View) -> Boolean) {
    val view = this ?: return
    // An object expression rather than a lambda is used so that this inside onGlobalLayout is the
    // listener itself and can be removed.
    view.viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener{
        override fun onGlobalLayout() {
            // The action runs on every global layout pass until it returns true; returning false
            // keeps the listener registered, for example to wait until the view has a non-zero
            // width.
            if(action(view)) {
                view.viewTreeObserver?.removeOnGlobalLayoutListener(this)
            }
        }
    })
}

// design stand size parameters are set -10000 where their value is not expected to be set.
fun View?.setViewMargins(left: Int = -10000, top: Int = -10000, right: Int = -10000, bottom: Int = -10000, isAdapter: Boolean = true) {
    this?.run {
        ViewModifyUtils.setPaddingWithAdapter(this, left, top, right, bottom, isAdapter)
    }
}

fun View?.setMarginsByMode(left: Int = -10000, top: Int = -10000, right: Int = -10000, bottom: Int = -10000, isAdapter: Boolean = true) {
    this?.run {
        // isAdapter picks setMarginsScaled, otherwise setMarginsWithFlags; both receive the -10000
        // sentinels unchanged.
        if(isAdapter)
            ViewModifyUtils.setMarginsScaled(this, left, top, right, bottom)
        else
            ViewModifyUtils.setMarginsWithFlags(this, left, top, right, bottom)
    }
}

fun View?.setBottomMargin(bottom: Int){
    this?.let{
        val lp = it.layoutParams
        // Only views whose layout params are MarginLayoutParams change; bottom is applied as raw
        // pixels, with no dp or design scaling.
        if(lp is ViewGroup.MarginLayoutParams){
            lp.bottomMargin = bottom
            it.requestLayout()
        }
    }
}
fun View?.setStartMargin(start: Int){
    this?.let{
        val lp = it.layoutParams
        if(lp is ViewGroup.MarginLayoutParams){
            // Both the start and the left margin are set, so the value holds whether or not the
            // params resolve RTL-relative margins.
            lp.marginStart = start
            lp.leftMargin = start
            it.requestLayout()
        }
    }
}
fun View?.setTopMargin(top: Int){
    this?.let{
        val lp = it.layoutParams
        if(lp is ViewGroup.MarginLayoutParams){
            lp.topMargin = top
            it.requestLayout()
        }
    }
}

/**
 * Resource id 0 is passed for sides without a drawable, and -10000 for padding that is not set.
 */
fun TextView?.setDrawablesRes(leftResId: Int = 0, topResId: Int = 0, rightResId: Int = 0, bottomResId: Int = 0, drawablePadding: Int = -10000) {
    if (this == null) return
    ViewModifyUtils.setCompoundDrawablesWithIds(this, leftResId, topResId, rightResId, bottomResId, drawablePadding)
}

fun TextView?.setDrawables(leftDrawable: Drawable? = null, topDrawable: Drawable? = null, rigDrawable: Drawable? = null, bottomDrawable: Drawable? = null, drawablePadding: Int = -10000) {
    if (this == null) return
    ViewModifyUtils.setCompoundDrawablesWithPadding(this, leftDrawable, topDrawable, rigDrawable, bottomDrawable, drawablePadding)
}

/**
 * Same isAdapter split as setMarginsByMode: setSizeScaled or setLayoutSize.
 */
fun View?.setViewSize(width: Int = -10000, height: Int = -10000, isAdapter: Boolean = true) {
    this?.run {
        if(isAdapter)
            ViewModifyUtils.setSizeScaled(this, width, height)
        else
            ViewModifyUtils.setLayoutSize(this, width, height)
    }
}

fun View?.setSizeAndMargins(width: Int = -10000, height: Int = -10000, left: Int = -10000, top: Int = -10000, right: Int = -10000, bottom: Int = -10000, isAdapter: Boolean = true) {
    this?.run {
        // In both branches the size is applied before the margins.
        if(isAdapter) {
            ViewModifyUtils.setSizeScaled(this, width, height)
            ViewModifyUtils.setMarginsScaled(this, left, top, right, bottom)
        }
        else {
            ViewModifyUtils.setLayoutSize(this, width, height)
            ViewModifyUtils.setMarginsWithFlags(this, left, top, right, bottom)
        }
    }
}

fun View?.setGoneMargins(goneLeft: Int = -10000, goneTop: Int = -10000, goneRight: Int = -10000, goneBottom: Int = -10000, isAdapter: Boolean = true) {
    if(this == null) return

    val lp = layoutParams
    // Gone margins exist only on ConstraintLayout.LayoutParams and take effect when the view's
    // constraint target is GONE; any other params are left untouched.
    if(lp !is ConstraintLayout.LayoutParams) return

    // result records whether any gone margin actually changed, so layoutParams is reassigned only
    // when needed.
    var result = false
    if(goneLeft != -10000) {
        // selectByCondition receives both values already computed, so scaleValueWithDesign and
        // dp2px both run; with isAdapter false and goneLeft 12, DpUtil.dp2px(12) is stored.
        val margin = isAdapter.selectByCondition(ViewModifyUtils.scaleValueWithDesign(goneLeft), DpUtil.dp2px(goneLeft))
        if (lp.goneStartMargin != margin) {
            result = true
            lp.goneStartMargin = margin
        }
    }
    if(goneTop != -10000) {
        val margin = isAdapter.selectByCondition(ViewModifyUtils.scaleValueWithDesign(goneTop), DpUtil.dp2px(goneTop))
        if (lp.goneTopMargin != margin) {
            result = true
            lp.goneTopMargin = margin
        }
    }
    if(goneRight != -10000) {
        val margin = isAdapter.selectByCondition(ViewModifyUtils.scaleValueWithDesign(goneRight), DpUtil.dp2px(goneRight))
        if (lp.goneEndMargin != margin) {
            result = true
            lp.goneEndMargin = margin
        }
    }
    if(goneBottom != -10000) {
        val margin = isAdapter.selectByCondition(ViewModifyUtils.scaleValueWithDesign(goneBottom), DpUtil.dp2px(goneBottom))
        if (lp.goneBottomMargin != margin) {
            result = true
            lp.goneBottomMargin = margin
        }
    }

    if(result) {
        // Assigning the params back through the setter makes the view request a new layout, which
        // writing the fields alone does not.
        layoutParams = lp
    }
}

/**
 * RecyclerView View Holder interface
 */
fun RecyclerView.ViewHolder.setItemViewMargins(id: Int, left: Int = -10000, top: Int = -10000, right: Int = -10000, bottom: Int = -10000, isAdapter: Boolean = true) {
    // A missing view or an id of 0 or below makes the whole call do nothing.
    findViewInHolder<View>(id)?.setViewMargins(left, top, right, bottom, isAdapter)
}

fun RecyclerView.ViewHolder.setHolderSizeAndMargins(id: Int, width: Int = -10000, height: Int = -10000,
                                       left: Int = -10000, top: Int = -10000, right: Int = -10000, bottom: Int = -10000,
                                       goneLeft: Int = -10000, goneTop: Int = -10000, goneRight: Int = -10000, goneBottom: Int = -10000,
                                       isAdapter: Boolean = true) {
    // Size and margins are applied first and the ConstraintLayout gone margins second; each step
    // skips its own -10000 sides.
    findViewInHolder<View>(id)?.run {
        setSizeAndMargins(width, height, left, top, right, bottom, isAdapter)
        setGoneMargins(goneLeft, goneTop, goneRight, goneBottom, isAdapter)
    }
}

fun RecyclerView.ViewHolder.setHolderTextSize(id: Int, textSize: Int, isAdapter: Boolean = true) {
    // isSettingText false keeps the current text, so only the size changes.
    setHolderText(id, textSize = textSize, isAdapter = isAdapter, isSettingText = false)
}

fun RecyclerView.ViewHolder.setHolderVisibility(viewId: Int, visible: Int) {
    // The looked-up view may be null; that case is passed on to ViewModifyUtils.setVisibility.
    ViewModifyUtils.setVisibility(findViewInHolder<View>(viewId), visible)
}

fun <T : View> RecyclerView.ViewHolder.findViewInHolder(id: Int): T? {
    // Ids of 0 or below are rejected before any lookup, so 0 and -1 can be passed to mean no view.
    if(id <= 0) return null
    // The project's ViewHolder and the adapter library's BaseViewHolder each use their own
    // getView; any other holder falls back to findViewById on itemView.
    return when(this) {
        is ViewHolder -> getView<T>(id)
        is BaseViewHolder -> getView<T>(id)
        else -> itemView.findViewById(id)
    }
}


fun RecyclerView.ViewHolder.setHolderText(id: Int, text: CharSequence? = null, textSize: Int = -1, textColor: Int = -1, textMaxLine: Int = -1, isAdapter: Boolean = true, isSettingText: Boolean = true) {
    // The cast throws ClassCastException when the id points at a view that is not a TextView.
    findViewInHolder<View>(id)?.run { (this as TextView).apply {
        if(isSettingText) {
            // A null text is written as "", which clears the view rather than keeping its old
            // text.
            this.text = (text ?: "")
        }
        // A size of zero or less (default -1) leaves the text size alone; in the same way
        // textMaxLine below 1 and textColor -1 count as not set.
        if(textSize > 0x0) setTextSizeValue(textSize, isAdapter)
        if(textMaxLine >= 1 && maxLines != textMaxLine) maxLines = textMaxLine
        if(textColor != -1) {
            // textColor is a color resource id; if it cannot be resolved it is used as the color itself
            val textColorActual = try {
                Cxt.getColor(textColor)
            } catch (e: Exception) {
                textColor
            }
            if (currentTextColor != textColorActual) setTextColor(textColorActual)
        }
    } }
}

fun TextView?.setTextSizeValue(textSize: Int, isAdapter: Boolean = true) {
    if(this == null) return
    // The current size is in pixels, truncated to Int and compared with the raw argument; when
    // they are equal the call changes nothing.
    if(textSize == this.textSize.toInt()) return
    // With isAdapter the value is scaled by scaleValueWithDesign and applied as pixels; otherwise
    // it is applied as dp.
    if(isAdapter) setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewModifyUtils.scaleValueWithDesign(textSize).toFloat())
    else setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize.toFloat())
}
/**-- RecyclerView View Holder interface ends --*/


/**
 * String processing functions
 */
fun String.appendQueryParam(name: String, value: String): String {
    // An empty URL is returned unchanged, without the parameter.
    if(isEmpty()) return this
    // Any existing name= parameter is removed first so the name does not appear twice.
    var url = this.removeQueryParam(name)

    // The separator is "?" when there is no query yet, nothing when the URL already ends in "?" or
    // "&" (as removeQueryParam leaves it after dropping a last parameter), and "&" otherwise;
    // "p?y=2" with x=1 gives "p?y=2&x=1".
    url += if(url.indexOf('?') == -1) '?'
    else if(url.endsWith("?") || url.endsWith("&")) ""
    else '&'

    url += "$name=$value"
    return url
}

fun String.removeQueryParam(name: String): String {
    var url = this
    // Matches the first plain-text occurrence of name=; because index1 must be above 0, a match at
    // position 0 is not removed.
    val index1 = url.indexOf("$name=")
    if (index1 > 0) {
        // Everything from index1 through the next & is cut, so "a?x=1&y=2" without x gives
        // "a?y=2"; when no & follows, everything from index1 on is dropped and "a?y=2&x=1" becomes
        // "a?y=2&".
        var index2 = url.indexOf("&", index1)
        url = buildString {
            append(this@removeQueryParam.substring(0, index1))
            if (index2 >= 0) {
                index2++
                append(this@removeQueryParam.substring(index2))
            }
        }
    }
    return url
}


/**
 * 删除quey参数
 *
 * @param parameterKey 参数
 * @return 删除后的Url地址
 */
@JvmOverloads
fun Uri?.stripQueryParam(parameterKey: String, spilt: String = "&"): String? {
    var query = ""
    if (this == null) return null
    val encodedQuery = this.encodedQuery
    // A segment is dropped when it contains parameterKey anywhere, not only as its name, and the
    // rest are rejoined with the same separator: "p?a=1&b=2" with "a" gives "p?b=2".
    if (encodedQuery != null) {
        query = encodedQuery.split(spilt)
                .filter { param -> !param.contains(parameterKey) }
                .joinToString(spilt)
    }
    val url = this.toString()
    // The text before the first ? is kept and ? is always appended, so a URI with no query, or
    // with every parameter removed, ends in "?".
    return url.split("?")[0] + "?" + query
}

fun <T> Boolean?.selectByCondition(trueValue: T, falseValue: T) : T {
    // A null receiver selects falseValue, the same as false.
    return when(this) {
        true -> trueValue
        else -> falseValue
    }
}
