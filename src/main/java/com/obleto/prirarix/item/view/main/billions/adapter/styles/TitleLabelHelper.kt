/*
 * Sets a TextView's title at once, then loads each tag url as a bitmap with Glide. When the last
 * load has finished or failed, it rebuilds the text with the images as inline spans ahead of the
 * title. The item id stored as a view tag is the guard shared by the binding and the callbacks: a
 * later call on the same view overwrites it, so callbacks from the earlier call find a different
 * id and change nothing.
 */
package com.obleto.prirarix.item.view.main.billions.adapter.styles

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ImageSpan
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.obleto.prirarix.item.R

/**
 * Shows an item's title with its tag images in front. The title is set at once; the tags follow
 * once every image has loaded or failed, and only if the view still shows the same item.
 */
class TitleLabelHelper {

    fun setTitleLabels(tags: List<String>?, textView: TextView?, itemId: Int, title: String?) {
        textView ?: return
        val text = title ?: ""
        textView.setTag(R.id.item_title_label_tag, itemId)
        textView.text = text
        // Null tags, or tags that are all blank, leave the plain title.
        val urls = tags?.filter { it.isNotBlank() } ?: return
        if (urls.isEmpty()) return
        // Slots follow url order, so labels keep that order whatever order the loads finish in; a
        // failed load leaves its slot null, and that slot is skipped when the text is built.
        val images = arrayOfNulls<Bitmap>(urls.size)
        var pending = urls.size
        // Counts finished loads down: with three urls, two loaded and one failed, the third
        // callback brings pending to zero and the text is rebuilt.
        val onDone = {
            pending--
            if (pending == 0 && textView.getTag(R.id.item_title_label_tag) == itemId) {
                textView.text = withLabels(textView, images, text)
            }
        }
        urls.forEachIndexed { index, url ->
            Glide.with(textView.context).asBitmap().load(url).into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    images[index] = resource
                    onDone()
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    onDone()
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                }
            })
        }
    }

    private fun withLabels(textView: TextView, images: Array<Bitmap?>, title: String): CharSequence {
        val builder = SpannableStringBuilder()
        // Each label is as high as the text and keeps its own aspect ratio.
        val height = textView.textSize.toInt().coerceAtLeast(1)
        images.filterNotNull().forEach { bitmap ->
            val drawable = BitmapDrawable(textView.resources, bitmap)
            // Example: a 60x20 bitmap with text size 14 gets width 60*14/20 = 42; a zero-height
            // bitmap falls back to a square.
            val width = if (bitmap.height > 0) bitmap.width * height / bitmap.height else height
            drawable.setBounds(0, 0, width, height)
            val start = builder.length
            // The non-breaking space is the character the image span replaces; the plain space
            // after it keeps labels apart from each other and from the title.
            builder.append("\u00A0")
            builder.setSpan(ImageSpan(drawable, ImageSpan.ALIGN_BASELINE), start, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            builder.append(" ")
        }
        return builder.append(title)
    }
}
