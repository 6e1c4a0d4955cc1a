/*
 * Turns a user into a Spannable whose text is the nick and whose ImageSpan shows the user's
 * spanned name drawn as a bitmap. setup must run first, on an EditText that already has a layout,
 * because it copies that layout's paint, width and alignment into an offscreen DynamicLayout.
 * toSpannable then renders each name through that layout into a BitmapDrawable, and SpanFactory
 * applies the image span over the whole nick.
 */
package com.obleto.live.utils.atuserutils

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.text.DynamicLayout
import android.text.Editable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.widget.EditText
import com.prirarix.yunjicore.utils.CommonTools
import com.obleto.prirarix.personalized.bo.im.User

class AtUser : Method {

    private val path = Path()

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    private lateinit var textPaint: TextPaint

    private var maxWidth = 0

    private lateinit var layout: DynamicLayout

    private fun buildSpannedDrawable(placeholder: CharSequence, tag: String): Drawable {
        val text = layout.text as SpannableStringBuilder
        text.clear()
        text.append(placeholder)

        textPaint.textSize = CommonTools.dpToPx(15) * 1.0F
        textPaint.color = Color.YELLOW

        // The first three characters and the text after tag.length + 3 are black, and the tag
        // itself is red. For example, with the tag "Ann" in an 8-character placeholder, red covers
        // 3 to 6 and black covers 0 to 3 and 6 to 8. The placeholder must be at least tag.length +
        // 3 characters long.
        text.setSpan(ForegroundColorSpan(Color.BLACK), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        text.setSpan(ForegroundColorSpan(Color.BLACK), tag.length + 3, placeholder.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        text.setSpan(ForegroundColorSpan(Color.RED), 3, tag.length + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        val width = textPaint.measureText(text, 0, text.length).toInt()
        // The layout is rebuilt when the measured width changes. Its width is capped at the
        // EditText width, so a long name wraps rather than widening the bitmap.
        if (width != layout.width) {
            layout = DynamicLayout(text, layout.paint, Math.min(width, maxWidth), layout.alignment, layout.spacingMultiplier, layout.spacingAdd, true)
        }

        val bitmap = Bitmap.createBitmap(layout.width, layout.height, Bitmap.Config.ARGB_8888)
        val rect = Rect(0, 0, bitmap.width, bitmap.height)
        path.reset()
        path.addRect(RectF(rect), Path.Direction.CCW)
        // The path covers the whole bitmap, and setup made the paint a transparent fill, so the
        // highlight drawn under the text stays invisible.
        layout.draw(Canvas(bitmap), path, paint, 0)

        val drawable = BitmapDrawable(bitmap)
        drawable.bounds = rect
        return drawable
    }

    fun setup(editText: EditText) {
        editText.text = null
        val eLayout = editText.layout
        paint.color = Color.TRANSPARENT
        paint.style = Paint.Style.FILL
        textPaint = eLayout.paint
        maxWidth = eLayout.width
        layout = DynamicLayout(SpannableStringBuilder(), eLayout.paint, eLayout.width,
                eLayout.alignment, eLayout.spacingMultiplier, eLayout.spacingAdd, true)
        editText.setOnKeyListener(null)
        editText.setEditableFactory(Editable.Factory.getInstance())
    }

    fun toSpannable(user: User): Spannable {
        return SpanFactory.create("" + user.nick + "", user, ImageSpan(buildSpannedDrawable(user.getSpannedName(), user.nick)))
    }
}
